/*
 * Wraps a Series as Parcelable preloaded data. Writing delegates entirely to the series, and
 * reading is done by a PreloadedDataCreator built with the argument 27.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

data class SeriesPreloadedData(
    @JvmField val series: Series
) : SeriesPreloadedContract {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeriesPreloadedData> = PreloadedDataCreator(27)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        series.writeToParcel(parcel, flags)
    }
}
