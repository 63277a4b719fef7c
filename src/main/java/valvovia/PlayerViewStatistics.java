package valvovia;

import java.util.List;

/**
 * The player's statistics of the current view (StatisticsStore): bitrates, playlist and segment
 * states, full screen and subtitles modes, frame timestamp, programme guide state, network type.
 * The boxed types (Integer, Long, Boolean) can carry no value. StatisticsStore also keeps the
 * player state (TvPlayerState) and the video source state, which join here with those types.
 */
public interface PlayerViewStatistics {
    Integer getCurrentRealBitrate();

    Integer getSegmentLastState();

    void setFullscreenMode(Boolean fullscreen);

    Integer getCurrentInstantBitrate();

    Integer getPlaylistLastState();

    void setLastSelectedBitrate(Integer bitrate);

    List getUrlEntries();

    void setPlaylistLastState(Integer state);

    void setCurrentInstantBitrate(Integer bitrate);

    void setCurrentRealBitrate(Integer bitrate);

    int getNetworkTypeCode();

    void setHasCurrentFollowingEpg(Boolean hasEpg);

    Integer getLastSelectedBitrate();

    Long getCurrentFrameTimestamp();

    void setCurrentFrameTimestamp(Long timestamp);

    String getId();

    int getPlayerType();

    void setSubtitlesMode(boolean z);

    void setSegmentLastState(Integer state);

    void addUrlEntry(int value, String url);

    void setHasScheduledEpg(Boolean hasEpg);

    void setVideoSourceId(String s);

    boolean isRetryable();

    int getEpgStateCode();

    Boolean getFullscreenMode();

    int getPlaybackMode();

    void resetSubtitlesMode();

    TvPlayerState getPlayerState();

    void setPlayerState(TvPlayerState playerState);

    void setVideoSourceState(VideoSource source);

    EfState getVideoSourceState();

    /** A press on play (the older live presenter) starts anew: the last playlist and segment states were the earlier start's. */
    default void send(valvovia.live.PlayStartedEvent event) {
        setPlaylistLastState(null);
        setSegmentLastState(null);
    }
}
