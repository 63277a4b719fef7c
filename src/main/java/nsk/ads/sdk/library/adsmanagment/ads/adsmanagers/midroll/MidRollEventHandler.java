/*
 * Routes IMA ad events for one ad slot to the manager that owns it: a mid-roll, pause-roll or
 * pre-roll manager, chosen by an integer type fixed at construction. Each event is dispatched
 * first on its type's ordinal and then on the manager type. Each branch casts the shared manager
 * to the matching class, so a type that disagrees with the manager's real class ends in
 * ClassCastException. Most branches report tracker events for the slot picked by useFirstVast,
 * while others pause, resume or restart playback. For mid-roll and pre-roll, ordinal 12 raises a
 * flag on the manager (monitoringTwo or wasMuted), and the next ordinal 13 event consumes it to
 * resume instead of starting a new block.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.api.Ad;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollController;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAd;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAdListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.AdWebViewClient;
import nsk.ads.sdk.library.adsmanagment.data.vast.RendererMediaClock;
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.ExtendedEventParams;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public final class MidRollEventHandler implements AdEvent.AdEventListener {
   public final nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager adManager;
   public final int adManagerType;
   /**
    * Read only when a creative is loaded (ordinal 21), where it is passed on to the manager's
    * prepare or remaining-time call.
    */
   public final boolean isRepeat;
   /**
    * Picks which of the manager's two slots each event applies to: the first or second clock,
    * advertising params and block key. It is fixed for the handler's lifetime.
    */
   public final boolean useFirstVast;

   public MidRollEventHandler(nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager adManager, boolean useFirstVast, boolean isRepeat, int adManagerType) {
      this.adManagerType = adManagerType;
      this.adManager = adManager;
      this.useFirstVast = useFirstVast;
      this.isRepeat = isRepeat;
   }

   private final void handleAd(Ad ad, boolean useFirstVast) {
   }

   private final void resetState() {
   }

   private final void releaseResources() {
   }

   // adManagerType: 0 = mid-roll, 1 = pause-roll, anything else = pre-roll
   @Override
   public final void onAdEvent(AdEvent event) {
      AdEvent.AdEventType type = event.getType();
      Ad ad = event.getAd();
      // Dispatch is by enum ordinal, so reordering IMA's AdEventType constants silently changes which
      // branch runs. Ordinals 0, 1, 9 and 22 are ignored, and unlisted ones fall to default.
      int ordinal = type.ordinal();
      // Only the pre-roll branch of ordinal 13 sets this, to 1 when the second Yandex helper is
      // missing or cannot play; every other path leaves it at 0.
      int secondYandexPending = 0;
      int managerType = this.adManagerType;
      nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager manager = this.adManager;
      boolean useFirstVast = this.useFirstVast;
      switch (ordinal) {
         case 0:
         case 1:
         case 9:
         case 22:
            break;
         // Mid-roll and pre-roll tell their listener the ad started and then record ADVERT_CLICK;
         // pause-roll only records the click.
         case 2:
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  MidRollAdManager listener = midroll.listener;
                  if (listener != null) {
                     listener.onAdStarted(AdType.MID_ROLL);
                  }

                  midroll.trackAdEvent(ad, useFirstVast, TrackerEnum.ADVERT_CLICK);
                  return;
               }
               case 1:
                  ((PauseRollAdManager) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.ADVERT_CLICK);
                  return;
               default: {
                  PreRollAd preRoll = (PreRollAd) manager;
                  PreRollAdListener listener = preRoll.parentListener;
                  if (listener != null) {
                     listener.onAdStarted(AdType.PRE_ROLL);
                  }

                  preRoll.trackAdEvent(ad, useFirstVast, TrackerEnum.ADVERT_CLICK);
                  return;
               }
            }
         case 3:
            switch (managerType) {
               case 0:
                  System.currentTimeMillis();
                  break;
               // Pause-roll tracks CLIENT_CREATIVE_END and then advances spotIndex by one; the
               // other managers do nothing here.
               case 1: {
                  PauseRollAdManager pauseRoll = (PauseRollAdManager) manager;
                  pauseRoll.trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_END);
                  pauseRoll.spotIndex++;
                  break;
               }
               default:
                  break;
            }
            return;
         case 5: {
            // Only mid-roll keeps the duration, truncated to a whole number; the ordinal 13
            // block-start path multiplies it by 1000. Example: 15.7 is stored as 15.
            double duration = ad.getDuration();
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  midroll.isPaused = true;
                  midroll.stubTimeoutMs = (long) duration;
                  midroll.pausePlayers(midroll.isFirstPlaying, midroll.isSecondPlaying);
                  break;
               }
               case 1: {
                  PauseRollAdManager pauseRoll = (PauseRollAdManager) manager;
                  pauseRoll.isPaused = true;
                  pauseRoll.pausePlayers(pauseRoll.isFirstPlaying, pauseRoll.isSecondPlaying);
                  break;
               }
               default: {
                  PreRollAd preRoll = (PreRollAd) manager;
                  preRoll.isPaused = true;
                  // Pre-roll pauses its players only while its first playback has not finished; it
                  // still marks itself paused either way.
                  if (!preRoll.firstPlaybackFinished.get()) {
                     preRoll.pausePlayers(preRoll.isFirstPlaying, preRoll.isSecondPlaying);
                  }
                  break;
               }
            }
            return;
         }
         case 6:
            switch (managerType) {
               case 0:
                  System.currentTimeMillis();
                  break;
               default:
                  break;
            }
            return;
         // The quartile branches (7, 10 and 20) record 1Q, 2Q and 3Q in the same way; mid-roll
         // skips them for stub blocks, and the other managers always track.
         case 7:
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  // block id -111 marks a stub block
                  if (midroll.getAdvertisingParams(useFirstVast).getBlockId() != -111) {
                     midroll.trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_1Q);
                  }
                  break;
               }
               case 1:
                  ((PauseRollAdManager) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_1Q);
                  break;
               default:
                  ((PreRollAd) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_1Q);
                  break;
            }
            return;
         case 8: {
            Map adData = event.getAdData();
            switch (managerType) {
               case 0:
                  Objects.toString(adData);
                  break;
               case 1:
                  Objects.toString(adData);
                  break;
               default:
                  Objects.toString(adData);
                  break;
            }
            return;
         }
         case 10:
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  if (midroll.getAdvertisingParams(useFirstVast).getBlockId() != -111) {
                     midroll.trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_2Q);
                  }
                  break;
               }
               case 1:
                  ((PauseRollAdManager) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_2Q);
                  break;
               default:
                  ((PreRollAd) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_2Q);
                  break;
            }
            return;
         // Acts only if the slot's clock exists and is not paused. Mid-roll raises monitoringTwo
         // and marks its listener inactive; pre-roll raises wasMuted and clears the loading
         // indicator; pause-roll only clears its controller's loading state.
         case 12:
            switch (managerType) {
               case 0: {
                  System.currentTimeMillis();
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  RendererMediaClock vast;
                  if (useFirstVast) {
                     vast = midroll.vastFirst;
                  } else {
                     vast = midroll.vastSecond;
                  }

                  if (vast != null && !vast.paused) {
                     midroll.monitoringTwo = true;
                     MidRollAdManager listener = midroll.listener;
                     if (listener != null) {
                        listener.isAdActive = false;
                        AdType adType = AdType.MID_ROLL;
                        listener.onAdResumed2();
                     }
                  }
                  break;
               }
               case 1: {
                  System.currentTimeMillis();
                  PauseRollAdManager pauseRoll = (PauseRollAdManager) manager;
                  RendererMediaClock vast;
                  if (useFirstVast) {
                     vast = pauseRoll.vastFirst;
                  } else {
                     vast = pauseRoll.vastSecond;
                  }

                  if (vast != null && !vast.paused) {
                     PauseRollController controller = pauseRoll.controller;
                     if (controller != null) {
                        controller.onLoadingChanged(false);
                     }
                  }
                  break;
               }
               default: {
                  System.currentTimeMillis();
                  PreRollAd preRoll = (PreRollAd) manager;
                  PreRollAdListener listener = preRoll.parentListener;
                  RendererMediaClock vast;
                  if (useFirstVast) {
                     vast = preRoll.vastFirst;
                  } else {
                     vast = preRoll.vastSecond;
                  }

                  if (vast != null && !vast.paused) {
                     preRoll.wasMuted = true;
                     if (listener != null) {
                        listener.onLoadingChanged(false);
                        AdType adType = AdType.MID_ROLL;
                        listener.onAdResumed2();
                     }
                  }
                  break;
               }
            }
            return;
         case 13:
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  MidRollAdManager listener = midroll.listener;
                  // A monitoringTwo flag left by ordinal 12 turns this event into a plain resume:
                  // the flag is cleared, playback restarts and the listener becomes active again,
                  // with no new block started.
                  if (midroll.monitoringTwo) {
                     midroll.monitoringTwo = false;
                     midroll.setPlaying(true);
                     AdType adType = AdType.MID_ROLL;
                     listener.onAdClicked();
                     listener.isAdActive = true;
                     break;
                  }

                  // Starting a new block requires isEnabled; without it the manager is reset and
                  // then released.
                  if (midroll.isEnabled) {
                     midroll.isBlockActive = true;
                     RendererMediaClock first = midroll.vastFirst;
                     // Pending is 1 when a clock is missing or disabled. The first clock is
                     // enabled when the first is playing and the second is pending. Otherwise the
                     // second is enabled when it is playing, the first is pending and the second
                     // exists. If neither holds, no clock changes.
                     int firstPending = first != null && first.enabled ? 0 : 1;
                     RendererMediaClock second = midroll.vastSecond;
                     int secondPending = second != null && second.enabled ? 0 : 1;
                     if (midroll.isFirstPlaying && secondPending != 0) {
                        if (first != null) {
                           first.enabled = true;
                        }
                     } else if (midroll.isSecondPlaying && firstPending != 0 && second != null) {
                        second.enabled = true;
                     }

                     midroll.isFirstSlot = false;
                     midroll.isSwitching = false;
                     System.currentTimeMillis();
                     // time left in the block after the elapsed time and the current ad's duration
                     long remaining = midroll.contentPositionMs - (System.currentTimeMillis() - midroll.adStartTimeMs) - midroll.stubTimeoutMs * 1000L;
                     // Example: contentPositionMs 60000, 10000 ms since adStartTimeMs and
                     // stubTimeoutMs 15 give 60000 - 10000 - 15000 = 35000, so a 35000 timer
                     // starts. A result of zero or less starts no timer, though scheduleRetry and
                     // setPlaying still run.
                     if (remaining > 0L) {
                        midroll.startBlockTimer(remaining);
                     }

                     midroll.scheduleRetry();
                     midroll.setPlaying(true);
                     break;
                  }

                  midroll.resetAll();
                  midroll.releaseAll();
                  break;
               }
               case 1: {
                  PauseRollAdManager pauseRoll = (PauseRollAdManager) manager;
                  AtomicBoolean secondFinished = pauseRoll.secondPlaybackFinished;
                  AtomicBoolean firstFinished = pauseRoll.firstPlaybackFinished;
                  // With retryCount at 0 the event does nothing for pause-roll. The count drops
                  // only on the enabled block path below. Starting from 2, the first block pass
                  // leaves 1 and schedules a retry, and the second leaves 0 and does not.
                  if (pauseRoll.retryCount == 0) {
                     break;
                  }

                  RendererMediaClock first = pauseRoll.vastFirst;
                  int firstPending;
                  if (first != null && first.enabled) {
                     firstPending = 0;
                  } else {
                     firstPending = 1;
                  }

                  RendererMediaClock second = pauseRoll.vastSecond;
                  int secondPending;
                  if (second != null && second.enabled) {
                     secondPending = 0;
                  } else {
                     secondPending = 1;
                  }

                  if (pauseRoll.isFirstPlaying && secondPending != 0) {
                     if (first != null) {
                        first.enabled = true;
                     }
                  } else if (pauseRoll.isSecondPlaying && firstPending != 0 && second != null) {
                     second.enabled = true;
                  }

                  // CLIENT_AD_BLOCK_START goes out only when firstFinished was already set, which
                  // the fallback at the end of this branch does on an earlier pass.
                  if (firstFinished.get()) {
                     ExtendedEventParams params = pauseRoll.getEventParams(useFirstVast);
                     AdsConfigurator.sendEvent(TrackerEnum.CLIENT_AD_BLOCK_START, params, null);
                  }

                  // The block path runs when neither clock is enabled, or when an earlier pass set
                  // either finished flag, and it clears both flags afterwards. Otherwise this
                  // event only sets firstFinished and resumes, so the next such event takes the
                  // block path.
                  if (firstPending != 0 && secondPending != 0 || firstFinished.get() || secondFinished.get()) {
                     if (pauseRoll.isEnabled) {
                        pauseRoll.isBlockActive = true;
                        pauseRoll.updateContainerVisibility();
                        pauseRoll.isFirstSlot = false;
                        pauseRoll.isSwitching = false;
                        if (--pauseRoll.retryCount > 0) {
                           pauseRoll.scheduleRetry();
                        }

                        pauseRoll.setPlaying(true);
                     } else {
                        pauseRoll.resetAll();
                        pauseRoll.releaseAll();
                     }

                     firstFinished.set(false);
                     secondFinished.set(false);
                     break;
                  }

                  firstFinished.set(true);
                  pauseRoll.setPlaying(true);
                  break;
               }
               default: {
                  PreRollAd preRoll = (PreRollAd) manager;
                  // A wasMuted flag left by ordinal 12 makes this event a plain resume that
                  // notifies the parent listener and skips the retry logic.
                  if (preRoll.wasMuted) {
                     preRoll.wasMuted = false;
                     preRoll.setPlaying(true);
                     PreRollAdListener listener = preRoll.parentListener;
                     AdType adType = AdType.MID_ROLL;
                     listener.onAdClicked();
                     break;
                  }

                  // No retries left, so pre-roll ignores the event.
                  if (preRoll.retryCount == 0) {
                     break;
                  }

                  RendererMediaClock first = preRoll.vastFirst;
                  int firstPending = first != null && first.enabled ? 0 : 1;
                  RendererMediaClock second = preRoll.vastSecond;
                  int secondPending = second != null && second.enabled ? 0 : 1;
                  YandexAdsHelper yandexFirst = preRoll.yandexFirst;
                  int yandexFirstPending = yandexFirst != null && yandexFirst.canPlay ? 0 : 1;
                  YandexAdsHelper yandexSecond = preRoll.yandexSecond;
                  if (yandexSecond == null || !yandexSecond.canPlay) {
                     secondYandexPending = 1;
                  }

                  // At most one source is re-enabled, tried in order: first VAST, second VAST,
                  // first Yandex, second Yandex. restartPlayback runs whether or not any of them
                  // matched.
                  if (preRoll.isFirstPlaying && secondPending != 0) {
                     if (first != null) {
                        first.enabled = true;
                     }
                  } else if (preRoll.isSecondPlaying && firstPending != 0) {
                     if (second != null) {
                        second.enabled = true;
                     }
                  } else if (preRoll.firstIsYandex && yandexFirstPending != 0) {
                     if (yandexFirst != null) {
                        yandexFirst.canPlay = true;
                     }
                  } else if (preRoll.secondIsYandex && secondYandexPending != 0 && yandexSecond != null) {
                     yandexSecond.canPlay = true;
                  }

                  preRoll.restartPlayback();
                  break;
               }
            }
            return;
         // A skip is tracked as CLIENT_AD_BLOCK_SKIP, then each manager moves on in its own way:
         // mid-roll advances to the next ad, pause-roll goes through onMediaFailed, and pre-roll
         // stops and resets.
         case 15:
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  midroll.trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_AD_BLOCK_SKIP);
                  midroll.advanceAd();
                  break;
               }
               case 1: {
                  PauseRollAdManager pauseRoll = (PauseRollAdManager) manager;
                  pauseRoll.trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_AD_BLOCK_SKIP);
                  pauseRoll.onMediaFailed();
                  break;
               }
               default: {
                  PreRollAd preRoll = (PreRollAd) manager;
                  preRoll.trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_AD_BLOCK_SKIP);
                  preRoll.stopAndReset();
                  break;
               }
            }
            return;
         case 16:
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  AtomicBoolean firstFinished = midroll.firstPlaybackFinished;
                  AtomicBoolean secondFinished = midroll.secondPlaybackFinished;
                  // currentAd is stored first because the tracking and monitoring calls below read
                  // it from the manager rather than from the event.
                  midroll.currentAd = ad;
                  ViewGroup firstContainer;
                  // the ad's WebView is the second child of the active container
                  if (midroll.isFirstVastActive() && (firstContainer = midroll.firstContainer) != null && firstContainer.getChildCount() == 2
                          && midroll.firstContainer.getChildAt(1) instanceof WebView) {
                     (midroll.webView = (WebView) midroll.firstContainer.getChildAt(1)).setTag("FirstWebView");
                  } else if (midroll.isSecondVastActive()) {
                     ViewGroup secondContainer = midroll.secondContainer;
                     if (secondContainer != null && secondContainer.getChildCount() == 2 && midroll.secondContainer.getChildAt(1) instanceof WebView) {
                        (midroll.webView = (WebView) midroll.secondContainer.getChildAt(1)).setTag("SecondWebView");
                     } else {
                        midroll.webView = null;
                     }
                  } else {
                     midroll.webView = null;
                  }

                  // The WebView found above gets an AdWebViewClient and a BackKeyListener bound to
                  // this handler. When neither active container holds exactly two children with a
                  // WebView second, webView is set to null and nothing is attached.
                  WebView webView = midroll.webView;
                  if (webView != null) {
                     webView.setWebViewClient(new AdWebViewClient());
                     midroll.webView.setOnKeyListener(new BackKeyListener(this));
                  }

                  System.currentTimeMillis();
                  // Real blocks track CLIENT_CREATIVE_START. Stub blocks send CLIENT_STUB_START
                  // instead, keyed by vastBlockKey for the first slot or yandexBlockKey for the
                  // second.
                  if (midroll.getAdvertisingParams(useFirstVast).getBlockId() != -111) {
                     midroll.trackAdEvent(midroll.currentAd, useFirstVast, TrackerEnum.CLIENT_CREATIVE_START);
                  } else {
                     String blockKey = useFirstVast ? midroll.vastBlockKey : midroll.yandexBlockKey;
                     AdsConfigurator.sendEvent(TrackerEnum.CLIENT_STUB_START,
                             midroll.buildEventParams(midroll.currentAd.getAdId(), blockKey), null);
                  }

                  // CONTENT_END with monitoring params goes out only when both finished flags are
                  // set, and blockEnded is then cleared too. The second flag is cleared either
                  // way, so a lone second flag is used up without sending anything.
                  if (secondFinished.get()) {
                     secondFinished.set(false);
                     if (firstFinished.get()) {
                        firstFinished.set(false);
                        midroll.blockEnded.set(false);
                        MonitoringParams params = midroll.createMonitoringParams(midroll.currentAd, useFirstVast);
                        AdsConfigurator.sendEvent(TrackerEnum.CONTENT_END, null, params);
                     }
                  }
                  break;
               }
               case 1:
                  ((PauseRollAdManager) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_START);
                  break;
               default:
                  ((PreRollAd) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_START);
                  break;
            }
            return;
         case 20:
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  if (midroll.getAdvertisingParams(useFirstVast).getBlockId() != -111) {
                     midroll.trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_3Q);
                  }
                  break;
               }
               case 1:
                  ((PauseRollAdManager) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_3Q);
                  break;
               default:
                  ((PreRollAd) manager).trackAdEvent(ad, useFirstVast, TrackerEnum.CLIENT_CREATIVE_3Q);
                  break;
            }
            return;
         case 21: {
            boolean isRepeat = this.isRepeat;
            switch (managerType) {
               case 0: {
                  MidrollAdManager midroll = (MidrollAdManager) manager;
                  System.currentTimeMillis();
                  // With AdsConfigurator.similarAdsCheck on, a creative the manager already holds
                  // is rejected as a similar-ads error before anything is stored.
                  if (AdsConfigurator.similarAdsCheck && midroll.containsCreative(ad)) {
                     midroll.onSimilarAdsError(useFirstVast, ad, "Similar_ads_error_");
                     break;
                  }

                  double blockDuration = midroll.contentPositionMs;
                  double usedDuration = midroll.lastPositionMs;
                  // ad.getDuration() is scaled by 1000 to compare with the millisecond positions. Example:
                  // 30000 - (15 * 1000 + 20000) = -5000, so the ad is rejected. An ad that fits
                  // exactly (result 0) is accepted.
                  if (blockDuration - (ad.getDuration() * 1000.0 + usedDuration) < 0.0) {
                     midroll.onSimilarAdsError(useFirstVast, ad, "Too_long_ad_error_");
                     break;
                  }

                  // An accepted mid-roll creative is stored, attached to the layout, prepared for
                  // its slot and then reported as VAST_LOADED. Pause-roll and pre-roll instead
                  // pass the ad duration to onRemainingTime; pre-roll does so after tracking.
                  midroll.storeCreativeData(ad, useFirstVast);
                  midroll.attachVideoToLayout();
                  midroll.prepareVast(useFirstVast, isRepeat);
                  midroll.trackAdEvent(ad, useFirstVast, TrackerEnum.VAST_LOADED);
                  break;
               }
               case 1: {
                  PauseRollAdManager pauseRoll = (PauseRollAdManager) manager;
                  if (AdsConfigurator.similarAdsCheck && pauseRoll.containsCreative(ad)) {
                     pauseRoll.onSimilarAdsError(useFirstVast, ad, "Similar_ads_error_");
                     break;
                  }

                  pauseRoll.storeCreativeData(ad, useFirstVast);
                  pauseRoll.onRemainingTime(useFirstVast, isRepeat, ad.getDuration());
                  pauseRoll.trackAdEvent(ad, useFirstVast, TrackerEnum.VAST_LOADED);
                  break;
               }
               default: {
                  PreRollAd preRoll = (PreRollAd) manager;
                  if (AdsConfigurator.similarAdsCheck && preRoll.containsCreative(ad)) {
                     preRoll.onSimilarAdsError(useFirstVast, ad, "Similar_ads_error_");
                     break;
                  }

                  preRoll.storeCreativeData(ad, useFirstVast);
                  preRoll.trackAdEvent(ad, useFirstVast, TrackerEnum.VAST_LOADED);
                  preRoll.onRemainingTime(useFirstVast, isRepeat, ad.getDuration());
                  break;
               }
            }
            return;
         }
         default:
            Objects.toString(type);
            return;
      }
   }
}
