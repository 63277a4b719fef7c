/*
 * Maps section strings to DeepLinkDestination values, for example movies to Films, serials to
 * Series and timers to Reminder. A string that is not listed, such as MOVIES in upper case, gets
 * null from Map.get.
 */
package valvovia;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class SectionNames {
    public static final Map SECTIONS = MapsKt.mapOf(
            new Pair("main", DeepLinkDestination.Main),
            new Pair("tv", DeepLinkDestination.Tv),
            new Pair("movies", DeepLinkDestination.Films),
            new Pair("serials", DeepLinkDestination.Series),
            new Pair("kids", DeepLinkDestination.Kids),
            new Pair("collections", DeepLinkDestination.CollectionsScreen),
            new Pair("discount", DeepLinkDestination.Promotion),
            new Pair("timers", DeepLinkDestination.Reminder),
            new Pair("profile", DeepLinkDestination.Profile)
    );
}
