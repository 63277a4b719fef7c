/*
 * Data class for one video ad: content type, video and VAST URLs, tracking, impression, click and
 * error lists, creative duration and an optional skip offset.
 */
package valvovia

import java.util.ArrayList

data class VastVideoModel(
    val adId: String?,
    val contentType: String,
    val videoUrl: String,
    val vastUrl: String,
    val trackingEvents: ArrayList<Any>,
    val extensions: ArrayList<Any>,
    val impression: ArrayList<String>,
    val creativeDuration: Double,
    val skipOffset: Double?,
    val videoClicks: ArrayList<String>,
    val errors: ArrayList<String>,
    val isAdPod: Boolean?,
    val bannerId: String?
)
