/*
 * Turns ad cues into timed ad-break callbacks on the main looper. Cues reach the CueManager store
 * through CueCheckTask or CueListTask. scheduleBreak takes one cue, posts start and end tasks for
 * its break, marks the cue scheduled and sets up the ad block on the primary player's controller.
 * advanceQueue drops the handled head cue and schedules the next. Each scheduleBreak with a
 * positive duration first cancels the previous start and end pair, and release removes all tasks
 * this class posted.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nsk.ads.sdk.library.adsmanagment.data.cue.AdCue;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollAdManager;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;

public final class CueScheduler {
  /**
   * Created lazily by CueCheckTask or CueListTask. Its set keeps insertion order, and the first
   * element is treated as the current cue.
   */
  public CueManager cueStore;
  /**
   * workHandler/breakEndTask and breakHandler/breakStartTask are created on first need, reused for
   * later cues and cleared only by release.
   */
  public Handler workHandler;
  public AdBreakEndTask breakEndTask;
  public Handler breakHandler;
  public AdBreakStartTask breakStartTask;
  public Handler startHandler;
  public Runnable startRunnable;
  public Handler endHandler;
  public Runnable endRunnable;
  /**
   * Player roles as used below: primaryPlayer's controller takes the cue data, player gets break
   * start and end, secondaryPlayer the timeout, tertiaryPlayer the adjusted delay, and
   * fallbackPlayer zero-duration cues.
   */
  public MidRollAdManager primaryPlayer;
  public MidRollAdManager secondaryPlayer;
  public MidRollAdManager player;
  public MidRollAdManager tertiaryPlayer;
  public MidRollAdManager fallbackPlayer;
  /**
   * Written by CueCheckTask.onPostExecute with the sync time of the last entry it processed.
   */
  public long lastSyncTime = 0;
  public boolean active = false;
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Also nulls the references, so a second call does nothing. breakStartTask and breakEndTask stay
   * posted.
   */
  public void cancelPendingCallbacks() {
    if (this.startHandler != null && this.startRunnable != null) {
      this.startHandler.removeCallbacks(this.startRunnable);
    }

    this.startHandler = null;
    this.startRunnable = null;

    if (this.endHandler != null && this.endRunnable != null) {
      this.endHandler.removeCallbacks(this.endRunnable);
    }

    this.endHandler = null;
    this.endRunnable = null;
  }

  public void scheduleBreak(AdCue cue) {
    long breakDuration = cue.duration;
    int adBlockId = cue.adBlockId;
    String upid = cue.upid;
    String cueAdId = cue.id;
    // Time left until the break begins; negative when it has already begun
    long delay = cue.startOffset - (System.currentTimeMillis() - cue.receivedAt);
    if (breakDuration > 0L) {
      this.cancelPendingCallbacks();
      // Example: a startOffset of 5000 ms received 2000 ms ago gives delay 3000, so a 30000 ms
      // break starts in 3000 ms and ends in 33000 ms.
      if (delay >= 0L) {
        this.startHandler = new Handler(Looper.getMainLooper());
        this.startRunnable = new AdBreakStartTask(this, breakDuration, 0);
        this.startHandler.postDelayed(this.startRunnable, delay);
        this.endHandler = new Handler(Looper.getMainLooper());
        this.endRunnable = new AdBreakEndTask(this);
        this.endHandler.postDelayed(this.endRunnable, delay + breakDuration);
      } else {
        // Example: delay -10000 with a 30000 ms break gives elapsed 10000 and remaining 20000, so
        // the start runs at once and the end 20000 ms later. When remaining is zero or less,
        // nothing is posted.
        long elapsed = Math.abs(delay);
        long remaining = breakDuration - elapsed;
        if (remaining <= 0L) {
          ScteUtils.attachLogSink();
        } else {
          this.startHandler = new Handler(Looper.getMainLooper());
          // CueEventTask calls onScheduledAdBreakStart with the duration first and the elapsed
          // time second, matching the duration-then-0 order of AdBreakStartTask type 0.
          this.startRunnable = new CueEventTask(this, breakDuration, elapsed, 0);
          this.startHandler.post(this.startRunnable);
          this.endHandler = new Handler(Looper.getMainLooper());
          this.endRunnable = new AdBreakEndTask(this, elapsed, 1);
          this.endHandler.postDelayed(this.endRunnable, remaining);
        }
      }
    }

    ScteUtils.attachLogSink();
    // A cue whose start has passed never goes through breakHandler. Once its break is over it is
    // dropped and the next cue is taken; while it still runs, it stays at the head.
    if (delay < 0L) {
      if (breakDuration > 0L && breakDuration + delay > 0L) {
        return;
      }
      this.advanceQueue();
      return;
    }

    if (breakDuration > 0L) {
      cue.toString();
      ScteUtils.attachLogSink();

      // cueStore must exist here. Only the first cue with the same id is flagged.
      Set cues = (LinkedHashSet) this.cueStore.cues;
      if (!cues.isEmpty()) {
        Iterator iterator = cues.iterator();

        while (iterator.hasNext()) {
          AdCue storedCue = (AdCue) iterator.next();
          if (storedCue.id.equals(cueAdId)) {
            if (!storedCue.scheduled) {
              storedCue.scheduled = true;
            }
            break;
          }
        }
      }

      // The configured offset moves the block start earlier: a delay of 3000 and an offset of 1000
      // post it after 2000 ms. A negative result makes it run as soon as possible.
      long adjustedDelay = delay - AdsConfigurator.adBreakOffsetMs;
      // One second longer than the break, so 30000 becomes 31000, which AdBreakStartTask uses as
      // the end-task delay.
      long blockDuration = breakDuration + 1000L;
      MidrollAdManager controller = this.primaryPlayer.controller;
      if (controller != null) {
        controller.upid = upid;
      }

      if (controller != null) {
        controller.adBlockId = adBlockId;
      }

      if (controller != null) {
        controller.lastPositionMs = 0L;
        controller.contentPositionMs = blockDuration;
      }

      System.currentTimeMillis();
      // Must run before breakStartTask fires, because that task posts breakEndTask on workHandler.
      this.prepareHandlers(blockDuration);
      if (this.breakHandler == null) {
        this.breakHandler = new Handler(Looper.getMainLooper());
      }

      if (this.breakStartTask == null) {
        this.breakStartTask = new AdBreakStartTask(this, blockDuration, 1);
      }

      System.currentTimeMillis();
      Handler handler = this.breakHandler;
      if (handler != null) {
        AdBreakStartTask startTask = this.breakStartTask;
        if (startTask != null) {
          handler.postDelayed(startTask, adjustedDelay);
          System.currentTimeMillis();
        }
      }

      this.tertiaryPlayer.scheduleAdBreak(adjustedDelay);
      return;
    }

    // A zero-duration cue posts no break and stays in the store. It only reports the block id and
    // upid through fallbackPlayer.
    if (breakDuration == 0L) {
      ScteUtils.attachLogSink();
      this.fallbackPlayer.sendBlockDuration(adBlockId, upid);
      return;
    }

    // Only a negative duration with a non-negative delay reaches here. That cue is dropped and the
    // next one is scheduled.
    ScteUtils.attachLogSink();
    this.advanceQueue();
  }

  /**
   * Creates each object only until release clears it. The end task is the type 2 timeout variant
   * of AdBreakEndTask.
   */
  public void prepareHandlers(long breakDuration) {
    if (this.workHandler == null) {
      this.workHandler = new Handler(Looper.getMainLooper());
    }

    if (this.breakEndTask == null) {
      this.breakEndTask = new AdBreakEndTask(this, breakDuration, 2);
    }
  }

  /**
   * Exceptions are printed, not thrown. The next scheduleBreak rebuilds the cleared references.
   */
  public void release() {
    try {
      this.cancelPendingCallbacks();
      if (this.breakHandler != null && this.breakStartTask != null) {
        this.breakHandler.removeCallbacks(this.breakStartTask);
      }

      this.breakHandler = null;
      this.breakStartTask = null;
      if (this.workHandler != null && this.breakEndTask != null) {
        this.workHandler.removeCallbacks(this.breakEndTask);
      }

      this.workHandler = null;
      this.breakEndTask = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Removes the head cue, prunes expired ones and schedules the new head. scheduleBreak calls back
   * here for cues that are already over, so a run of stale cues is worked off recursively, one per
   * call.
   */
  public void advanceQueue() {
    CueManager store = cueStore;
    if (store != null) {
      // Drop the cue that has just been handled
      Set cues = (LinkedHashSet) store.cues;
      if (!cues.isEmpty()) {
        AdCue handledCue = (AdCue) cues.iterator().next();
        if (cues.remove(handledCue)) {
          String removedId = handledCue.id;
        } else {
          String removedId = handledCue.id;
        }
      }

      ((LinkedHashSet) cueStore.cues).size();
      if (!((LinkedHashSet) cueStore.cues).isEmpty()) {
        CueManager current = cueStore;
        if (current != null) {
          // removeExpired() can empty the store, so emptiness is checked again after it.
          current.removeExpired();
          if (!((LinkedHashSet) current.cues).isEmpty()) {
            Set remaining = (LinkedHashSet) cueStore.cues;
            AdCue nextCue;
            if (remaining.isEmpty()) {
              nextCue = null;
            } else {
              nextCue = (AdCue) remaining.iterator().next();
            }
            if (nextCue != null) {
              this.scheduleBreak(nextCue);
            }

            return;
          }
        }
      }

      ScteUtils.attachLogSink();
    }
  }
}
