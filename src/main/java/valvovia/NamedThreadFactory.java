/*
 * Thread factory that gives every thread the same fixed name and picks how the thread is built by
 * kind. Kinds 0 and 2 delegate to two ExoPlayer Util helpers, kind 1 builds a plain Thread, and
 * any other value delegates to yads.lb3.a.
 */
package valvovia;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;
    public final String threadName;

    public NamedThreadFactory(String str, int i) {
        this.kind = i;
        this.threadName = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = this.threadName;
        switch (this.kind) {
            case 0:
                return Util.b(runnable, str);
            case 1:
                return new Thread(runnable, str);
            case 2:
                return Util.d(runnable, str);
            default:
                return yads.lb3.a(str, runnable);
        }
    }
}
