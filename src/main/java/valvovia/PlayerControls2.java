package valvovia;

import java.util.List;

/**
 * Player control surface. The track, audio track and subtitle setters take raw lists with no
 * element type fixed here.
 */
public interface PlayerControls2 {
    void hideControls();

    void onDestroy();

    void pause();

    void play();

    void releasePlayer();

    void rewind(long position);

    default void seekTo(long position) {
        rewind(position);
    }

    void seekToStart();

    void setAudioTracks(List<AudioTrackInfo> list);

    void setErrorListener(AudioTrack2 listener);

    void setMuted(boolean muted);

    void setPlaybackListener(ChannelItem2 listener);

    void setPlayerSettings(WideScreenState wideScreenState);

    void setSubtitleListener(AudioTrackInfo listener);

    void setSubtitles(List<ChannelItem2> list);

    void setTracks(List<AudioTrack2> list);

    void stop();

    MediaItem getCurrentItem();

    PlayerSession getPlaybackState();

    WideScreenState getPlayerSettings();
}
