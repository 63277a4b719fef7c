/*
 * Lists the IPTV player and channel-list events as enum constants; each constant carries its event
 * name in key, and every key shown here is spelled exactly like its constant.
 */
package valvovia

/** The IPTV player and channel-list events of IptvEventTracker; [key] is the event name sent. */
enum class IptvEventType(@JvmField val key: String) {
    /**
     * The key is a string literal of its own, so renaming a constant leaves the sent event name
     * unchanged; only editing the string changes what is sent.
     */
    TimelinePauseButtonPressed("TimelinePauseButtonPressed"),
    TimelinePlayButtonPressed("TimelinePlayButtonPressed"),
    TimelineChangedButtonPressed("TimelineChangedButtonPressed"),
    LiveButtonPressed("LiveButtonPressed"),
    BannerChannelsFeed("BannerChannelsFeed"),
    BannerProgramsFeed("BannerProgramsFeed"),
    AddFavoriteButtonPressed("AddFavoriteButtonPressed"),
    RemoveFavoriteButtonPressed("RemoveFavoriteButtonPressed"),
    MoreChannelButtonPressed("MoreChannelButtonPressed"),
    StartoverButtonPressed("StartoverButtonPressed"),
    CatchUpButtonPressed("CatchUpButtonPressed"),
    SubtitlesLanguageSelected("SubtitlesLanguageSelected"),
    SubtitlesDisableSelected("SubtitlesDisableSelected"),
    SubtitlesButtonPressed("SubtitlesButtonPressed"),
    SearchButtonPressed("SearchButtonPressed"),
}
