package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedList;

import nsk.ads.sdk.library.adsmanagment.data.cue.CueParser;

/**
 * Scans the tags of an HLS media playlist for ad cues on the scheduler's executor (type 0, the
 * only type the SDK runs; NskAds.setHlsManifest): first is the CueScheduler, second the tag lines,
 * time the sync time of the playlist. The cues found go to the scheduler on the main thread.
 * (R8 had merged several unrelated tasks into this class, renderer events and tracker events
 * among them; they are not the SDK's and are left out.)
 */
public final class DispatchTask implements Runnable {
  public final Object first;
  public final Object second;
  public final long time;
  public final int type;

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

  @Override
  public final void run() {
    CueScheduler scheduler = (CueScheduler) this.first;
    ArrayList segmentData = (ArrayList) this.second;
    Handler handler = scheduler.mainHandler;
    try {
      // Parsing runs on whichever thread runs this task. Only the result is posted to the main
      // handler, where CueListTask type 0 adds it to the store.
      LinkedList cues = CueParser.parseCues(new ArrayList(segmentData), this.time, System.currentTimeMillis());
      handler.post(new CueListTask(0, scheduler, cues));
    } catch (Exception e) {
      // A playlist that cannot be parsed gives no cues.
      e.getMessage();
    }
  }
}
