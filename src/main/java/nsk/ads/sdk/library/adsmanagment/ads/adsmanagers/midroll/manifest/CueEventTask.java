package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;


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
   * The target is a CueScheduler (type 0, the only type the SDK posts).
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
        // Other types were a tracker task R8 had merged in; the SDK posts only type 0.
        break;
    }
  }
}
