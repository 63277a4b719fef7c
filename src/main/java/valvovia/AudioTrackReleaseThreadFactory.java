/*
 * Creates each thread for the given task under the fixed name ExoPlayer:AudioTrackReleaseThread.
 */
package valvovia;

import java.util.concurrent.ThreadFactory;

public final class AudioTrackReleaseThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
    }
}
