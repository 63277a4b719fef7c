package valvovia;

/** The screen a statistics UI event (ButtonPressedEvent3) happened on; the constants its callers name. */
public enum UiEventPlace {
    PlayerAndInfoPanel,
    ContentCard,
    PersonCard,
    FeedScreen,
    CollectionFeedScreen,
    PurchasesFeedScreen,
    FilmsScreen
}
