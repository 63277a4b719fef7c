/*
 * Lets parcelize write and read nullable Duration fields. create must read back exactly what write
 * wrote, in the same order.
 */
package parcelers

import android.os.Parcel
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.parcelize.Parceler

/**
 * Parcels a nullable Duration as a presence flag followed by its whole milliseconds.
 */
object DurationParceler : Parceler<Duration?> {
    /**
     * Precision below a millisecond is lost: 1.5 ms is written as 1 and read back as 1 ms.
     */
    override fun create(parcel: Parcel): Duration? =
        if (parcel.readInt() == 0) null else parcel.readLong().milliseconds

    override fun Duration?.write(parcel: Parcel, flags: Int) {
        if (this == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(inWholeMilliseconds)
        }
    }

    /**
     * JvmName gives this plain-argument overload its own JVM name, because the extension write
     * compiles to the same JVM signature.
     */
    @JvmName("writeValue")
    fun write(duration: Duration?, parcel: Parcel, flags: Int) = duration.write(parcel, flags)
}
