/*
 * Player event listener that passes most events to its PlayerEventLogger base, then turns them
 * into updates on the PlayerEventCallbacks host. It drives state flows for playback status,
 * play-when-ready and whether video is rendering, plus callbacks for tracks, loads, errors,
 * bitrate, duration and video size. Rendering goes true on the first rendered frame and false when
 * the video decoder is released or video is disabled. Duration is reported only for streams that
 * are not live and whose timeline window has a known length, and only while the host's playerRef
 * still holds a player.
 */
package valvovia;

import android.util.Size;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;

public final class PlayerEventListener2 extends PlayerEventLogger {

    public final PlayerEventCallbacks host;

    /**
     * The string goes to the logger base; host supplies every state flow and callback used below.
     */
    public PlayerEventListener2(PlayerEventCallbacks callbacks, String s) {
        super(s);
        this.host = callbacks;
    }

    @Override
    public final void onRenderedFirstFrame(EventTimeInfo eventTime, Object output, long renderTimeMs) {
        super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
        ((ValueFlowImpl)this.host.videoRenderingState).updateState(null, Boolean.TRUE);
    }

    @Override
    public final void onPlaybackStateChanged(EventTimeInfo eventTime, int state) {
        super.onPlaybackStateChanged(eventTime, state);
        ((ValueFlowImpl)this.host.playbackState).updateState(null, PlayerExtensions.toPlaybackStatus(state));
    }

    @Override
    public final void onTracksChanged(EventTimeInfo eventTime, TrackInfo tracks) {
        super.onTracksChanged(eventTime, tracks);
        this.host.tracksCallback.invoke(tracks);
    }

    @Override
    public final void onLoadStarted(EventTimeInfo eventTime, CacheRequest loadInfo, MediaLoadInfo mediaLoad) {
        String s = loadInfo.dataSpec.uri.toString();
        this.host.loadStartedCallback.invoke(s, mediaLoad.dataType);
    }

    @Override
    public final void onTimelineChanged(EventTimeInfo eventTime, int reason) {
        super.onTimelineChanged(eventTime, reason);
        Timeline2 timeline = eventTime.timeline;
        // An empty timeline is treated the same as no timeline, so no window is fetched for it.
        if (timeline.isEmpty()) {
            timeline = null;
        }
        LoadState window = timeline == null ? null : timeline.getWindow(eventTime.windowIndex, new LoadState(), 0L);
        // When playerRef holds no player, the timeline change produces no callback.
        ExoPlayer exoPlayer = (ExoPlayer)this.host.playerRef.get();
        if (exoPlayer != null) {
            StreamType streamType = PlayerExtensions.getStreamType(exoPlayer, window);
            // Streams whose type cannot be determined (null) and live streams never report a
            // duration.
            if (streamType != null && streamType != StreamType.Live) {
                Number durationSeconds = null;
                if (window != null) {
                    long durationUs = window.durationUs;
                    // -9223372036854775807L marks an unset duration
                    if (durationUs != -9223372036854775807L) {
                        // Integer division truncates, so 90,500,000 µs becomes 90 s.
                        durationSeconds = durationUs / 1000000L;
                    }
                }
                if (durationSeconds != null) {
                    long seconds = durationSeconds.longValue();
                    if (PlayerEventCallbacks.TAG != null) {
                        ChannelSender logger = AppUtils2.logger;
                    }
                    this.host.durationCallback.invoke(seconds);
                }
            }
        }
    }

    @Override
    public final void onBandwidthEstimate(EventTimeInfo eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // Estimates with zero load time are skipped. The long bitrate is narrowed to int, so
        // values above Integer.MAX_VALUE wrap.
        if(totalLoadTimeMs != 0) {
            int bitrate = (int)bitrateEstimate;
            this.host.bitrateCallback.invoke(bitrate);
        }
    }

    @Override
    public final void onVideoSizeChanged(EventTimeInfo eventTime, VideoDimensions videoSize) {
        super.onVideoSizeChanged(eventTime, videoSize);
        int width = videoSize.width;
        int height = videoSize.height;
        float ratio = videoSize.pixelWidthHeightRatio;
        AppUtils2.logInfo(PlayerEventCallbacks.TAG, StringFormatUtils.appendIntPair(width, height, "onVideoSizeChanged: ", "", " pixelWidthHeightRatio=").append(ratio).toString());
        // The pixel aspect ratio scales only the width, through DensityUtils.roundToInt; 720x576
        // at ratio 1.5 becomes 1080x576, and a ratio of exactly 1.0 passes the size unchanged.
        this.host.videoSizeCallback.invoke(ratio == 1.0f ? new Size(width, height) : new Size(DensityUtils.roundToInt(((float)width) * ratio), height));
    }

    @Override
    public final void onVideoDecoderReleased(EventTimeInfo eventTime, String decoderName) {
        super.onVideoDecoderReleased(eventTime, decoderName);
        ((ValueFlowImpl)this.host.videoRenderingState).updateState(null, Boolean.FALSE);
    }

    @Override
    public final void onLoadError(EventTimeInfo eventTime, CacheRequest loadInfo, MediaLoadInfo mediaLoad, IOException error, boolean wasCanceled) {
        super.onLoadError(eventTime, loadInfo, mediaLoad, error, wasCanceled);
        this.host.loadErrorCallback.invoke(mediaLoad.dataType, error);
    }

    @Override
    public final void onVideoDisabled(EventTimeInfo eventTime, DecoderStats counters) {
        super.onVideoDisabled(eventTime, counters);
        ((ValueFlowImpl)this.host.videoRenderingState).updateState(null, Boolean.FALSE);
    }

    @Override
    public final void onPositionDiscontinuity(EventTimeInfo eventTime, PlayerPositionInfo oldPosition, PlayerPositionInfo newPosition, int reason) {
        super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
        // discontinuityAction runs only when the host's filter returns true for the two positions
        // and the reason.
        if(((Boolean)this.host.discontinuityFilter.invoke(oldPosition, newPosition, reason)).booleanValue()) {
            this.host.discontinuityAction.invoke();
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(EventTimeInfo eventTime, boolean playWhenReady, int reason) {
        super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason);
        ((ValueFlowImpl)this.host.playWhenReadyState).updateState(null, Boolean.valueOf(playWhenReady));
    }

    @Override
    public final void onVideoInputFormatChanged(EventTimeInfo eventTime, VideoFormatInfo format, DecoderReuseInfo reuseInfo) {
        super.onVideoInputFormatChanged(eventTime, format, reuseInfo);
        int width = format.width;
        int height = format.height;
        float ratio = format.pixelWidthHeightRatio;
        AppUtils2.logInfo(PlayerEventCallbacks.TAG, StringFormatUtils.appendIntPair(width, height, "onVideoInputFormatChanged: ", "", " pixelWidthHeightRatio=").append(ratio).toString());
        // The format may give no size; videoFormatCallback fires either way.
        Size size = PlayerExtensions.getVideoSize(format);
        if(size != null) {
            this.host.videoSizeCallback.invoke(size);
        }
        this.host.videoFormatCallback.invoke();
    }

    @Override
    public final void onPlayerError(EventTimeInfo eventTime, PlaybackException playbackException) {
        super.onPlayerError(eventTime, playbackException);
        this.host.errorCallback.invoke(playbackException);
    }
}
