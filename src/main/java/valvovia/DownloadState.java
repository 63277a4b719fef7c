/*
 * Holds an ExoPlayer Download together with a paused flag, a raw list of segments and an optional
 * error; the constructor stores its arguments without checking them.
 */
package valvovia;

import com.google.android.exoplayer2.offline.Download;

import java.util.ArrayList;

public final class DownloadState {
    public final Download download;
    public final Exception error;
    public final ArrayList segments;
    public final boolean isPaused;

    public DownloadState(Download download, boolean isPaused, ArrayList arrayList, Exception exc) {
        this.download = download;
        this.isPaused = isPaused;
        this.segments = arrayList;
        this.error = exc;
    }
}
