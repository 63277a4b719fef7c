package valvovia

import feedtype.EntityFeedType
import xc.HomePageInteractor

/** The films section's rows: the content server's "films" feeds, paged as the series section's. */
class CategoriesViewModel(homePageInteractor: HomePageInteractor, val analyticsTracker: AnalyticsTracker) :
    SeriesCategoriesViewModel(homePageInteractor, FILMS_SECTION, EntityFeedType.FILM) {

    private companion object {
        const val FILMS_SECTION = "films"
    }
}
