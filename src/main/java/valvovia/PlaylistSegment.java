/*
 * Pairs an HLS segment or part with its start time in microseconds and an index.
 */
package valvovia;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

public final class PlaylistSegment {
    public final int index;
    public final boolean isPreload;
    public final HlsMediaPlaylist.SegmentBase segment;
    public final long startTimeUs;

    public PlaylistSegment(HlsMediaPlaylist.SegmentBase segmentBase, long startTimeUs, int index) {
        this.segment = segmentBase;
        this.startTimeUs = startTimeUs;
        this.index = index;
        // Only an HLS part can be a preload hint, so a full segment always gets false.
        this.isPreload = segmentBase instanceof HlsMediaPlaylist.Part ? ((HlsMediaPlaylist.Part) segmentBase).isPreload : false;
    }
}
