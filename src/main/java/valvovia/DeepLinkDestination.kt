package valvovia

/**
 * The screens a deep link can open (the one destination enum: ScreenRouteMap, SectionNames,
 * DeepLinkHandler, MainActivity and the onboarding button actions all use it). The order is
 * fixed: DeepLinkHandler.resolveDestination and MainActivity.onResume dispatch on the ordinal.
 */
enum class DeepLinkDestination {
    Main,
    Feed,
    Program,
    Tv,
    FavoriteTv,
    Channel,
    Films,
    FilmDetails,
    SeriesWithoutSeasonsDetails,
    Series,
    SeriesDetails,
    Kids,
    CollectionsScreen,
    CollectionDetails,
    Promotion,
    PromotionDetails,
    Reminder,
    Profile,
    SubscriptionsList,
    SubscriptionDetails,
    PromoCode,
    MyFilms,
    PurchasesFeed,
    WatchLater,
    WatchingHistory,
}
