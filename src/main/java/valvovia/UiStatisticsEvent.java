/*
 * Enumerates user-interface statistics events, each carrying the event name string it stands for;
 * code that reports an event should read eventName, because several names differ from the constant
 * name.
 */
package valvovia;

public enum UiStatisticsEvent {

    ContinueWatchButtonPressed("UiContinueWatchButtonPressed"),

    TrailerWatchButtonPressed("UiTrailerWatchButtonPressed"),

    BackButtonPressed("UiBackButtonPressed"),

    SearchButtonPressed("UiSearchButtonPressed"),

    TimelineChangedButtonPressed("UiTimelineChangedButtonPressed"),

    TimelinePauseButtonPressed("UiTimelinePauseButtonPressed"),

    TimelinePlayButtonPressed("UiTimelinePlayButtonPressed"),

    SimilarMoviesFeed("UiSimilarMoviesFeed"),

    /**
     * Reported as UiMoreContentButtonPressed, not UiMoreButtonPressed.
     */
    MoreButtonPressed("UiMoreContentButtonPressed"),

    BannerVodPressed("UiBannerVodPressed"),

    GenresFeed("UiGenresFeed"),

    StartWatchButtonPressed("UiStartWatchButtonPressed"),

    PersonFeed("UiPersonFeed"),

    /**
     * The subtitle pair maps to turn-on and turn-off names rather than to the selection wording of
     * the constants.
     */
    SubtitlesLanguageSelected("UiTurnOnSubtitles"),

    SubtitlesDisableSelected("UiTurnOffSubtitles"),

    /**
     * Event names use the Favourite spelling while the constants use Favorite.
     */
    AddFavoriteButtonPressed("UiAddFavouriteButtonPressed"),

    RemoveFavoriteButtonPressed("UiRemoveFavouriteButtonPressed"),

    RemoveHistoryButtonPressed("UiRemoveHistoryButtonPressed"),

    /**
     * The Show constants report names ending in Shown, and UiWatchRecapButton and
     * UiWatchCreditsButton also report Shown events, unlike the Pressed constants below.
     */
    UiSkipButtonShow("UiSkipButtonShown"),

    UiWatchIntroButtonShow("UiWatchIntroButtonShown"),

    UiWatchRecapButton("UiWatchRecapButtonShown"),

    UiWatchCreditsButton("UiWatchCreditsButtonShown"),

    UiRewindButtonPressed("UiRewindButtonPressed"),

    UiFastForwardButtonPressed("UiFastForwardButtonPressed"),

    UiChangeQuality("UiChangeQuality"),

    UiChangeVoiceLanguage("UiChangeVoiceLanguage"),

    UiSelectSettings("UiSelectSettings"),

    UiWatchIntroButtonPressed("UiWatchIntroButtonPressed"),

    UiWatchRecapButtonPressed("UiWatchRecapButtonPressed"),

    UiWatchCreditsButtonPressed("UiWatchCreditsButtonPressed"),

    /**
     * Reported as UiSkipButtonPressed, without Watch.
     */
    UiWatchSkipButtonPressed("UiSkipButtonPressed"),

    /**
     * The lock and unlock event names include Screen.
     */
    UiLockButtonPressed("UiLockScreenButtonPressed"),

    UiUnlockButtonPressed("UiUnlockScreenButtonPressed"),

    UiTurnOnBorderlessMode("UiTurnOnBorderlessMode"),

    UiTurnOffBorderlessMode("UiTurnOffBorderlessMode");


    public final String eventName;

    UiStatisticsEvent(String eventName) {
        this.eventName = eventName;
    }
}
