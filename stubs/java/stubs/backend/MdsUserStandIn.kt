/*
 * STAND-IN (not part of the app): the user's side of the Mds content backend, under /mds/, on the
 * items of stubs/data/mds-catalog.json (looked up through MdsContentStandIn): watch later
 * (favourites), watch points, watching history, continue watching, a film's target actions (what
 * the user may do with it: the access check) and purchases. State lives in memory from the
 * server's start: favourites and watch points that the app posts come back in the lists.
 * Cursor lists page with page[size]/page[after] and give the next cursor in meta.page.after.
 * Seasons and episodes of the series come from stubs/data/mds-seasons.json; an episode is an item of
 * its own (vodType "episode") for watch points and actions, sold as its series is, or as its season
 * when the season has offers of its own (then the series' actions offer each season not yet bought as
 * an offer group, and a bought season makes the series and the season's episodes playable).
 * Routes (relative to /mds/):
 *   GET    api/favorite-items                       watch later, last added first
 *   POST   api/favorites/add | api/favorites/delete {"metadataId": id}
 *   POST   api/last-watch-points/ (and /batch)       {"data": {attributes: {second, duration-seconds},
 *                                                    relationships: {vod-metadata: {data: {id}}}}}
 *   GET    api/last-watch-points/?filter[serial]=id  the points of one item
 *   GET    api/watching-history-items/               watched items, last watched first
 *   DELETE api/watching-history-items/?filter[vod-metadata]=id,id
 *   GET    api/continue-watching-items/              watched items not watched to the end
 *   GET    api/v4/vod/action/{id}/                   actions (ContentTier codes): free "watch", avod
 *                                                    "avod" (with ads), tvod and svod "buy" until
 *                                                    bought, an svod one also until held (a subscription
 *                                                    of the caller that holds it is Active: the caller's
 *                                                    dreid, its domain code, is a subscriber's login in
 *                                                    PaymentStandIn; a subscription holds what its feeds
 *                                                    in the catalogue's servicePackages list, an episode
 *                                                    as its series), with their buttons' texts (buying:
 *                                                    its lowest price); a series, the episode to watch
 *                                                    next; a playable one has its stream; a
 *                                                    film sold by offers of its own (the catalogue's
 *                                                    "offers") has them as its offer group, whose
 *                                                    order paid (PaymentStandIn.payOrder) buys it; an
 *                                                    svod one not held, the caller's subscriptions that
 *                                                    hold it and have offers (a guest's: those on sale)
 *                                                    as an SVOD group, an offer of which paid makes its
 *                                                    subscription Active
 *   GET    api/v2/vod/purchases/                     items bought ([purchase]: a test's own call or a paid order)
 *   GET    api/v2/vod/metadata/{series}/seasons/      its seasons, episodes included
 *   GET    api/v2/vod/metadata/{series}/next-episode  the episode to watch next: the last one watched
 *                                                    until it is finished, then the one after it
 *   GET    api/v2/vod/metadata/{episode}/             one episode
 *   GET    /media/vod/{id}/master.m3u8, seg{n}.ts      an item's stream: a multivariant playlist of the
 *                                                    qualities, audio tracks and subtitles that
 *                                                    stubs/data/streams.json declares; each quality
 *                                                    ({height}.m3u8) and audio track (audio_{language}.m3u8)
 *                                                    a VOD playlist as long as the item,
 *                                                    each subtitle track (subs_{language}.m3u8) one
 *                                                    empty WebVTT cue file as long as the item
 */
package stubs.backend

