package valvovia;

/** The screen a statistics UI event (UiEventParams) happened on; the constants its callers name. */
public enum UiEventPlace {
    PlayerAndInfoPanel,
    ContentCard,
    PersonCard,
    FeedScreen,
    CollectionFeedScreen,
    PurchasesFeedScreen,
    FilmsScreen
}
