package valvovia

import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel

/** The sections (films and series, persons, catch-up, EPG, channels) a search for [query] found, each with its first cards. */
data class SearchResult(val items: List<HomePageFeedModel>, val query: String)
