/*
 * Reacts to render callbacks for a video renderer. The first rendered frame is posted to the event
 * dispatcher's handler and flagged on the renderer. Dropped frames are counted, and a flush
 * request is passed to the pending flusher when one is set. Frame-info callbacks are ignored.
 */
package valvovia;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.DispatchTask;

public final class SurfaceRenderListener implements RenderCallback {
    public final VideoRenderer player;

    public SurfaceRenderListener(VideoRenderer videoRenderer) {
        this.player = videoRenderer;
    }

    @Override
    public final void onFrameInfo(RenderFrame renderFrame) {
    }

    @Override
    public final void onFirstFrameRendered() {
        VideoRenderer videoRenderer = this.player;
        Surface surface = videoRenderer.surface;
        // Without a surface this callback does nothing, and the first-frame flag stays unset.
        if (surface != null) {
            VideoDecoderHolder videoDecoderHolder = videoRenderer.eventDispatcher;
            Handler handler = (Handler) videoDecoderHolder.handler;
            if (handler != null) {
                // Posts the event with the current elapsed real time. When there is no handler,
                // only the flag below is set.
                handler.post(new DispatchTask(videoDecoderHolder, surface, SystemClock.elapsedRealtime(), 3));
            }
            videoRenderer.renderedFirstFrame = true;
        }
    }

    @Override
    public final void onFrameDropped() {
        VideoRenderer videoRenderer = this.player;
        // Drops are counted only while a surface is attached.
        if (videoRenderer.surface != null) {
            videoRenderer.updateDroppedFrameCounters(0, 1);
        }
    }

    @Override
    public final void onFlushRequested() {
        PendingFlusher pendingFlusher = this.player.pendingFlusher;
        // Flushing is skipped when no flusher is set.
        if (pendingFlusher != null) {
            pendingFlusher.flush();
        }
    }
}
