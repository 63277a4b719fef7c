package feedtype

/**
 * Kind of a feed (row of cards), which decides how the feed is loaded and drawn. [value] is the
 * type text the content server (Mds) gives the cards of such a feed, where there is one.
 */
enum class EntityFeedType(val value: String?) {
    DEFAULT(null),
    HOME_PAGE_IP_VOD("vod-metadata"),
    HOME_PAGE_COLLECTION("vod-collections"),
    HOME_PAGE_PROMOTION("promotion"),
    HOME_PAGE_PROGRAM("broadcastprogram"),
    HOME_PAGE_CHANNEL("channel"),
    HOME_PAGE_SUBSCRIPTIONS("service-package-feed-items"),
    HOME_PAGE_CONTINUE_WATCHING(null),
    FAVORITE_CHANNELS(null),
    RECOMMENDATION("ip_vod"),
    USER_RECOMMENDATION(null),
    VOD_COLLECTION_FEED(null),
    VOD_COLLECTION_FEED_ITEMS(null),
    GENRE("genre-groups"),
    SERIAL_GENRE(null),
    SERIAL_WITHOUT_SEASON(null),
    CATCH_UP(null),
    SEARCH_VOD(null),
    SEARCH_PERSON("persons"),
    SEARCH_EPG(null),
    SEARCH_CHANNEL(null),
    SEARCH_CATCHUP(null),
    EPG_GROUP(null),
    FILTER_RESULT(null),
    PERSON(null),
    SIMILAR_FILMS(null),
    WATCH_LATER_VOD(null),
    PURCHASES(null),
    WATCHING_HISTORY(null);

    companion object {
        /** The feed type whose cards have the server type [value]; DEFAULT for any other. */
        @JvmStatic
        fun fromValue(value: String?): EntityFeedType =
            entries.firstOrNull { it.value != null && it.value == value } ?: DEFAULT
    }
}
