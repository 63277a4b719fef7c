/*
 * STAND-IN (not part of the app): the ad server of the players' prerolls, under /ads/, from
 * stubs/data/ads.json (each ad: id, title, length, skip offset, media file, click-through):
 *   GET vast/ID.xml   the ad's VAST 3.0 document (linear creative with its media URL on this
 *                     server); an id the data lacks gets an empty VAST (no ad)
 *   GET media/NAME    the ad's media file (404 for a name no ad has)
 * and, for the live channels of its "channels" part (by channel id):
 *   GET /mds/api/v1/channels/{id}/advertisement  the channel's ad blocks (preroll, midroll, pauseroll:
 *                     VAST addresses, a midroll with the SCTE-35 UPID of its breaks); none for other ids
 *   scteCue           the EXT-X-DATERANGE tag its live playlist carries: an ad break (splice_insert()
 *                     with the channel's UPID, hex SCTE35-OUT) every "breakSeconds", lasting as long
 */
package stubs.backend

import java.io.File
import java.net.HttpURLConnection
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class AdsStandIn(private val backend: LocalBackend) {

    private val ads: List<JsonObject> by lazy {
        Json.parseToJsonElement(File(backend.dataDir, "ads.json").readText()).jsonObject["ads"]!!.jsonArray.map { it.jsonObject }
    }

    private val channels: JsonObject by lazy {
        Json.parseToJsonElement(File(backend.dataDir, "ads.json").readText()).jsonObject["channels"]!!.jsonObject
    }

    fun advertisement(call: LocalBackend.Call, channelId: String) {
        val blocks = channels[channelId]?.jsonObject?.get("blocks")?.toString() ?: "[]"
        call.respond(HttpURLConnection.HTTP_OK, """{"data":$blocks}""", "application/vnd.api+json")
    }

    /** The ad break on air at [now] on the channel's stream, as its playlist tag (null: the channel has none). */
    fun scteCue(channelId: String, now: Instant): String? {
        val channel = channels[channelId]?.jsonObject ?: return null
        val period = channel["breakSeconds"]?.jsonPrimitive?.intOrNull ?: return null
        val start = Instant.ofEpochSecond(now.epochSecond / period * period)
        val upid = channel["upid"]!!.jsonPrimitive.intOrNull!!
        // splice_info_section(): header, splice_insert() out of network at once, its UPID, no descriptors, CRC.
        val section = "FC302500000000000000FFF00A05" + "%08X".format(start.epochSecond / period) + "7FDF" + "%04X".format(upid) + "0000" + "0000" + "00000000"
        return """#EXT-X-DATERANGE:ID="break-${start.epochSecond}",START-DATE="$start",PLANNED-DURATION=$period.0,SCTE35-OUT=0x$section""" + "\n"
    }

    fun register() {
        backend.route("/ads/") { handle(it) }
    }

    private fun handle(call: LocalBackend.Call) {
        val path = call.path.removePrefix("/ads/")
        when {
            path.startsWith("vast/") -> {
                val ad = ads.firstOrNull { it.string("id") == path.removePrefix("vast/").removeSuffix(".xml") }
                call.respond(HttpURLConnection.HTTP_OK, if (ad == null) """<VAST version="3.0"/>""" else vast(ad), "application/xml; charset=utf-8")
            }
            path.startsWith("media/") && ads.any { it.string("media") == path.removePrefix("media/") } ->
                call.respond(HttpURLConnection.HTTP_OK, "media ${path.removePrefix("media/")}", "video/mp4")
            else -> call.respond(HttpURLConnection.HTTP_NOT_FOUND, """{"errors":[{"code":404,"title":"Not found"}]}""")
        }
    }

    private fun vast(ad: JsonObject): String {
        val skip = ad["skipOffsetSeconds"]?.jsonPrimitive?.intOrNull?.let { """ skipoffset="${time(it)}"""" } ?: ""
        val click = ad.string("clickThrough")?.let { "<VideoClicks><ClickThrough>$it</ClickThrough></VideoClicks>" } ?: ""
        return """<VAST version="3.0"><Ad id="${ad.string("id")}"><InLine><AdSystem>local</AdSystem>""" +
            "<AdTitle>${ad.string("title")}</AdTitle><Creatives><Creative><Linear$skip>" +
            "<Duration>${time(ad["durationSeconds"]!!.jsonPrimitive.intOrNull!!)}</Duration><MediaFiles>" +
            """<MediaFile delivery="progressive" type="video/mp4" width="640" height="360">""" +
            "${backend.baseUrl}/ads/media/${ad.string("media")}</MediaFile></MediaFiles>$click" +
            "</Linear></Creative></Creatives></InLine></Ad></VAST>"
    }

    private fun time(seconds: Int) = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

    private fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.contentOrNull
}
