/*
 * Wraps the platform Spatializer to answer whether audio can be spatialized and which channel
 * masks it supports. The constructor grabs the spatializer and registers a state-change listener
 * that posts to a Handler on the calling thread's looper. Each query first checks that the
 * spatializer exists, reports immersive audio, and is available and enabled, otherwise answering
 * false or m9a.f. Call e to unregister the listener and drop pending posts.
 */
package valvovia;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Objects;

public final class nib {
    public final kk2 d;
    public final boolean b;
    public final Spatializer a;
    public final Handler c;

    public nib(Context context, Runnable onSpatializerStateChanged, Boolean secondaryDisplayApi) {
        AudioManager audioManager = context == null ? null : u60.u(context);
        // A null context, no audio manager, or secondaryDisplayApi set true leaves every field
        // null or false, so all queries report no support and e does nothing.
        if (audioManager == null || (secondaryDisplayApi != null && secondaryDisplayApi)) {
            this.a = null;
            this.b = false;
            this.c = null;
            this.d = null;
            return;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        this.a = spatializer;
        // Cached once here; a later change in immersive level is not reflected in b.
        this.b = spatializer.getImmersiveAudioLevel() != 0;
        // Throws if the constructing thread has no Looper, since requireNonNull rejects a null
        // myLooper.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        this.c = handler;
        kk2 listener = new kk2(onSpatializerStateChanged, 1);
        this.d = listener;
        c80 executor = new c80(handler, 0);
        // Callbacks run through c80 on the handler, so onSpatializerStateChanged fires on the
        // constructing thread.
        spatializer.addOnSpatializerStateChangedListener(executor, listener);
    }

    public final void e() {
        Spatializer spatializer = this.a;
        if (spatializer == null || this.d == null || this.c == null) {
            return;
        }
        spatializer.removeOnSpatializerStateChangedListener(this.d);
        // Clears any state-change posts still queued so none run after removal.
        this.c.removeCallbacksAndMessages(null);
    }

    public final boolean c() {
        Spatializer spatializer = this.a;
        return spatializer != null && spatializer.isAvailable();
    }

    public final boolean d() {
        Spatializer spatializer = this.a;
        return spatializer != null && spatializer.isEnabled();
    }

    public final boolean a(z50 audioAttributes, wf5 format) {
        if (this.a == null || !this.b || !c() || !d()) {
            return false;
        }
        String sampleMimeType = format.p;
        int channelCount = format.J;
        // Some formats report a channel count the platform mask lookup needs adjusted: eac3-joc
        // with 16 becomes 12, iamf with an unknown count of -1 becomes 6, ac4 with 18 or 21
        // becomes 24; all others keep their count.
        int adjustedChannelCount = Objects.equals(sampleMimeType, "audio/eac3-joc") ? channelCount == 16 ? 12 : channelCount : Objects.equals(sampleMimeType, "audio/iamf") ? channelCount == -1 ? 6 : channelCount : (Objects.equals(sampleMimeType, "audio/ac4") && (channelCount == 18 || channelCount == 21)) ? 24 : channelCount;
        int channelMask = format.K;
        // The format's own mask is kept only when it is set and the count was not adjusted; for
        // example eac3-joc with 16 channels ignores the given mask and derives one from 12.
        if (channelMask == -1 || channelCount != adjustedChannelCount) {
            channelMask = tyc.u(adjustedChannelCount);
        }
        // A zero mask means no mask could be derived, so the format is treated as not
        // spatializable without asking the platform.
        if (channelMask == 0) {
            return false;
        }
        // Encoding 2 is AudioFormat.ENCODING_PCM_16BIT, so the check asks about the channel layout
        // and not the compressed encoding.
        AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask);
        int sampleRate = format.L;
        // A rate of -1 means unknown; the builder is then left without a sample rate.
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate);
        }
        Spatializer spatializer = this.a;
        AudioAttributes platformAudioAttributes = audioAttributes.a();
        AudioFormat platformAudioFormat = builder.build();
        return spatializer.canBeSpatialized(platformAudioAttributes, platformAudioFormat);
    }

    public final List b() {
        if (this.a == null || !this.b || !c() || !d()) {
            return m9a.f;
        }
        // From API 36 the platform supplies the masks directly; older versions get a fixed list
        // built by e86.x(252).
        return Build.VERSION.SDK_INT >= 36 ? this.a.getSpatializedChannelMasks() : e86.x(252);
    }
}
