package valvovia.interactor

import com.zenrorio.phoenix.core.model.ui.series.Series

/** The series loads of the episode player's series overlay, for the user's DRM domain ([domainCode]). */
interface SeriesInteractor {

    /** The series [seriesId] with its seasons and episodes; [erotic] asks for adult content too. */
    suspend fun getSeries(seriesId: String, domainCode: String, erotic: Boolean): Series

    /** The series [seriesId] with its full details (description, staff, ratings, countries, genres). */
    suspend fun getSeriesDetails(seriesId: String, domainCode: String): Series
}
