/*
 * Probes the device for audio encodings and channel counts that AudioTrack can play directly. Both
 * probes share one attribute set: media usage, movie content type and no flags.
 */
package valvovia;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.util.Util;

import java.util.Iterator;

public abstract class AudioSupport {
    public static final AudioAttributes DIRECT_PLAYBACK_ATTRIBUTES = new AudioAttributes.Builder().setUsage(1).setContentType(3).setFlags(0).build();

    /**
     * Walks ExoPlayer's surround-encoding table and keeps each encoding that direct playback
     * supports in stereo at 48 kHz. Encoding 30 is probed only on SDK 34 or later. Encoding 2
     * (16-bit PCM) is always appended at the end, whether or not it was probed.
     */
    public static UrlBuilder2 getSupportedEncodings() {
        final ListBuilder builder = UrlBuilder2.builder();
        final Iterator iterator = AudioCapabilities.ALL_SURROUND_ENCODINGS_AND_MAX_CHANNELS.keySet().iterator();
        while (iterator.hasNext()) {
            final Integer encoding = (Integer) iterator.next();
            final int n = encoding;
            if ((Util.SDK_INT >= 34 || n != 30) && AudioTrack.isDirectPlaybackSupported(new AudioFormat.Builder().setChannelMask(12).setEncoding(n).setSampleRate(48000).build(), AudioSupport.DIRECT_PLAYBACK_ATTRIBUTES)) {
                builder.add(encoding);
            }
        }
        builder.add(2);
        return builder.build();
    }

    /**
     * Tries channel counts from 10 down to 1 and returns the first one that direct playback
     * accepts for encoding n at sample rate n2. The result is therefore the highest supported
     * count, or 0 when none is supported.
     */
    public static int getMaxChannelCount(final int n, final int n2) {
        for (int i = 10; i > 0; --i) {
            if (AudioTrack.isDirectPlaybackSupported(new AudioFormat.Builder().setEncoding(n).setSampleRate(n2).setChannelMask(Util.getAudioTrackChannelConfig(i)).build(), AudioSupport.DIRECT_PLAYBACK_ATTRIBUTES)) {
                return i;
            }
        }
        return 0;
    }
}
