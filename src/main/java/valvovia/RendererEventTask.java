/*
 * Runnable that delivers one decoder-initialized event. It carries a listener, a decoder name, the
 * initialized timestamp and the initialization duration until run is called. eventType decides how
 * listener and decoderName are cast and which callback receives the two long values. Cases 0 and 2
 * first unwrap an inner listener from a holder.
 */
package valvovia;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class RendererEventTask implements Runnable {
    /**
     * Values 0 to 6 select specific targets; any other value takes the default branch.
     */
    public final int eventType;
    public final Object listener;
    /**
     * Usually a decoder name String, but case 6 casts it to Boolean and the default branch casts
     * it to another type.
     */
    public final Object decoderName;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;

    public RendererEventTask(Object listener, Object decoderName, int eventType, long initializedTimestampMs, long initializationDurationMs) {
        this.eventType = eventType;
        this.listener = listener;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        Object decoderName = this.decoderName;
        Object listener = this.listener;

        switch (eventType) {
            case 0:
                // The audio holder's inner listener receives the name, the timestamp and the
                // duration directly.
                AudioDecoderHolder audioDecoderHolder = (AudioDecoderHolder) listener;
                String audioDecoderMessage = (String) decoderName;
                AudioDecoderListener audioDecoderListener = (AudioDecoderListener) audioDecoderHolder.listener;
                String audioDecoderTag = BinarySearch.TAG;
                audioDecoderListener.onAudioDecoderInitialized(audioDecoderMessage, this.initializedTimestampMs, initializationDurationMs);
                break;
            case 1:
                // The dispatcher's static helper receives the dispatcher itself as its first
                // argument.
                AudioRendererEventListener.EventDispatcher.j((AudioRendererEventListener.EventDispatcher) listener, (String) decoderName, this.initializedTimestampMs, initializationDurationMs);
                break;
            case 2:
                VideoDecoderHolder videoDecoderHolder = (VideoDecoderHolder) listener;
                String videoDecoderMessage = (String) decoderName;
                VideoDecoderListener videoDecoderListener = (VideoDecoderListener) videoDecoderHolder.listener;
                String videoDecoderTag = BinarySearch.TAG;
                videoDecoderListener.onVideoDecoderInitialized(videoDecoderMessage, this.initializedTimestampMs, initializationDurationMs);
                break;
            case 3:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) listener, (String) decoderName, this.initializedTimestampMs, initializationDurationMs);
                break;
            case 4:
                ((yads.cl) listener).b((String) decoderName, this.initializedTimestampMs, initializationDurationMs);
                break;
            case 5:
                ((yads.fj3) listener).b((String) decoderName, this.initializedTimestampMs, initializationDurationMs);
                break;
            case 6:
                // Case 6 and the default branch cast listener to the same type but cast
                // decoderName differently, so the payload must match eventType.
                com.my.tracker.obfuscated.i2.f((com.my.tracker.obfuscated.i2) listener, (Boolean) decoderName, this.initializedTimestampMs, initializationDurationMs);
                break;
            default:
                com.my.tracker.obfuscated.i2.j((com.my.tracker.obfuscated.i2) listener, (com.my.tracker.obfuscated.b3) decoderName, this.initializedTimestampMs, initializationDurationMs);
                break;
        }
    }
}
