/*
 * Forwards IMA ad errors for one slot to a mid-roll, pause-roll or pre-roll manager. The manager
 * is chosen by the same integer type as the event handler (0, 1, anything else) and cast to that
 * class. Each manager handles the error in handlePlayerError for the slot picked by useFirstVast.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAd;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public final class MidRollStateHandler implements AdErrorEvent.AdErrorListener {
   public final nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager adManager;
   public final int adManagerType;
   public final boolean useFirstVast;

   public MidRollStateHandler(nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager adManager, boolean useFirstVast, int adManagerType) {
      this.adManagerType = adManagerType;
      this.adManager = adManager;
      this.useFirstVast = useFirstVast;
   }

   @Override
   public final void onAdError(AdErrorEvent errorEvent) {
      int managerType = this.adManagerType;
      nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager manager = this.adManager;
      boolean useFirstVast = this.useFirstVast;
      switch (managerType) {
         case 0: {
            System.currentTimeMillis();
            MidrollAdManager midroll = (MidrollAdManager) manager;
            // block id -111 marks a stub block
            if (midroll.getAdvertisingParams(useFirstVast).getBlockId() == -111) {
               // For stub blocks this flag is cleared before handlePlayerError runs, so that call
               // already sees it false.
               midroll.adBlockPlaying = false;
            }

            midroll.handlePlayerError(errorEvent, useFirstVast);
            break;
         }
         case 1:
            System.currentTimeMillis();
            ((PauseRollAdManager) manager).handlePlayerError(errorEvent, useFirstVast);
            break;
         default:
            System.currentTimeMillis();
            ((PreRollAd) manager).handlePlayerError(errorEvent, useFirstVast);
            break;
      }

   }
}
