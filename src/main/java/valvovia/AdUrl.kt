/*
 * Serializable ad data holding a URL and an optional scte35Upid, null by default.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
public data class AdUrl(
    val url: String,
    val scte35Upid: Int? = null
) : AdData2 {
    public companion object
}
