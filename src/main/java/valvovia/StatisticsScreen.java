package valvovia;

/** A screen reported as shown to the statistics (PlaybackTracker.reportScreen); the constants its callers name. */
public enum StatisticsScreen {
    MainScreen,
    FeedScreen,
    UserScreen,
    MyPurchasesScreen,
    ContentCard,
    PlayerAndInfoPanel,
    SeriesScreen
}
