/*
 * Forwards MediaCodec frame-rendered events to a FrameRenderCallback. Below API 30 it posts the
 * presentation time to the callback's handler, at the front of its queue; from API 30 on it calls
 * handleFrameRendered directly on the calling thread.
 */
package valvovia;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderListener implements MediaCodec.OnFrameRenderedListener {
    public final int mode;
    public final FrameRenderCallback callback;

    public FrameRenderListener(CodecWrapper codecWrapper, FrameRenderCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        // Both mode branches run the same code, so the mode value does not change what happens.
        int i = this.mode;
        FrameRenderCallback frameCallback = this.callback;
        switch (i) {
            case 0:
                Handler handler = frameCallback.handler;
                // before API 30 the timestamp is posted to the handler split into two ints
                if (Build.VERSION.SDK_INT < 30) {
                    // The 64-bit time is split across Message's two int arguments: 0x100000005
                    // gives arg1 = 1 and arg2 = 5. To rebuild it, the low word must be masked with
                    // 0xFFFFFFFFL, because the (int) cast keeps the sign bit.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    break;
                } else {
                    frameCallback.handleFrameRendered(presentationTimeUs);
                    break;
                }
            default:
                Handler handler2 = frameCallback.handler;
                if (Build.VERSION.SDK_INT < 30) {
                    handler2.sendMessageAtFrontOfQueue(Message.obtain(handler2, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    break;
                } else {
                    frameCallback.handleFrameRendered(presentationTimeUs);
                    break;
                }
        }
    }
}
