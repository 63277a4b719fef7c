package valvovia;

import java.util.List;

/**
 * Player control surface. Its lists: the video qualities (setSubtitles), the subtitle tracks
 * (setTracks) and the audio tracks (setAudioTracks), as both presenters of the older player fill them.
 */
public interface PlayerControls2 {
    void hideControls();

    void onDestroy();

    void pause();

    void play();

    void releasePlayer();

    /** One call under the two presenters' names: the episode presenter's rewind, the live one's seekTo; each overrides one. */
    default void rewind(long position) {
        seekTo(position);
    }

    default void seekTo(long position) {
        rewind(position);
    }

    void seekToStart();

    void setAudioTracks(List<AudioTrackInfo> list);

    void setErrorListener(SubtitleTrack listener);

    void setMuted(boolean muted);

    void setPlaybackListener(QualityTrack listener);

    void setPlayerSettings(WideScreenState wideScreenState);

    void setSubtitleListener(AudioTrackInfo listener);

    void setSubtitles(List<QualityTrack> list);

    void setTracks(List<SubtitleTrack> list);

    void stop();

    MediaItem getCurrentItem();

    PlayerSession getPlaybackState();

    WideScreenState getPlayerSettings();
}
