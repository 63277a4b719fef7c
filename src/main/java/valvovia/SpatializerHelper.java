/*
 * Wraps the platform Spatializer for track selection. create gets it from AudioManager and returns
 * null if the service is missing. enable registers a state listener that runs on a Handler for the
 * given Looper, once until disable removes it. canSpatialize builds an AudioFormat from a track's
 * format and asks the platform whether it can be spatialized.
 */
package valvovia;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;

public final class SpatializerHelper {
    /**
     * handler and listener are either both set, after enable, or both null, after disable.
     */
    public Handler handler;
    public SpatializerStateListener listener;
    public final Spatializer spatializer;
    public final boolean immersiveAvailable;

    public SpatializerHelper(Spatializer spatializer) {
        this.spatializer = spatializer;
        // Fixed at construction; any non-zero immersive level counts as available.
        this.immersiveAvailable = spatializer.getImmersiveAudioLevel() != 0;
    }

    public static SpatializerHelper create(Context context) {
        // "audio" is the AUDIO_SERVICE name; a missing service yields null, not an exception.
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager == null) {
            return null;
        }
        return new SpatializerHelper(audioManager.getSpatializer());
    }

    public final void enable(DefaultTrackSelector defaultTrackSelector, Looper looper) {
        // Guard that stops a second enable from registering a duplicate listener.
        if (this.listener == null && this.handler == null) {
            this.listener = new SpatializerStateListener(defaultTrackSelector, 0);
            Handler handler = new Handler(looper);
            this.handler = handler;
            // Callbacks are delivered through an executor backed by the handler, so they run on
            // the given looper.
            this.spatializer.addOnSpatializerStateChangedListener(new HandlerBackedExecutor(handler, 0), this.listener);
        }
    }

    public final boolean isAvailable() {
        return this.spatializer.isAvailable();
    }

    public final boolean isEnabled() {
        return this.spatializer.isEnabled();
    }

    public final void disable() {
        SpatializerStateListener listener = this.listener;
        if (listener == null || this.handler == null) {
            return;
        }
        this.spatializer.removeOnSpatializerStateChangedListener(listener);
        ((Handler) Util.castNonNull(this.handler)).removeCallbacksAndMessages(null);
        this.handler = null;
        this.listener = null;
    }

    public final boolean canSpatialize(Format format, AudioAttributes audioAttributes) {
        // A 16-channel EAC3-JOC format is treated as 12 channels; every other format uses its own
        // channel count.
        int channelCount = ("audio/eac3-joc".equals(format.sampleMimeType) && format.channelCount == 16) ? 12 : format.channelCount;
        // Encoding 2 is 16-bit PCM, so the check uses a PCM layout with the derived channel mask.
        AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(Util.getAudioTrackChannelConfig(channelCount));
        int sampleRate = format.sampleRate;
        // A sample rate of -1 is skipped, leaving the builder's default rate.
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate);
        }
        return this.spatializer.canBeSpatialized(audioAttributes.getAudioAttributesV21().audioAttributes, builder.build());
    }
}
