/*
 * Static factories that create Android platform builders for fonts, media-metrics events and
 * content info from the given arguments. A method may only be called on platform releases that
 * include its builder class, since each one references that class directly.
 */
package valvovia;

import android.content.ClipData;
import android.graphics.fonts.Font;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public abstract class PlatformBuilders {
    public static Font.Builder newFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * The int is passed straight to the TrackChangeEvent.Builder constructor as the track type.
     */
    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int i2) {
        return new TrackChangeEvent.Builder(i2);
    }

    /**
     * The int is passed to ContentInfo.Builder as the content source, alongside the clip.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i2) {
        return new ContentInfo.Builder(clipData, i2);
    }
}
