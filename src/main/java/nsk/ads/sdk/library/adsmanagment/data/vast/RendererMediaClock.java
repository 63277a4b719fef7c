package nsk.ads.sdk.library.adsmanagment.data.vast;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.List;

/**
 * One VAST slot of a manager: the slot's view and the IMA AdsManager of the VAST loaded into it,
 * with the manager's listeners on that session. (R8 had merged this holder with a media clock of
 * the player; the clock role, which the SDK does not use, is left out.)
 */
public final class RendererMediaClock {
    /** The slot's VastAdView. */
    public Object clock;
    /** The IMA AdsManager of the VAST loaded into the slot. */
    public Object owner;
    /** The manager's AdEvent listener (a MidRollEventHandler) registered on owner. */
    public Object eventHandler;
    /** The manager's AdError listener (a MidRollStateHandler) registered on owner. */
    public Object stateHandler;
    public boolean paused;
    public boolean enabled;

    public RendererMediaClock(VastAdView adView, AdsManager session, int mode, List creatives) {
        this.enabled = false;
        this.paused = false;

        this.clock = adView;
        this.owner = session;
        adView.creatives = creatives;
    }

    public void resume() {
        AdsManager session = (AdsManager) owner;
        // The resume is sent only when enabled and a session is set.
        if (session != null && enabled) {
            session.resume();
        }
    }

    /**
     * The position is saved into the player's fallbackPosition under the player's lock, so a later
     * pause falls back to it. Negative positions are not saved. resumeOnPrepare records whether
     * the player was in state 4.
     */
    public void pauseAndSave() {
        int pos = ((VastAdView) clock).getCurrentVideoPosition();
        ((VastAdView) clock).getName();
        if ((AdsManager) owner != null && enabled) {
            VastVideoView player = ((VastAdView) clock).player;
            if (player != null) {
                Object lock = player.lock;
                synchronized(lock) {
                    if (pos >= 0) {
                        player.fallbackPosition = pos;
                        player.resumeOnPrepare = player.state == 4;
                    }
                }
            }

            ((AdsManager) owner).pause();
        }
    }

    public void pause() {
        if ((AdsManager) owner != null) {
            paused = true;
            ((VastAdView) clock).getName();
            ((AdsManager) owner).pause();
        }
    }

    public void removeListeners() {
        AdsManager session = (AdsManager) owner;
        if (session != null) {
            if (eventHandler != null) session.removeAdEventListener((AdEvent.AdEventListener) eventHandler);
            if (stateHandler != null) session.removeAdErrorListener((AdErrorEvent.AdErrorListener) stateHandler);
        }
    }

    /**
     * Destroys the session, and then drops it. After that, methods that check owner for null do
     * nothing.
     */
    public void destroy() {
        if ((AdsManager) owner != null) {
            ((VastAdView) clock).getName();
            ((AdsManager) owner).destroy();
        }

        owner = null;
    }
}
