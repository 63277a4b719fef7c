/*
 * Declares the player's callbacks for loading, decoding, DRM, tracks, seeking, rendering, errors
 * and state changes, almost all of them stamped with the PlaybackEventTime of the event. Because
 * onEvents is its one abstract method, the interface is functional, and a lambda taking the event
 * time and a PlaybackEvents can implement it. Each default body is empty, so a callback left
 * unoverridden has no effect. New callbacks have to stay default methods: a second abstract one
 * would break every implementation that supplies only onEvents.
 */
package valvovia;

import androidx.media3.common.PlaybackException;

import java.io.IOException;

/**
 * Player event callbacks. Every method except onEvents has an empty default body, so implementers
 * override only the events they care about.
 */
public interface PlayerEventListener3 {
    default void onAudioDecoderInitialized(PlaybackEventTime eventTime, String str) {
    }

    /**
     * onAudioEnabled and onVideoEnabled both receive a DecoderStats, so one helper can handle the
     * stats of either stream.
     */
    default void onAudioEnabled(PlaybackEventTime eventTime, DecoderStats decoderStats) {
    }

    default void onAudioSessionIdChanged(PlaybackEventTime eventTime, int i) {
    }

    default void onBandwidthSample(PlaybackEventTime eventTime, int i, long j, long j2) {
    }

    /**
     * Unlike onDownstreamFormatChanged, this callback passes a DecoderReuseInfo alongside the new
     * TrackFormat.
     */
    default void onDecoderInputFormatChanged(PlaybackEventTime eventTime, TrackFormat trackFormat, DecoderReuseInfo decoderReuseInfo) {
    }

    default void onDownstreamFormatChanged(PlaybackEventTime eventTime, TrackFormat trackFormat) {
    }

    default void onDrmKeysRestored(PlaybackEventTime eventTime, String str) {
    }

    default void onDrmSessionAcquired(PlaybackEventTime eventTime, String str) {
    }

    default void onDroppedFrames(PlaybackEventTime eventTime, int i, long j, long j2) {
    }

    /**
     * onIsPlayingChanged, onPlayWhenReadyChanged and onPlaybackStateChanged are separate callbacks
     * with no shared default. An implementer tracking play state must override each one it relies
     * on.
     */
    default void onIsPlayingChanged(PlaybackEventTime eventTime, boolean z) {
    }

    default void onLoadCompleted(PlaybackEventTime eventTime, MediaLoadInfo mediaLoadInfo) {
    }

    /**
     * The exception and trailing flag reach implementers unchanged. The default body ignores them,
     * so nothing is logged unless this is overridden.
     */
    default void onLoadError(PlaybackEventTime eventTime, CacheRequest cacheRequest, MediaLoadInfo mediaLoadInfo, IOException iOException, boolean z) {
    }

    default void onLoadStarted(PlaybackEventTime eventTime, CacheRequest cacheRequest, MediaLoadInfo mediaLoadInfo) {
    }

    default void onLoadingChanged(PlaybackEventTime eventTime, boolean z) {
    }

    default void onMediaItemTransition(PlaybackEventTime eventTime, int i) {
    }

    default void onMetadata(PlaybackEventTime eventTime, TrackMetadata trackMetadata) {
    }

    default void onPlaybackModeChanged(PlaybackEventTime eventTime, int i) {
    }

    default void onPlaybackParametersChanged(PlaybackEventTime eventTime, PlaybackSettings playbackSettings) {
    }

    default void onPlaybackStateChanged(PlaybackEventTime eventTime, int i) {
    }

    default void onPlaybackSuppressionChanged(PlaybackEventTime eventTime, int i) {
    }

    default void onPlayWhenReadyChanged(PlaybackEventTime eventTime, boolean z, int i) {
    }

    /**
     * Receives a plain Exception, while onPlayerErrorChanged below receives the media3
     * PlaybackException type.
     */
    default void onPlayerError(PlaybackEventTime eventTime, Exception exc) {
    }

    /**
     * The defaults do not forward to each other. Overriding only onPlayerError, or only this
     * method, sees just the errors delivered to that one callback.
     */
    default void onPlayerErrorChanged(PlaybackEventTime eventTime, PlaybackException playbackException) {
    }

    default void onPlayerReady(PlaybackEventTime eventTime) {
    }

    default void onPlayerStateUpdated(PlaybackEventTime eventTime) {
    }

    default void onPositionDiscontinuity(PlaybackEventTime eventTime, int i) {
    }

    default void onPositionUpdate(PlaybackEventTime eventTime, PositionInfo positionInfo, PositionInfo positionInfo2, int i) {
    }

    /**
     * The first frame's target arrives as a plain Object, so using it requires a cast to the
     * expected type.
     */
    default void onRenderedFirstFrame(PlaybackEventTime eventTime, Object obj, long j) {
    }

    default void onRepeatCountChanged(PlaybackEventTime eventTime, int i) {
    }

    default void onRepeatModeChanged(PlaybackEventTime eventTime, int i) {
    }

    default void onSeekBackIncrement(PlaybackEventTime eventTime, long j) {
    }

    default void onSeekCompleted(PlaybackEventTime eventTime) {
    }

    default void onSeekStarted(PlaybackEventTime eventTime) {
    }

    default void onShuffleModeChanged(PlaybackEventTime eventTime, boolean z) {
    }

    default void onSkipSilenceChanged(PlaybackEventTime eventTime, boolean z) {
    }

    default void onStreamStateChanged(PlaybackEventTime eventTime, int i) {
    }

    default void onSurfaceSizeChanged(PlaybackEventTime eventTime, int i, int i2, boolean z) {
    }

    /**
     * The only callback without a PlaybackEventTime. It receives a player handle and a holder
     * instead.
     */
    default void onTimelineUpdate(PlayerHandle playerHandle, AudioDecoderHolder audioDecoderHolder) {
    }

    /**
     * This callback gets only the event time. Track details come through onTracksInfoChanged or
     * onTrackSelectionChanged, which are separate callbacks that need their own overrides.
     */
    default void onTracksChanged(PlaybackEventTime eventTime) {
    }

    default void onTrackSelectionChanged(PlaybackEventTime eventTime, TrackSelection trackSelection) {
    }

    default void onUpstreamDiscarded(PlaybackEventTime eventTime, MediaLoadInfo mediaLoadInfo) {
    }

    default void onVideoDecoderInitialized(PlaybackEventTime eventTime, String str) {
    }

    default void onVideoEnabled(PlaybackEventTime eventTime, DecoderStats decoderStats) {
    }

    default void onVideoFrameProcessing(PlaybackEventTime eventTime, int i, int i2) {
    }

    default void onVideoSizeChanged(PlaybackEventTime eventTime, VideoSize videoSize) {
    }

    default void onVolumeChanged(PlaybackEventTime eventTime, float f) {
    }

    default void onStateCleared(PlaybackEventTime eventTime) {
    }

    default void onTracksInfoChanged(PlaybackEventTime eventTime, TracksSnapshot tracksSnapshot) {
    }

    /**
     * The only abstract method, so every implementation must provide it even if it ignores all the
     * other callbacks.
     */
    void onEvents(PlaybackEventTime eventTime, PlaybackEvents playbackEvents);
}
