/*
 * Ends an ad break when posted by CueScheduler. Types 0 and 1 are the per-cue end tasks and call
 * the player's onScheduledAdBreakEnd. Any other type is the type 2 task built by prepareHandlers,
 * which calls onAdBreakTimeout on secondaryPlayer.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import nsk.ads.sdk.library.configurator.utils.ScteUtils;

/**
 * Task to end ad break
 */
public final class AdBreakEndTask implements Runnable {
  public final int type;
  public final CueScheduler owner;

  public AdBreakEndTask(CueScheduler owner) {
    this.type = 0;
    this.owner = owner;
  }

  public AdBreakEndTask(CueScheduler owner, long duration, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void run() {

    switch (type) {
      case 0:
      case 1:
        ScteUtils.attachLogSink();
        owner.player.onScheduledAdBreakEnd();
        break;

      default:
        System.currentTimeMillis();
        owner.secondaryPlayer.onAdBreakTimeout();
        break;
    }
  }
}
