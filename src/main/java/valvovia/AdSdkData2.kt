/*
 * Wraps an AdSdkData with an optional scte35Upid integer as an AdData2.
 */
package valvovia

@SerializableModel
data class AdSdkData2(
    val extra: AdSdkData,
    val scte35Upid: Int? = null
): AdData2 {
    override fun toString(): String {
        return "AdSdkData(extra=$extra, scte35Upid=$scte35Upid)"
    }
}
