package valvovia

import android.util.Size

/** A video quality of the older player generation: its label, bitrate and resolution (ParcelableCreator2 kind 1 reads these three). */
data class QualityTrack(val text: String?, val value: Int, val size: Size?) : PlayerTrack {
    val bitrate: Int get() = value
    val resolution: Size? get() = size

    companion object {
        /** Orders qualities by picture height (an unknown size first). */
        @JvmField
        val sizeComparator: Comparator<Size?> = compareBy { it?.height ?: -1 }
    }
}
