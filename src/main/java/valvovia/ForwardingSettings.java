/*
 * Decorator around a PlayerViewStatistics that gates some writes on a state source. The gated
 * setters read the VideoSizeProvider's current value on every call, so each decision follows the
 * latest state rather than the state at construction. A call that fails the check is dropped
 * silently: nothing is thrown, queued or replayed once the state changes. All getters and the
 * remaining setters pass through unchanged, and their results come straight from the delegate.
 */
package valvovia;

import java.util.List;
import kotlin.jvm.internal.Reflection;

/**
 * Forwards every PlayerViewStatistics call to delegate. Three calls are the exception: setSelectedIndex,
 * setPosition and setPlaying reach the delegate only while stateFlow holds a StatusObjects value.
 */
public final class ForwardingSettings implements PlayerViewStatistics {

    /**
     * Receives every ungated call, and each gated call when the state allows it.
     */
    public final PlayerViewStatistics delegate;

    /**
     * Only its value at the moment of a gated call matters; it is never cached.
     */
    public final VideoSizeProvider stateFlow;

    static {
        Reflection.getOrCreateKotlinClass(ForwardingSettings.class).getSimpleName();
    }

    public ForwardingSettings(PlayerViewStatistics workSpecRecord, VideoSizeProvider videoSizeProvider) {
        // getClass on each argument throws NullPointerException for null, so neither field can end
        // up null.
        workSpecRecord.getClass();
        videoSizeProvider.getClass();
        this.delegate = workSpecRecord;
        this.stateFlow = videoSizeProvider;
    }

    @Override // valvovia.PlayerViewStatistics
    public final Integer getVideoWidth() {
        // Reads are never gated, so getters report the delegate's own values even while writes are
        // being dropped.
        return this.delegate.getVideoWidth();
    }

    @Override // valvovia.PlayerViewStatistics
    public final Integer getVideoHeight() {
        return this.delegate.getVideoHeight();
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setMuted(Boolean bool) {
        // Ungated: mute changes apply in any state, unlike the selected index, position and
        // playing flag.
        this.delegate.setMuted(bool);
    }

    @Override // valvovia.PlayerViewStatistics
    public final TvPlayerState getPlayerState() {
        return this.delegate.getPlayerState();
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setVideoSource(VideoSource videoSource) {
        // A new source always reaches the delegate, even while position and play requests for it
        // are being dropped.
        this.delegate.setVideoSource(videoSource);
    }

    @Override // valvovia.PlayerViewStatistics
    public final Integer getAudioTrack() {
        return this.delegate.getAudioTrack();
    }

    @Override // valvovia.PlayerViewStatistics
    public final Integer getSubtitleTrack() {
        return this.delegate.getSubtitleTrack();
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setAudioTrack(Integer num) {
        this.delegate.setAudioTrack(num);
    }

    @Override // valvovia.PlayerViewStatistics
    public final List getTracks() {
        return this.delegate.getTracks();
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setSubtitleTrack(Integer num) {
        this.delegate.setSubtitleTrack(num);
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setQuality(Integer num) {
        this.delegate.setQuality(num);
    }

    // Applied only while the state is StatusObjects
    @Override // valvovia.PlayerViewStatistics
    public final void setSelectedIndex(Integer num) {
        // When the check fails the delegate keeps its previous selected index, and the caller gets
        // no signal.
        if (this.stateFlow.getValue() instanceof StatusObjects) {
            this.delegate.setSelectedIndex(num);
        }
    }

    @Override // valvovia.PlayerViewStatistics
    public final int getStreamType() {
        return this.delegate.getStreamType();
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setSubtitlesEnabled(Boolean bool) {
        this.delegate.setSubtitlesEnabled(bool);
    }

    @Override // valvovia.PlayerViewStatistics
    public final Integer getQuality() {
        return this.delegate.getQuality();
    }

    @Override // valvovia.PlayerViewStatistics
    public final Long getPosition() {
        // Can return a value that a dropped setPosition call left unchanged.
        return this.delegate.getPosition();
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setPosition(Long l) {
        // Position changes made while the state is not StatusObjects are lost, not applied later.
        if (this.stateFlow.getValue() instanceof StatusObjects) {
            this.delegate.setPosition(l);
        }
    }

    @Override // valvovia.PlayerViewStatistics
    public final String getTrackId() {
        return this.delegate.getTrackId();
    }

    @Override // valvovia.PlayerViewStatistics
    public final int getBitrate() {
        return this.delegate.getBitrate();
    }

    @Override // valvovia.PlayerViewStatistics
    public final ChannelState getChannelState() {
        return this.delegate.getChannelState();
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setPlayerState(TvPlayerState tvPlayerState) {
        // Ungated even though setPlaying is gated, so the delegate may receive a player state
        // while play and pause requests are ignored.
        this.delegate.setPlayerState(tvPlayerState);
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setPlaying(boolean enabled) {
        // A rejected play or pause leaves the delegate in its current playing state.
        if (this.stateFlow.getValue() instanceof StatusObjects) {
            this.delegate.setPlaying(enabled);
        }
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setVolume(Integer num) {
        this.delegate.setVolume(num);
    }

    @Override // valvovia.PlayerViewStatistics
    public final void selectTrack(int index, String id) {
        // Rejects a null id with NullPointerException before the delegate sees it; index is
        // forwarded unchecked.
        id.getClass();
        this.delegate.selectTrack(index, id);
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setAutoQuality(Boolean bool) {
        this.delegate.setAutoQuality(bool);
    }

    @Override // valvovia.PlayerViewStatistics
    public final void setTrackId(String str) {
        this.delegate.setTrackId(str);
    }

    @Override // valvovia.PlayerViewStatistics
    public final boolean isLive() {
        return this.delegate.isLive();
    }

    @Override // valvovia.PlayerViewStatistics
    public final int getDuration() {
        return this.delegate.getDuration();
    }

    @Override // valvovia.PlayerViewStatistics
    public final Boolean isMuted() {
        return this.delegate.isMuted();
    }

    @Override // valvovia.PlayerViewStatistics
    public final int getBufferSize() {
        return this.delegate.getBufferSize();
    }

    @Override // valvovia.PlayerViewStatistics
    public final void reset() {
        // Reset passes through in every state, including while the gated setters are blocked.
        this.delegate.reset();
    }
}
