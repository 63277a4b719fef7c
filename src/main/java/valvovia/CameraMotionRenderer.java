/*
 * Renderer that reads camera-motion samples from its stream and passes each one to a listener as
 * three floats with a stream-relative timestamp. The listener is set through handleMessage with id
 * 8. Enabling the renderer and resetting its position both call the listener's reset hook, and a
 * reset also clears lastTimestampUs so the next render reads again. render reuses the shared
 * sample buffer and the scratch reader for every sample it decodes.
 */
package valvovia;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {
    public CameraMotionListener listener;
    public long lastTimestampUs;
    public final SampleBuffer buffer = new SampleBuffer(1);
    public final DataInput scratch = new DataInput();

    public CameraMotionRenderer() {
        super(6);
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public final void handleMessage(int what, Object message) {
        // Only message id 8 is handled, and it replaces the listener; other ids are ignored.
        if (what == 8) {
            this.listener = (CameraMotionListener) message;
        }
    }

    @Override
    public final void onEnabledInternal() {
        CameraMotionListener motionListener = this.listener;
        if (motionListener != null) {
            motionListener.onCameraMotionReset();
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onPositionResetInternal(long positionUs, boolean joining, boolean sampleStreamIsResetToKeyFrame) {
        // Long.MIN_VALUE is below any position plus 100000, so the next render call starts reading
        // again.
        this.lastTimestampUs = Long.MIN_VALUE;
        CameraMotionListener motionListener = this.listener;
        if (motionListener != null) {
            motionListener.onCameraMotionReset();
        }
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Reads at most 100000 µs ahead of playback. At positionUs 2000000, the loop stops once a
        // sample at or after 2100000 has been read, or when the stream ends.
        while (!hasReadStreamToEnd() && this.lastTimestampUs < 100000 + positionUs) {
            SampleBuffer sampleBuffer = this.buffer;
            sampleBuffer.clear();
            FormatHolder formatHolder = this.formatHolder;
            formatHolder.clear();
            // A read that does not return -4, or a buffer with flag 4 set, ends this call; the
            // next render call goes on reading the same stream.
            if (readSource(formatHolder, sampleBuffer, 0) != -4 || sampleBuffer.hasFlag(4)) {
                break;
            }
            long timeUs = sampleBuffer.timeUs;
            this.lastTimestampUs = timeUs;
            // Samples earlier than readingPositionUs still advance lastTimestampUs but are never
            // sent to the listener.
            boolean isDecodeOnly = timeUs < this.readingPositionUs;
            if (this.listener != null && !isDecodeOnly) {
                sampleBuffer.flip();
                ByteBuffer data = sampleBuffer.data;
                String label = BinarySearch.LABEL;
                float[] rotation;
                // a camera motion sample is a 4-byte prefix followed by three floats
                if (data.remaining() != 16) {
                    rotation = null;
                } else {
                    byte[] bytes = data.array();
                    int limit = data.limit();
                    DataInput dataInput = this.scratch;
                    dataInput.reset(bytes, limit);
                    // The reader is bounded by the buffer's limit and starts past the prefix,
                    // counted from the offset of the backing array.
                    dataInput.setPosition(data.arrayOffset() + 4);
                    rotation = new float[3];
                    for (int i = 0; i < 3; i++) {
                        rotation[i] = Float.intBitsToFloat(dataInput.readInt());
                    }
                }
                // A sample of any other size is dropped, and the loop goes on to the next one.
                if (rotation == null) {
                    continue;
                }
                // Subtracting streamOffsetUs gives the listener a time relative to the stream.
                this.listener.onCameraMotion(this.lastTimestampUs - this.streamOffsetUs, rotation);
            }
        }
    }

    @Override
    public final int supportsFormat(TrackFormat format) {
        // Only the camera-motion MIME type gets capability value 4; every other format gets 0.
        return "application/x-camera-motion".equals(format.sampleMimeType) ? BaseRenderer.createCapabilities(4, 0, 0, 0) : BaseRenderer.createCapabilities(0, 0, 0, 0);
    }
}
