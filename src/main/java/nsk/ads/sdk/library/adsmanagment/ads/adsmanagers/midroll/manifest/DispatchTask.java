package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import android.os.Handler;

import com.appsflyer.internal.q;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.my.tracker.ads.AdEvent;
import com.my.tracker.miniapps.MiniAppEvent;
import com.my.tracker.obfuscated.e0;

import java.util.ArrayList;
import java.util.LinkedList;

import kotlin.jvm.functions.Function0;

import nsk.ads.sdk.library.adsmanagment.data.cue.CueParser;

import valvovia.d22;
import valvovia.eib;
import valvovia.o32;
import valvovia.tyc;
import valvovia.v5d;
import valvovia.vz4;
import valvovia.y12;

import yads.fj3;
import yads.mr0;
import yads.su1;
import yads.tu1;

/**
 * Runnable that performs one of several deferred calls, selected by type.
 */
public final class DispatchTask implements Runnable {
  public final Object first;
  public final Object second;
  public final long time;
  public final int type;

  /**
   * Always selects the default branch, which casts both objects to Function0.
   */
  public DispatchTask(long time, su1 first, tu1 second) {
    this.type = 8;
    this.time = time;
    this.first = first;
    this.second = second;
  }

  /**
   * type picks the branch in run(). first and second must have the types that branch casts them
   * to, or run() throws ClassCastException.
   */
  public DispatchTask(Object first, Object second, long time, int type) {
    this.type = type;
    this.first = first;
    this.second = second;
    this.time = time;
  }

  /**
   * Always type 1: second is the log line stored under time.
   */
  public DispatchTask(d22 first, long time, String second) {
    this.type = 1;
    this.first = first;
    this.time = time;
    this.second = second;
  }

  @Override
  public final void run() {


    switch (this.type) {
      case 0: {
        CueScheduler scheduler = (CueScheduler) this.first;
        ArrayList segmentData = (ArrayList) this.second;
        Handler handler = scheduler.mainHandler;
        try {
          new ArrayList(segmentData);
          // Parsing runs on whichever thread runs this task. Only the result is posted to the main
          // handler, where CueListTask type 0 adds it to the store.
          LinkedList cues = CueParser.parseCues(segmentData, this.time, System.currentTimeMillis());
          handler.post(new CueListTask(0, scheduler, cues));
        } catch (Exception e) {
          e.getMessage();
          handler.post(new q(1));
        }
        break;
      }
      case 1: {
        d22 ctrl = (d22) this.first;
        String logLine = (String) this.second;
        y12 session = ctrl.g;
        o32 audioOutProv = session.n;
        // The line is stored only when n is absent or its e flag is false.
        if (audioOutProv == null || !audioOutProv.e.get()) {
          vz4 store = (vz4) session.i.d;
          store.j(this.time, logLine);
        }
        break;
      }
      case 2:
        VideoRendererEventListener.EventDispatcher.d(
            (VideoRendererEventListener.EventDispatcher) this.first, this.second, this.time);
        break;
      case 3: {
        v5d listener = (v5d) ((eib) this.first).d;
        String tag = tyc.a;
        listener.onRenderedFirstFrame(this.second, this.time);
        break;
      }
      case 4:
        e0.I((e0) this.first, (MiniAppEvent) this.second, this.time);
        break;
      case 5:
        e0.n((e0) this.first, (String) this.second, this.time);
        break;
      case 6:
        e0.J((e0) this.first, (AdEvent) this.second, this.time);
        break;
      case 7:
        ((fj3) this.first).a(this.second, this.time);
        break;

      // Type 8 and any type not matched above end up here.
      default:
        Function0 adLoader = (Function0) this.first;
        Function0 retryCallback = (Function0) this.second;
        long delayMs = this.time;
        mr0.a(delayMs, adLoader, retryCallback);
    }
  }
}
