/*
 * Multi-purpose callback object that implements many single-method interfaces. For the methods
 * that branch, the kind fixed at construction picks the behaviour: executor choice,
 * context-derived strings, status code, listener events and DRM release. The static helpers read
 * Insets edges, set the cutout mode, or build a message and throw. The two-argument constructor
 * keeps only the kind.
 */
package valvovia;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.text.Charsets;
import kotlin.Lazy;

public final class InsetsReader implements DrmSessionManager.DrmSessionReference, ExecutorFactory, FloatMapping, EventTransformer, ContextValueProvider, Bundleable.Creator, ListenerSet.Event, ListenerBinder, TaskResultMapper, ComponentProvider, ValueFunction {
    public final int kind;

    public InsetsReader(int i) {
        this.kind = i;
    }

    public InsetsReader(Object obj, int i) {
        this.kind = i;
    }

    public static int getTop(Insets insets) {
        return insets.top;
    }

    /**
     * Always throws IllegalArgumentException, naming the tag and both allowed variant tags.
     */
    public static void throwRepeatedExtensionTag(int i, int i1, int i2) {
        String s = "Unexpected repeated extension tag " + i + ", unequal to both non-packed variant " + i1
                + " and packed variant " + i2;
        throw new IllegalArgumentException(s);
    }

    /**
     * Appends the code in decimal and then i1 as a single char to the prefix, so ("bad ", 5, 65)
     * throws with "bad 5A".
     */
    public static void throwWithCodeAndChar(int i, int i1, String s) {
        String s1 = new StringBuilder(s).append(i).append((char) i1).toString();
        throw new IllegalArgumentException(s1.toString());
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * Throws with the prefix followed by o's string form.
     */
    public static void throwIllegalStateFor(Object o, String s) {
        throw new IllegalStateException(new StringBuilder(s).append(o).toString().toString());
    }

    public static void throwRuntime(String s) {
        throw new RuntimeException(s);
    }

    public static int getRight(Insets insets) {
        return insets.right;
    }

    /**
     * Same message shape as the other throw helpers: prefix first, then o's string form.
     */
    public static void throwIllegalState(Object o, String s) {
        String s1 = new StringBuilder(s).append(o).toString();
        throw new IllegalStateException(s1);
    }

    public static int getBottom(Insets insets) {
        return insets.bottom;
    }

    public static void throwRuntimeFor(Object o, String s) {
        throw new RuntimeException(new StringBuilder(s).append(o).toString());
    }

    private final void reset() {
    }

    /**
     * Identity mapping that returns every float unchanged.
     */
    @Override
    public float transform(float f) {
        return f;
    }

    /**
     * Encodes the session event to a string and returns its UTF-8 bytes; the getClass calls throw
     * NullPointerException if the string or the event is null.
     */
    @Override
    public Object apply(Object obj) {
        SessionEvent sessionEvent = (SessionEvent) obj;
        String m = SessionEvents.encoder.encode(sessionEvent);
        m.getClass();
        sessionEvent.getClass();
        EventType eventType = EventType.SESSION_START;
        byte[] bytes = m.getBytes(Charsets.UTF_8);
        bytes.getClass();
        return bytes;
    }

    /**
     * Kinds 12, 13 and 14 each pick a different shared scheduled executor from the registrar; any
     * other kind gets the main-thread executor.
     */
    @Override
    public Object getExecutor(DelayedReset delayedReset) {
        int i = this.kind;
        if (i == 12) {
            return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
        }
        if (i == 13) {
            return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
        }
        if (i == 14) {
            return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
        }
        Lazy lazyValue = ExecutorsRegistrar.a;
        return MainThreadExecutor.INSTANCE;
    }

    @Override
    public String getDeviceType(Context context) {
        int i = this.kind;
        String str = "";
        if (i == 27) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
        }
        if (i == 28) {
            ApplicationInfo applicationInfo2 = context.getApplicationInfo();
            return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
        }
        // Features are checked in a fixed order, so a device reporting both tv and watch counts as
        // tv, and a device matching none gives an empty string.
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            str = "tv";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            str = "watch";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            str = "auto";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            str = "embedded";
        }
        return str;
    }

    /**
     * Wraps the flags in a PlaybackEvents before notifying the listener.
     */
    @Override
    public void bindListener(Object obj, EventFlags eventFlags) {
        ((PlaybackListener) obj).onEvents(new PlaybackEvents(eventFlags));
    }

    @Override
    public Bundleable fromBundle_2(Bundle bundle) {
        return ExoPlaybackException.a(bundle);
    }

    /**
     * Ignores the task: kind 23 reports 403 and any other kind reports -1.
     */
    @Override
    public Object getStatusCode(Task task) {
        int i = -1;
        if (this.kind == 23) {
            i = 403;
        }
        return Integer.valueOf(i);
    }

    @Override
    public void invoke(Object obj) {
        int i = this.kind;
        if (i == 17) {
            ((Player.Listener) obj).onPlayerError(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
        } else if (i == 18) {
            ((PlaybackListener) obj).onPlayerError(androidx.media3.exoplayer.ExoPlaybackException.c(new androidx.media3.exoplayer.ExoTimeoutException("Player release timed out."), 1003));
        } else if (i == 20) {
            ((Player.Listener) obj).onRenderedFirstFrame();
        } else {
            ((PlaybackListener) obj).onRenderedFirstFrame();
        }
    }

    @Override
    public void release() {
        if (this.kind != 4) {
            return;
        }
        DrmSessionManager.DrmSessionReference.a();
    }
}
