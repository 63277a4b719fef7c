package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import com.my.tracker.obfuscated.i2;

import nsk.ads.sdk.library.configurator.utils.ScteUtils;

/**
 * Runnable that passes two long values to its target, selected by type.
 */
public final class CueEventTask implements Runnable {
  public final int type;
  public final Object target;
  public final long startTime;
  public final long duration;

  /**
   * For type 0 the target must be a CueScheduler. For other types it must be an i2.
   */
  public CueEventTask(Object target, long startTime, long duration, int type) {
    this.type = type;
    this.target = target;
    this.startTime = startTime;
    this.duration = duration;
  }

  @Override
  public final void run() {

    switch (type) {
      case 0:
        CueScheduler cueScheduler = (CueScheduler) target;
        ScteUtils.attachLogSink();
        // For type 0 the first value is the break length and the second is the time already
        // elapsed in the break. This matches AdBreakStartTask type 0, which passes a length and 0.
        cueScheduler.player.onScheduledAdBreakStart(startTime, duration);
        break;
      default:
        i2.a((i2) target, startTime, duration);
        break;
    }
  }
}
