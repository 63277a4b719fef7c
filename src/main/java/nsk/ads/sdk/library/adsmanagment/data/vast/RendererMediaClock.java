package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.os.Handler;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;

import java.util.List;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollEventHandler;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollStateHandler;

import valvovia.g6e;
import valvovia.hca;
import valvovia.i5b;
import valvovia.mo7;
import valvovia.p4e;
import valvovia.qo7;
import valvovia.vb9;
import valvovia.zlb;

/**
 * The fields are untyped. The ad-view constructor puts a VastAdView in clock and a session in
 * owner, while the media clock methods cast clock to mo7 and owner to zlb.
 */
public final class RendererMediaClock implements mo7 {
    public Object clock;
    public Object owner;
    public Object renderer;
    public Object listener;
    public boolean paused;
    public boolean enabled;

    public RendererMediaClock() {
        this.enabled = false;
        this.paused = false;
    }

    public RendererMediaClock(VastAdView adView, p4e session, int mode, List creatives) {
        this.enabled = false;
        this.paused = false;

        this.clock = adView;
        this.owner = session;
        adView.creatives = creatives;
    }

    public void resume() {
        g6e session = (p4e) owner;
        // The resume event is sent only when enabled and a session is set.
        if (session != null && enabled) {
            session.j(JavaScriptMessage.MsgType.resume);
        }
    }

    /**
     * Only one renderer clock may be held. A different non-null clock while one is already set
     * throws, and the same clock or none is ignored. A newly adopted clock receives owner's
     * current playback parameters.
     */
    public void enableRenderer(hca rnd) throws ExoPlaybackException {
        mo7 candidate = rnd.getMediaClock();
        if (candidate != null) {
            mo7 activeClock = (mo7) clock;
            if (candidate != activeClock) {
                if (activeClock != null) {
                    throw ExoPlaybackException.c(new IllegalStateException("Multiple renderer media clocks enabled."), 1000);
                }
                clock = candidate;
                renderer = rnd;
                vb9 parameters = (vb9) ((zlb) owner).f;
                ((qo7) candidate).setPlaybackParameters(parameters);
            }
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
        if ((p4e) owner != null && enabled) {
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

            ((p4e) owner).j(JavaScriptMessage.MsgType.pause);
        }
    }

    public void pause() {
        if ((p4e) owner != null) {
            paused = true;
            ((VastAdView) clock).getName();
            ((p4e) owner).j(JavaScriptMessage.MsgType.pause);
        }
    }

    public void removeListeners() {
        g6e session = (p4e) owner;
        if (session != null) {
            session.c.remove((MidRollEventHandler) listener);
            g6e current = (p4e) owner;
            ((List) current.d.c).remove((MidRollStateHandler) renderer);
        }
    }

    /**
     * Sends destroy, clears pending handler messages, and then drops the session. After that,
     * methods that check owner for null do nothing.
     */
    public void destroy() {
        if ((p4e) owner != null) {
            ((VastAdView) clock).getName();
            p4e session = (p4e) owner;
            session.j(JavaScriptMessage.MsgType.destroy);
            i5b pl = session.s;
            if (pl != null) {
                ((Handler) pl.d).removeCallbacksAndMessages(null);
                session.s = null;
            }
        }

        owner = null;
    }

    @Override
    public long getPositionUs() {
        // When enabled, position comes from owner; otherwise it comes from the held clock.
        if (enabled) {
            return ((zlb) owner).getPositionUs();
        } else {
            mo7 active = ((mo7) clock);
            return active.getPositionUs();
        }
    }

    @Override
    public vb9 getPlaybackParameters() {
        return clock != null ? ((mo7) clock).getPlaybackParameters() : (vb9) ((zlb) owner).f;
    }

    @Override
    public void setPlaybackParameters(vb9 vb9Var) {
        // Parameters go to the clock first. What the clock actually accepted is then passed to
        // owner, so both agree.
        if (clock != null) {
            ((mo7) clock).setPlaybackParameters(vb9Var);
            vb9Var = ((mo7) clock).getPlaybackParameters();
        }

        ((zlb) owner).setPlaybackParameters(vb9Var);
    }

    @Override
    public boolean b() {
        // Always false when enabled.
        return !enabled && ((mo7) clock).b();
    }
}
