/*
 * Holds optional ad position, timing, click link and mark; any field may be null.
 */
package valvovia

import kotlin.time.Duration

internal data class AdsParams(
    val index: Int?,
    val count: Int?,
    val duration: Duration?,
    val skipOffset: Duration?,
    val clickUrl: String?,
    val adsMark: AdMark?
)
