package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;

/**
 * Task to start ad break
 */
public final class AdBreakStartTask implements Runnable {
  public final int type;
  public final CueScheduler owner;
  public final long delayMs;

  public AdBreakStartTask(CueScheduler owner, long delayMs, int type) {
    this.type = type;
    this.owner = owner;
    this.delayMs = delayMs;
  }

  @Override
  public final void run() {

    switch (type) {
      case 0:
        ScteUtils.attachLogSink();
        owner.player.onScheduledAdBreakStart(delayMs, 0L);
        break;

      default:
        System.currentTimeMillis();
        MidRollAdManager player = owner.player;
        System.currentTimeMillis();
        // The block start time is set and the end task posted only while adBreakStarted is false.
        // The flag is set only when the controller is ready, so a run before that point repeats
        // these steps.
        if (!player.adBreakStarted) {
          MidrollAdManager controller = player.controller;
          controller.adBlockStartTime = System.currentTimeMillis();
          CueScheduler scheduler = player.cueScheduler;
          System.currentTimeMillis();
          // The end task fires delayMs after this point, so here delayMs is the block length.
          scheduler.workHandler.postDelayed(scheduler.breakEndTask, delayMs);
          MidrollAdManager current = player.controller;
          current.adBreakScheduled = true;
          if (current.isReady()) {
            player.adBreakStarted = true;
          }
        }
        // Start tracking is sent on every run, even when the break had already started.
        BaseAdManager adManager = owner.player.controller;
        if (adManager != null) {
          ExtendedEventParams params = adManager.getExtendedEventParams(true);
          AdsConfigurator.trackEvent(TrackerEnum.CLIENT_AD_BLOCK_START, params, null);
        }
        break;
    }
  }
}
