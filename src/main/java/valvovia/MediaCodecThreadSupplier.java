/*
 * Supplies one object per get call for a fixed track type. The variant picks either a static
 * factory call or a new, unstarted HandlerThread whose name joins a prefix with the track type.
 */
package valvovia;

import android.os.HandlerThread;

import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecAdapter.Factory;

public final class MediaCodecThreadSupplier implements ProviderApi {
    public final int variant;
    public final int trackType;

    /**
     * Parameters arrive as track type first, then variant, the reverse of the field declaration
     * order.
     */
    public MediaCodecThreadSupplier(int trackType, int variant) {
        this.variant = variant;
        this.trackType = trackType;
    }

    @Override
    public final Object get() {
        int variant = this.variant;
        int trackType = this.trackType;
        switch (variant) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.a(trackType);
            case 1:
                return new HandlerThread(ThreadNames.create(trackType, "ExoPlayer:MediaCodecAsyncAdapter:"));
            case 2:
                return AsynchronousMediaCodecAdapter.Factory.b(trackType);
            default:
                return new HandlerThread(ThreadNames.create(trackType, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
