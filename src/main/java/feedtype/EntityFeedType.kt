package feedtype

/**
 * Kind of a feed (row of cards), which decides how the feed is loaded and drawn. [value] is the
 * type text the content server (Mds) gives the cards of such a feed, where there is one.
 * The constants stand at the ordinals the code switches on (FeedActivity's start screen,
 * CategoryListAdapter's row layouts, VodListDataSource's MOVIE 3 and SERIAL_WITH_SEASON 23).
 */
enum class EntityFeedType(val value: String?) {
    FILM(null),
    RECOMMENDATION("ip_vod"),
    SEARCH_VOD(null),
    MOVIE(null),
    DEFAULT(null),
    SEARCH_PERSON("persons"),
    SEARCH_EPG(null),
    SEARCH_CHANNEL(null),
    SEARCH_CATCHUP(null),
    UNKNOWN(null),
    EPG_GROUP(null),
    SIMILAR_FILMS(null),
    HOME_PAGE_CHANNEL("channel"),
    HOME_PAGE_CHANNEL_RECOMMENDATIONS(null),
    HOME_PAGE_IP_VOD("vod-metadata"),
    HOME_PAGE_PROMOTION("promotion"),
    HOME_PAGE_PROGRAM("broadcastprogram"),
    HOME_PAGE_CONTINUE_WATCHING(null),
    HOME_PAGE_COLLECTION("vod-collections"),
    HOME_PAGE_SUBSCRIPTIONS("service-package-feed-items"),
    PURCHASES(null),
    SERIES(null),
    CATCH_UP(null),
    SERIAL_WITH_SEASON(null),
    GENRE("genre-groups"),
    VOD_COLLECTION_FEED(null),
    WATCH_LATER_VOD(null),
    FAVORITE_CHANNELS(null),
    WATCHING_HISTORY(null),
    SERIAL_GENRE(null),
    PERSON(null),
    SERIAL_WITHOUT_SEASON(null),
    VOD_COLLECTION_FEED_ITEMS(null),
    USER_RECOMMENDATION(null),
    FILTER_RESULT(null);

    companion object {
        /** The feed type whose cards have the server type [value]; DEFAULT for any other. */
        @JvmStatic
        fun fromValue(value: String?): EntityFeedType =
            entries.firstOrNull { it.value != null && it.value == value } ?: DEFAULT
    }
}
