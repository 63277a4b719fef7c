/*
 * Maps deep-link route strings to DeepLinkDestination values and groups each destination under a
 * MainNavigationEvent section. A caller looks up a string in routes, then passes the resulting
 * destination to sectionOf to learn which main section it belongs to.
 */
package valvovia;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public abstract class ScreenRouteMap {
    /**
     * Keys are case-sensitive and mixed in style, so "MAIN" matches but "main" does not, and
     * Map.get returns null for any unlisted route. Kotlin's mapOf keeps insertion order, and if a
     * key were duplicated, the later pair would win.
     */
    public static final Map<String, DeepLinkDestination> routes = kotlin.collections.MapsKt.mapOf(new Pair[]{
        new Pair("MAIN", DeepLinkDestination.Main),
        new Pair("feed", DeepLinkDestination.Feed),
        new Pair("program", DeepLinkDestination.Program),
        new Pair("tv", DeepLinkDestination.Tv),
        new Pair("feed_channels_favorite", DeepLinkDestination.FavoriteTv),
        new Pair("channel", DeepLinkDestination.Channel),
        new Pair("movies", DeepLinkDestination.Films),
        new Pair("VOD_film", DeepLinkDestination.FilmDetails),
        new Pair("VOD_series_without_seasons", DeepLinkDestination.SeriesWithoutSeasonsDetails),
        new Pair("series", DeepLinkDestination.Series),
        new Pair("VOD_series", DeepLinkDestination.SeriesDetails),
        new Pair("kids_screen", DeepLinkDestination.Kids),
        new Pair("collections_screen", DeepLinkDestination.CollectionsScreen),
        new Pair("collection", DeepLinkDestination.CollectionDetails),
        new Pair("promotion_screen", DeepLinkDestination.Promotion),
        new Pair("promotion", DeepLinkDestination.PromotionDetails),
        new Pair("reminders_screen", DeepLinkDestination.Reminder),
        new Pair("profile_screen", DeepLinkDestination.Profile),
        new Pair("services_screen", DeepLinkDestination.SubscriptionsList),
        new Pair("service", DeepLinkDestination.SubscriptionDetails),
        new Pair("promocode_screen", DeepLinkDestination.PromoCode),
        new Pair("VOD_screen", DeepLinkDestination.MyFilms),
        new Pair("purchases_screen", DeepLinkDestination.PurchasesFeed),
        new Pair("watch_later_screen", DeepLinkDestination.WatchLater),
        new Pair("history_screen", DeepLinkDestination.WatchingHistory)
    });

    public static final MainNavigationEvent sectionOf(DeepLinkDestination deepLinkDestination) {
        // For example, "VOD_film" maps to FilmDetails, which lands in Films, and "history_screen"
        // maps to WatchingHistory, which lands in Profile. Several list and detail destinations
        // share one section, so a section cannot be turned back into a single destination.
        switch (deepLinkDestination) {
            case Main:
            case Feed:
            case Program:
                return MainNavigationEvent.Main;
            case Tv:
            case FavoriteTv:
            case Channel:
                return MainNavigationEvent.Channels;
            case Films:
            case FilmDetails:
            case SeriesWithoutSeasonsDetails:
                return MainNavigationEvent.Films;
            case Series:
            case SeriesDetails:
                return MainNavigationEvent.Series;
            case Kids:
                return MainNavigationEvent.Kids;
            case CollectionsScreen:
            case CollectionDetails:
                return MainNavigationEvent.Collections;
            case Promotion:
            case PromotionDetails:
                return MainNavigationEvent.Promotions;
            case Reminder:
                return MainNavigationEvent.Reminders;
            case Profile:
            case SubscriptionsList:
            case SubscriptionDetails:
            case PromoCode:
            case MyFilms:
            case PurchasesFeed:
            case WatchLater:
            case WatchingHistory:
                // Profile gathers the account destinations: subscriptions, promo code, purchases,
                // watch later and watching history.
                return MainNavigationEvent.Profile;
            // Reached only by a destination not listed above. A null argument throws
            // NullPointerException before any case is tested.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