import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class MdsUserStandIn(private val backend: LocalBackend, private val content: MdsContentStandIn) {

    private class WatchPoint(val second: Long, val duration: Long, val at: Long)

    private val favorites = ArrayList<String>()
    private val points = LinkedHashMap<String, WatchPoint>()
    private val purchases = LinkedHashSet<String>()
    private var clock = 0L

    /** What every stream offers (stubs/data/streams.json). */
    private val streamData: JsonObject by lazy {
        Json.parseToJsonElement(java.io.File(backend.dataDir, "streams.json").readText()).jsonObject
    }

    private val seasons: List<JsonObject> by lazy {
        Json.parseToJsonElement(java.io.File(backend.dataDir, "mds-seasons.json").readText()).jsonObject["seasons"]!!
            .let { it as JsonArray }.map { it.jsonObject }
    }

    private fun episodes(season: JsonObject) = (season["episodes"] as JsonArray).map { it.jsonObject }
    private fun seasonsOf(serial: String) = seasons.filter { it.str("serial") == serial }.sortedBy { it.int("number") }
    private fun episodesOf(serial: String) = seasonsOf(serial).flatMap { episodes(it) }
    private fun seasonOf(episodeId: String) = seasons.first { season -> episodes(season).any { it.str("id") == episodeId } }

    /** The catalogue item [id], or an episode as an item sold as its series is. */
    private fun lookup(id: String): JsonObject? = content.item(id) ?: seasons.firstNotNullOfOrNull { season ->
        episodes(season).firstOrNull { it.str("id") == id }?.let { episode ->
            JsonObject(episode + mapOf("vodType" to JsonPrimitive("episode"),
                "monetization" to content.item(season.str("serial"))!!["monetization"]!!))
        }
    }

    fun register() {
        val base = MdsContentStandIn.BASE
        backend.route("$base/api/favorite-items") { call -> cursorList(call, favorites.reversed()) }
        backend.route("$base/api/favorites/") { favorite(it) }
        backend.route("$base/api/last-watch-points/") { watchPoints(it) }
        backend.route("$base/api/watching-history-items/") { history(it) }
        backend.route("$base/api/continue-watching-items/") { call -> cursorList(call, continueWatching()) }
        backend.route("$base/api/v4/vod/action/") { action(it) }
        backend.route("$base/api/v2/vod/purchases/") { call ->
            call.respond(HttpURLConnection.HTTP_OK, list(purchases.toList(), null), MdsContentStandIn.JSON_API)
        }
        seasons.map { it.str("serial") }.distinct().forEach { serial ->
            backend.route("$base/api/v2/vod/metadata/$serial/seasons/") { call -> seasonList(call, serial) }
            backend.route("$base/api/v2/vod/metadata/$serial/next-episode") { call -> nextEpisode(call, serial) }
        }
        seasons.flatMap { episodes(it) }.forEach { episode ->
            val id = episode.str("id")
            backend.route("$base/api/v2/vod/metadata/$id/") { call ->
                call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("data", synchronized(this) { resource(id) }) }.toString(), MdsContentStandIn.JSON_API)
            }
        }
        backend.route("/media/vod/") { stream(it) }
        backends[backend] = this
    }

    private fun stream(call: LocalBackend.Call) {
        val (id, file) = call.path.removePrefix("/media/vod/").split('/') + ""
        val item = lookup(id) ?: return call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "Not found: stream $id"))
        if (file.startsWith("seg")) {
            // A programme table (PAT, then its PMT on PID 0x1000) with no streams: a segment of nothing to decode.
            val packets = listOf("474000100000b00d0001c100000001f0002ab104b2", "475000100002b00d0001c10000fffff0001cc8d73f")
                .flatMap { hex -> hex.chunked(2).map { it.toInt(16).toByte() } + List(188 - hex.length / 2) { 0xFF.toByte() } }.toByteArray()
            call.exchange.responseHeaders.set("Content-Type", "video/mp2t")
            call.exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, packets.size.toLong())
            return call.exchange.responseBody.use { it.write(packets) }
        }
        val length = durationOf(item)
        if (file == "master.m3u8") return call.respond(HttpURLConnection.HTTP_OK, buildString {
            append("#EXTM3U\n#EXT-X-VERSION:4\n")
            for (audio in streamData.arr("audio")) {
                val (language, name) = audio.jsonObject.let { it.str("language") to it.str("name") }
                append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"$name\",LANGUAGE=\"$language\",AUTOSELECT=YES,URI=\"audio_$language.m3u8\"\n")
            }
            for (subtitle in streamData.arr("subtitles")) {
                val (language, name) = subtitle.jsonObject.let { it.str("language") to it.str("name") }
                append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"$name\",LANGUAGE=\"$language\",AUTOSELECT=YES,URI=\"subs_$language.m3u8\"\n")
            }
            for (quality in streamData.arr("qualities")) {
                val q = quality.jsonObject
                append("#EXT-X-STREAM-INF:BANDWIDTH=${q.int("bandwidth")},RESOLUTION=${q.int("width")}x${q.int("height")},")
                append("CODECS=\"avc1.42c01e,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"subs\"\n${q.int("height")}.m3u8\n")
            }
        }, "application/vnd.apple.mpegurl")
        if (file.startsWith("subs_") && file.endsWith(".vtt")) return call.respond(HttpURLConnection.HTTP_OK, "WEBVTT\n", "text/vtt")
        if (file.startsWith("subs_")) return call.respond(HttpURLConnection.HTTP_OK, buildString {
            append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$length\n#EXT-X-PLAYLIST-TYPE:VOD\n")
            append("#EXTINF:$length.0,\n${file.removeSuffix(".m3u8")}.vtt\n#EXT-X-ENDLIST\n")
        }, "application/vnd.apple.mpegurl")
        // A quality ({height}.m3u8) and an audio track (audio_{language}.m3u8) play the same segments.
        call.respond(HttpURLConnection.HTTP_OK, buildString {
            append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT\n#EXT-X-PLAYLIST-TYPE:VOD\n")
            for (n in 0 until (length + SEGMENT - 1) / SEGMENT) append("#EXTINF:${minOf(SEGMENT, length - n * SEGMENT)}.0,\nseg$n.ts\n")
            append("#EXT-X-ENDLIST\n")
        }, "application/vnd.apple.mpegurl")
    }

    /** The offers the item or season [id] is sold by, as served: each names it (contentId, contentName). */
    private fun offersOf(id: String): List<JsonObject>? {
        val season = seasons.firstOrNull { it.str("id") == id }
        val item = season ?: content.item(id) ?: return null
        val name = season?.let { "${content.item(it.str("serial"))!!.str("name")}, Season ${it.int("number")}" } ?: item.str("name")
        return (item["offers"] as? JsonArray)?.map { JsonObject(it.jsonObject + mapOf("contentId" to JsonPrimitive(id),
            "contentName" to JsonPrimitive(name), "monetizationModelDescription" to JsonPrimitive(if (season != null) "TVOD" else item.str("monetization").uppercase()))) }
    }

    /** The offer [offerId] of an item or a season sold by offers of its own, or null. */
    fun offer(offerId: String): JsonObject? = (content.items().map { it.str("id") } + seasons.map { it.str("id") }).firstNotNullOfOrNull { id ->
        offersOf(id)?.firstOrNull { it.str("id") == offerId }
    }

    /** Marks [id] as bought (a test's own call, or an order of its offer paid). */
    fun purchase(id: String) = synchronized(this) { purchases.add(id) }

    private fun favorite(call: LocalBackend.Call) = synchronized(this) {
        if (call.method != "POST") return call.respond(HttpURLConnection.HTTP_BAD_METHOD, error(HttpURLConnection.HTTP_BAD_METHOD, "POST only"))
        val id = Json.parseToJsonElement(call.body).jsonObject["metadataId"]?.jsonPrimitive?.contentOrNull
            ?: return call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "metadataId is required"))
        lookup(id) ?: return call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "Not found: item $id"))
        favorites.remove(id)
        if (call.path.trimEnd('/').endsWith("/add")) favorites.add(id)
        else if (!call.path.trimEnd('/').endsWith("/delete")) return call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "Not found: ${call.path}"))
        call.respond(HttpURLConnection.HTTP_OK, list(listOf(id), null), MdsContentStandIn.JSON_API)
    }

    private fun watchPoints(call: LocalBackend.Call) = synchronized(this) {
        if (call.method == "GET") {
            val id = call.query["filter[serial]"].orEmpty()
            return call.respond(HttpURLConnection.HTTP_OK, list(listOfNotNull(id.takeIf { it in points }), null), MdsContentStandIn.JSON_API)
        }
        val body = Json.parseToJsonElement(call.body).jsonObject["data"]
            ?: return call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "data is required"))
        val entries = if (body is JsonArray) body.map { it.jsonObject } else listOf(body.jsonObject)
        val ids = entries.map { point ->
            val id = point["relationships"]?.jsonObject?.get("vod-metadata")?.jsonObject?.get("data")?.jsonObject
                ?.get("id")?.jsonPrimitive?.contentOrNull ?: return call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "vod-metadata id is required"))
            val item = lookup(id) ?: return call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "Not found: item $id"))
            val attributes = point["attributes"]?.jsonObject
            val second = attributes?.get("second")?.jsonPrimitive?.longOrNull
                ?: return call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "second is required"))
            val duration = attributes["duration-seconds"]?.jsonPrimitive?.longOrNull ?: durationOf(item)
            points[id] = WatchPoint(second, duration, ++clock)
            id
        }
        if (body is JsonArray) call.respond(HttpURLConnection.HTTP_OK, list(ids, null), MdsContentStandIn.JSON_API)
        else call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("data", resource(ids.single())) }.toString(), MdsContentStandIn.JSON_API)
    }

    private fun history(call: LocalBackend.Call) = synchronized(this) {
        if (call.method == "DELETE") {
            val ids = call.query["filter[vod-metadata]"].orEmpty().split(',').filter { it.isNotBlank() }
            if (ids.isEmpty()) return call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "filter[vod-metadata] is required"))
            ids.forEach { points.remove(it) }
            return call.respond(HttpURLConnection.HTTP_NO_CONTENT, "")
        }
        cursorList(call, historyOrder())
    }

    private fun action(call: LocalBackend.Call) {
        val id = call.path.split('/').filter { it.isNotEmpty() }.lastOrNull()
            ?: return call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "Not found: ${call.path}"))
        val item = lookup(id) ?: return call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "Not found: item $id"))
        val monetization = item["monetization"]?.jsonPrimitive?.contentOrNull
        // svod: held when a subscription of the caller (its domain code, dreid: a subscriber's login) that holds it is
        // Active; else sold by those subscriptions that have offers (a guest's: those on sale).
        val packages = if (monetization == "svod") content.packagesOf(if (item.str("vodType") == "episode") seasonOf(id).str("serial") else id) else emptyList()
        val own = backend.payments.subscriptionsOf(call.query["dreid"])
        val held = own.orEmpty().any { it.str("id") in packages && it.str("code") == "Active" }
        val subscriptions = if (held) emptyList() else (own ?: backend.payments.subscriptionsOnSale())
            .filter { it.str("id") in packages && it.arr("offers").isNotEmpty() }
        val (bought, seasonsToBuy) = synchronized(this) {
            val season = seasons.firstOrNull { s -> s.str("id") in purchases && (s.str("serial") == id || episodes(s).any { it.str("id") == id }) }
            (held || id in purchases || season != null) to seasonsOf(id).filter { !held && it["offers"] != null && it.str("id") !in purchases }
        }
        val actions = when {
            monetization == "free" || bought -> listOf("watch") + listOfNotNull("buy".takeIf { seasonsToBuy.isNotEmpty() })
            monetization == "avod" -> listOf("avod")
            else -> listOf("buy")
        }
        val playable = "watch" in actions || "avod" in actions
        val body = buildJsonObject {
            putJsonObject("data") {
                put("id", id); put("type", "vod-actions")
                putJsonObject("attributes") {
                    putJsonArray("actions") { actions.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
                    put("contentId", id)
                    if (playable) put("streamUrl", "${backend.baseUrl}/media/vod/$id/master.m3u8")
                    val groups = listOfNotNull(offersOf(id)?.let { item.str("name") to it }) +
                        seasonsToBuy.map { "Season ${it.int("number")}" to offersOf(it.str("id"))!! }
                    fun price(offer: JsonElement) = offer.jsonObject["totalPrice"]!!.jsonPrimitive.content.toDouble()
                    val prices = (groups.flatMap { it.second } + subscriptions.flatMap { it.arr("offers") }).map(::price)
                    val minPrice = prices.minOrNull() ?: 299.0
                    if ("buy" in actions) put("minPrice", minPrice)
                    // The buttons' texts, one an action: buying names its lowest price; blank, the app's own label.
                    putJsonArray("actionButtonsText") {
                        actions.forEach { add(JsonPrimitive(if (it == "buy") "купить за ${minPrice.toBigDecimal().stripTrailingZeros().toPlainString()} ₽" else "")) }
                    }
                    // A series: the episode to go on with (the next one to watch).
                    nextOf(id)?.let { next ->
                        val season = seasonOf(next.str("id"))
                        put("playbackEpisodeId", next.str("id")); put("playbackSeasonId", season.str("id"))
                        put("continueSeasonNumber", season.int("number")); put("continueEpisodeNumber", next.int("number"))
                    }
                    if ("buy" in actions && (groups.isNotEmpty() || subscriptions.isNotEmpty())) putJsonArray("offerGroups") {
                        groups.forEach { (name, offers) -> add(buildJsonObject {
                            put("monetization-model", if (seasonsToBuy.isEmpty()) monetization!!.uppercase() else "TVOD"); put("offer-group-name", name)
                            put("offer-group-min-price", offers.minOf { it["totalPrice"]!!.jsonPrimitive.content.toDouble() })
                            put("offer-items", JsonArray(offers))
                        }) }
                        // The subscriptions that sell an svod item, each with its offers (lka/subscriptions' entry as an offer group's).
                        if (subscriptions.isNotEmpty()) add(buildJsonObject {
                            put("monetization-model", "SVOD"); put("offer-group-name", item.str("name")); put("offer-group-min-price", subscriptions.flatMap { it.arr("offers") }.minOf(::price))
                            put("subscriptions", JsonArray(subscriptions.map { s -> buildJsonObject {
                                put("service-id", s.str("id")); put("service-name", s.str("name"))
                                put("additional-params", JsonArray(s.arr("additionalParams")))
                                put("service-min-price", s.arr("offers").minOf(::price))
                                put("offer-items", JsonArray(s.arr("offers")))
                            } }))
                        })
                    }
                    synchronized(this@MdsUserStandIn) { points[id] }?.let { put("startWatchSecond", it.second); put("isViewingStarted", true) }
                    put("isFavorite", synchronized(this@MdsUserStandIn) { id in favorites })
                }
            }
        }
        call.respond(HttpURLConnection.HTTP_OK, body.toString(), MdsContentStandIn.JSON_API)
    }

    // ---- series ----

    private fun seasonList(call: LocalBackend.Call, serial: String) = synchronized(this) {
        val list = seasonsOf(serial)
        val body = buildJsonObject {
            put("data", JsonArray(list.map { season ->
                buildJsonObject {
                    put("id", season.str("id")); put("type", "vod-seasons")
                    putJsonObject("attributes") { put("name", "Season ${season.int("number")}"); put("seasonNumber", season.int("number")) }
                    putJsonObject("relationships") {
                        putJsonObject("serial") { putJsonObject("data") { put("id", serial); put("type", "vod-metadata") } }
                        putJsonObject("episodes") {
                            putJsonArray("data") { episodes(season).forEach { add(buildJsonObject { put("id", it.str("id")); put("type", "vod-metadata") }) } }
                        }
                    }
                }
            }))
            put("included", JsonArray(list.flatMap { episodes(it) }.map { resource(it.str("id")) }))
            putJsonObject("meta") { putJsonObject("pagination") { put("offset", 0); put("count", list.size); put("limit", list.size) } }
        }
        call.respond(HttpURLConnection.HTTP_OK, body.toString(), MdsContentStandIn.JSON_API)
    }

    /** The episode of [serial] to watch next: the last one watched until it is finished, then the one after it. */
    private fun nextOf(serial: String): JsonObject? = synchronized(this) {
        val all = episodesOf(serial)
        val last = all.mapIndexedNotNull { index, episode -> points[episode.str("id")]?.let { index to it } }.maxByOrNull { it.second.at }
        when {
            last == null -> all.firstOrNull()
            last.second.second < last.second.duration -> all[last.first]
            else -> all.getOrNull(last.first + 1)
        }
    }

    private fun nextEpisode(call: LocalBackend.Call, serial: String) = synchronized(this) {
        val next = nextOf(serial) ?: return call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "No next episode of $serial"), MdsContentStandIn.JSON_API)
        val body = buildJsonObject {
            put("data", resource(next.str("id")))
            put("included", JsonArray(seasonsOf(serial).map { season ->
                buildJsonObject {
                    put("id", season.str("id")); put("type", "vod-seasons")
                    putJsonObject("attributes") { put("seasonNumber", season.int("number")) }
                }
            }))
        }
        call.respond(HttpURLConnection.HTTP_OK, body.toString(), MdsContentStandIn.JSON_API)
    }

    // ---- lists ----

    private fun historyOrder() = points.entries.sortedByDescending { it.value.at }.map { it.key }

    /** What the user has partly watched (not to the end), last watched first. */
    fun continueWatching(): List<String> = synchronized(this) { historyOrder().filter { points[it]!!.second < points[it]!!.duration } }

    /** The page of [ids] after the page[after] cursor (an index), page[size] long (default 20). */
    private fun cursorList(call: LocalBackend.Call, ids: List<String>) {
        val size = call.query["page[size]"]?.takeIf { it.isNotEmpty() }?.let { it.toIntOrNull() ?: -1 } ?: 20
        val from = call.query["page[after]"]?.takeIf { it.isNotEmpty() }?.let { it.toIntOrNull() ?: -1 } ?: 0
        if (size < 0 || from < 0) return call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "bad page[size] or page[after]"), MdsContentStandIn.JSON_API)
        val page = ids.drop(from).take(size)
        val next = (from + size).takeIf { it < ids.size }?.toString()
        call.respond(HttpURLConnection.HTTP_OK, list(page, next), MdsContentStandIn.JSON_API)
    }

    private fun list(ids: List<String>, after: String?) = buildJsonObject {
        put("data", JsonArray(synchronized(this@MdsUserStandIn) { ids.map { resource(it) } }))
        putJsonObject("meta") { putJsonObject("page") { if (after != null) put("after", after) } }
    }.toString()

    /** The item as the catalogue gives it, with the user's watch point (second, duration-seconds). */
    private fun resource(id: String): JsonElement {
        val item = content.item(id)?.let { content.itemResource(it) } ?: episodeResource(id)
        val point = points[id] ?: return item
        val attributes = JsonObject(item.jsonObject["attributes"]!!.jsonObject + mapOf(
            "second" to kotlinx.serialization.json.JsonPrimitive(point.second),
            "durationSeconds" to kotlinx.serialization.json.JsonPrimitive(point.duration),
        ))
        return JsonObject(item.jsonObject + ("attributes" to attributes))
    }

    private fun episodeResource(id: String): JsonObject {
        val season = seasonOf(id)
        val episode = episodes(season).first { it.str("id") == id }
        return buildJsonObject {
            put("id", id); put("type", "vod-metadata")
            putJsonObject("attributes") {
                put("name", episode.str("name")); put("vodType", "episode")
                put("episodeNumber", episode.int("number")); put("seasonNumber", season.int("number"))
                put("duration", episode.str("duration"))
            }
            putJsonObject("relationships") {
                putJsonObject("serial") { putJsonObject("data") { put("id", season.str("serial")); put("type", "vod-metadata") } }
                putJsonObject("season") { putJsonObject("data") { put("id", season.str("id")); put("type", "vod-seasons") } }
            }
        }
    }

    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
    private fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.contentOrNull?.toIntOrNull()
    private fun JsonObject.arr(key: String) = (this[key] as? JsonArray).orEmpty()

    private fun durationOf(item: JsonObject): Long =
        item["duration"]?.jsonPrimitive?.contentOrNull?.split(':')?.mapNotNull { it.toLongOrNull() }
            ?.fold(0L) { total, part -> total * 60 + part } ?: 0L

    private fun error(code: Int, title: String) = buildJsonObject {
        putJsonArray("errors") { add(buildJsonObject { put("status", code.toString()); put("code", code.toString()); put("title", title) }) }
    }.toString()

    companion object {
        private const val SEGMENT = 60L
        private val backends = java.util.WeakHashMap<LocalBackend, MdsUserStandIn>()

        /** The user stand-in of [backend] (for a test's own purchase). */
        @JvmStatic
        fun of(backend: LocalBackend): MdsUserStandIn = backends[backend]!!
    }
}
