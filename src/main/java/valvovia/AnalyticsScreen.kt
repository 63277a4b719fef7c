package valvovia

/** Screens whose showing and hiding the [AnalyticsTracker] reports (event name: the screen's name). */
enum class AnalyticsScreen {
    WatchLaterScreen,
    WatchHistoryScreen,
    AuthDialog,
    Authorization,
    VodDetails,
    ContinueWatchingScreen,
    Series,
}

/** Screens a content card is clicked on ([trackContentClick]). */
enum class ContentScreen {
    WatchLaterVodScreen,
    WatchingHistoryScreen,
    MainScreen,
    ContinueWatchingScreen,
    Series,
    KidsScreen,
    PromotionsScreen,
}
