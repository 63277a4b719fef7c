package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

import io.appmetrica.analytics.impl.ec;

import java.io.IOException;

import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity;

import valvovia.AudioDecoderHolder;
import valvovia.AudioDecoderListener;
import valvovia.ComponentRegistry;
import valvovia.LoaderCallback;
import valvovia.LoaderHost;
import valvovia.Preconditions;
import valvovia.ReloadableSource;
import valvovia.TaggedDelegate;

import yads.cl;

/**
 * Forwards one boolean to one target, chosen by mode. Mode fixes the cast applied to target, so a
 * mismatched pair fails with ClassCastException when run.
 */
public final class DispatchRunnable
        implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    /**
     * The exception is not kept. This constructor always selects mode 4, and draining decides
     * whether a new load may start.
     */
    public DispatchRunnable(TaggedDelegate taggedDelegate, IOException exception, boolean draining) {
        mode = 4;
        target = taggedDelegate;
        flag = draining;
    }

    public DispatchRunnable(Object obj, boolean z, int mode) {
        this.mode = mode;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean z = this.flag;
        Object obj = this.target;
        // Any mode outside 0 to 5 falls to the default branch, so target must then be an ec.
        switch (mode) {
            case 0:
                ((MidRollAdManager) obj).controller.onAdBreakScheduled(z);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.g(
                        (AudioRendererEventListener.EventDispatcher) obj,
                        z);
                return;
            case 2:
                AudioDecoderListener audioDecoderListener =
                        (AudioDecoderListener) ((AudioDecoderHolder) obj).listener;
                String tag = ComponentRegistry.TAG;
                audioDecoderListener.onSkipSilenceEnabledChanged(
                        z);
                return;
            case 3:
                ((BaseDetailsActivity) obj).getBinding().playerContainer.setKeepScreenOn(z);
                return;
            case 4:
                LoaderCallback loaderCallback = ((LoaderHost) ((TaggedDelegate) obj).target).loaderCallback;
                loaderCallback.getClass();
                ReloadableSource reloadableSource = (ReloadableSource) loaderCallback.delegate;
                Preconditions.verify(reloadableSource.state);
                // A load starts only when the flag is set and none is active, so a repeated
                // dispatch does not start a second load.
                if (z && reloadableSource.activeLoad == null) {
                    reloadableSource.startLoad();
                    return;
                }
                return;
            case 5:
                ((cl) obj).a(z);
                return;
            default:
                ec.a((ec) obj, z);
        }
    }
}
