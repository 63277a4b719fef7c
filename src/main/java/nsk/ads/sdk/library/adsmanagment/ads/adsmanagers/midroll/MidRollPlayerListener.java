/*
 * Adapts callbacks from an AdPlaybackCallback player to the mid-roll manager. Several callbacks
 * map to a single tracker event or to advancing the ad, while onStart opens a block much as the
 * mid-roll block-start path of the IMA event handler does. All state is kept on the manager; the
 * listener holds only the reference to it.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import java.util.concurrent.atomic.AtomicBoolean;

import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.AdRollCallback;
import nsk.ads.sdk.library.adsmanagment.data.yandex.player.AdPlaybackCallback;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

public final class MidRollPlayerListener implements AdPlaybackCallback {
   public final MidrollAdManager midRollManager;

   public MidRollPlayerListener(MidrollAdManager midRollManager) {
      this.midRollManager = midRollManager;
   }

   @Override
   public final void onAdClicked() {
      this.midRollManager.trackSimpleEvent(TrackerEnum.ADVERT_CLICK);
   }

   @Override
   public final void onComplete() {
      // The manager advances to the next ad before CLIENT_CREATIVE_END is tracked.
      MidrollAdManager manager = this.midRollManager;
      manager.advanceAd();
      manager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_END);
   }

   @Override
   public final void onDismiss() {
      this.midRollManager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_1Q);
   }

   @Override
   public final void onDurationAvailable(long durationMs) {
      // Integer division truncates to whole seconds. For example, 15999 ms gives 15, which becomes
      // stubTimeoutMs and is added to skippedSeconds.
      long seconds = durationMs / 1000L;
      MidrollAdManager manager = this.midRollManager;
      manager.stubTimeoutMs = seconds;
      manager.skippedSeconds += (double) seconds;
   }

   @Override
   public final void onFinish() {
      this.midRollManager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_3Q);
   }

   @Override
   public final void onPause() {
      this.midRollManager.advanceAd();
   }

   @Override
   public final void onPrepared() {
      MidrollAdManager manager = this.midRollManager;
      MidRollAdManager listener = manager.listener;
      // canPlay acts as a one-shot gate: it is cleared before onAdLoaded is forwarded to
      // listener.clip (cast to AdRollCallback), so later calls do nothing until it is set again.
      if (listener != null && manager.canPlay) {
         manager.canPlay = false;
         AdRollCallback callback = (AdRollCallback) listener.clip;
         if (callback != null) {
            callback.onAdLoaded();
         }
      }
   }

   @Override
   public final void onResume() {
      MidrollAdManager manager = this.midRollManager;
      manager.resetAll();
      manager.releaseAll();
      MidRollAdManager listener = manager.listener;
      if (listener != null) {
         listener.updateBlocking(true);
      }
   }

   @Override
   public final void onSkip() {
      this.midRollManager.advanceAd();
   }

   @Override
   public final void onStart() {
      MidrollAdManager manager = this.midRollManager;
      AtomicBoolean firstFinished = manager.firstPlaybackFinished;
      // A pending firstPlaybackFinished flag is used up here: blockEnded is cleared and
      // CONTENT_END is sent without params.
      if (firstFinished.get()) {
         firstFinished.set(false);
         manager.blockEnded.set(false);
         AdsConfigurator.sendEvent(TrackerEnum.CONTENT_END, null, null);
      }

      // When enabled, the block is marked active, spotIndex advances, a retry is scheduled and
      // playback resumes before CLIENT_CREATIVE_START is tracked. When disabled, the manager is
      // reset and then released.
      if (manager.isEnabled) {
         manager.isBlockActive = true;
         manager.isFirstSlot = false;
         manager.isLoadingInitiated = false;
         manager.spotIndex++;
         manager.scheduleRetry();
         manager.setPlaying(true);
         manager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_START);
         return;
      }

      manager.resetAll();
      manager.releaseAll();
   }

   @Override
   public final void onStop() {
      this.midRollManager.trackSimpleEvent(TrackerEnum.CLIENT_CREATIVE_2Q);
   }
}
