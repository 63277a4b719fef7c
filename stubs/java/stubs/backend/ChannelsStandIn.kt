/*
 * STAND-IN (not part of the app): the live TV endpoints of the Mds backend (JSON:API, under the
 * `/mds/` base), served by LocalBackend from stubs/data/channels.json: channel categories with
 * their channels, each channel's programme guide (a daily schedule of start minutes laid over
 * the days asked for, so current and next programmes follow the clock), the user's favourite
 * channels (kept in memory: add, delete, add a batch, list with cursor paging) and a live HLS
 * stream of each channel (`/live/{id}/index.m3u8` and its segments) that the channels' stream
 * URLs point at. Times are ISO-8601 in UTC.
 * Routes (relative to /mds/ unless absolute):
 *   GET  api/v1/categories/                        categories, channels included
 *   GET  api/v1/channels/ and api/v1/channels/{id}/  channels, one channel
 *   GET  api/v1/programs/?filter[channel]=&filter[from]=&filter[days]=|filter[to]=
 *   GET  api/v1/programs/{id}/                        one programme
 *   GET  api/v1/programs/current_next/[?filter[channel]=]
 *   GET  api/v3/search/catchup/?filter[query]=&page[limit]=&page[offset]=  aired programmes still in
 *        their channel's catch-up window (catchUpHours) whose name or description holds the query,
 *        newest first, paged
 *   GET  api/v1/shows/{id}/ and api/v1/shows/{id}/ratings/  a show (id `{channel id}-{index in its
 *        daily schedule}`, the `show` of its programmes): name, description, duration and the
 *        year, countries, genres and ratings of the data file's "shows"
 *   GET  api/v3/search/epg/?filter[epg_group]=&page[limit]=&page[offset]=  an EPG group (id
 *        `{channel id}-{index in its daily schedule}`): that programme's airings this week, paged
 *   GET  api/favorite-channels?page[size]=&page[after]=
 *   POST api/favorite-channels/add|delete {"channelId": n}, add-batch {"channelIds": [..]}
 *   GET  /live/{id}/index.m3u8  a multivariant playlist of the data file's "audio" and "subtitles" renditions
 *        over one variant (live.m3u8: the live segments /live/{id}/seg{n}.ts); each audio track
 *        (audio_{language}.m3u8) a live playlist of the same segments, each subtitle track (subs_{language}.m3u8)
 *        one of empty WebVTT segments
 *   GET  api/v1/client-configuration/tns/?platform=   the TNS audience counter's settings of the channels
 *        counted (the data file's "tns"); GET api/v1/tns-counter/?...  the counter: each hit's query is kept
 *   (a channel's advertisement info and the SCTE-35 ad breaks of its stream come from AdsStandIn)
 */
package stubs.backend

import java.io.File
import java.net.HttpURLConnection
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class ChannelsStandIn(private val backend: LocalBackend, private val clock: () -> Instant = Instant::now) {

    private val data: JsonObject by lazy {
        Json.parseToJsonElement(File(backend.dataDir, "channels.json").readText()).jsonObject
    }
    private val channels get() = data["channels"]!!.jsonArray.map { it.jsonObject }
    private val categories get() = data["categories"]!!.jsonArray.map { it.jsonObject }

    /** The TNS counter's hits (query parameters), in the order they came. */
    val counterHits = mutableListOf<Map<String, String>>()

    /** Favourite channel ids of the user, in the order they were added. */
    val favorites = LinkedHashSet<String>()

    fun register() {
        backend.route("$BASE/api/v1/categories/") { categories(it) }
        backend.route("$BASE/api/v1/channels/") { channelsCall(it) }
        backend.route("$BASE/api/v1/programs/") { programs(it) }
        backend.route("$BASE/api/v1/programs/current_next/") { currentNext(it) }
        backend.route("$BASE/api/v3/search/epg/") { epgGroup(it) }
        backend.route("$BASE/api/v1/shows/") { show(it) }
        backend.route("$BASE/api/v3/search/catchup/") { searchCatchup(it) }
        backend.route("$BASE/api/favorite-channels") { favoritesCall(it) }
        backend.route("/live/") { stream(it) }
        backend.route("$BASE/api/v1/client-configuration/tns/") { it.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("data", data["tns"]!!) }.toString()) }
        backend.route("$BASE/api/v1/tns-counter/") { call -> synchronized(counterHits) { counterHits += call.query }; call.respond(HttpURLConnection.HTTP_OK, "") }
    }

    private fun categories(call: LocalBackend.Call) {
        val included = LinkedHashMap<String, JsonObject>()
        val list = categories.sortedBy { it.int("position") }.map { category ->
            val ids = category.strings("channels")
            ids.forEach { id -> channel(id)?.let { included[id] = channelResource(it) } }
            buildJsonObject {
                put("id", category.str("id"))
                put("type", "categories")
                putJsonObject("attributes") {
                    put("name", category.str("name"))
                    put("position", category.int("position"))
                }
                putJsonObject("relationships") {
                    putJsonObject("channels") { putJsonArray("data") { ids.forEach { add(ref(it, "channels")) } } }
                }
            }
        }
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            put("data", buildJsonArray { list.forEach { add(it) } })
            put("included", buildJsonArray { included.values.forEach { add(it) } })
        }.toString())
    }

    private fun channelsCall(call: LocalBackend.Call) {
        val id = call.path.removePrefix("$BASE/api/v1/channels/").trim('/')
        if (id.endsWith("/advertisement")) return backend.ads.advertisement(call, id.removeSuffix("/advertisement"))
        if (id.isEmpty()) return call.respond(HttpURLConnection.HTTP_OK, listBody(channels.map { channelResource(it) }))
        val channel = channel(id) ?: return notFound(call, "channel $id")
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("data", channelResource(channel)) }.toString())
    }

    private fun programs(call: LocalBackend.Call) {
        val programId = call.path.removePrefix("$BASE/api/v1/programs/").trim('/')
        if (programId.isNotEmpty()) return program(call, programId)
        val channelId = call.query["filter[channel]"] ?: return badRequest(call, "filter[channel]")
        channel(channelId) ?: return notFound(call, "channel $channelId")
        val from = call.query["filter[from]"]?.let { parseTime(it) } ?: clock().truncatedTo(ChronoUnit.DAYS)
        val to = call.query["filter[to]"]?.let { parseTime(it) }
            ?: from.plus(Duration.ofDays(call.query["filter[days]"]?.toLongOrNull() ?: 1))
        val list = schedule(channelId, from, to)
        call.respond(HttpURLConnection.HTTP_OK, listBody(list.map { programResource(channelId, it) }))
    }

    /** One programme by its id (`{channel id}-{start minute since the epoch}`), as `{"data": programme}`. */
    private fun program(call: LocalBackend.Call, programId: String) {
        val channelId = programId.substringBeforeLast('-')
        val start = programId.substringAfterLast('-').toLongOrNull()?.let { Instant.ofEpochSecond(it * 60) }
        val slot = if (start == null || channel(channelId) == null) null
            else schedule(channelId, start, start.plusSeconds(60)).firstOrNull { it.start == start }
        slot ?: return notFound(call, "program $programId")
        call.respond(HttpURLConnection.HTTP_OK, JsonObject(mapOf("data" to programResource(channelId, slot))).toString())
    }

    private fun currentNext(call: LocalBackend.Call) {
        val now = clock()
        val ids = call.query["filter[channel]"]?.split(",") ?: channels.map { it.str("id") }
        val list = ids.filter { channel(it) != null }.flatMap { id ->
            val around = schedule(id, now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(2)))
            val current = around.indexOfFirst { !it.start.isAfter(now) && it.end.isAfter(now) }
            if (current < 0) emptyList() else around.subList(current, minOf(current + 2, around.size)).map { id to it }
        }
        call.respond(HttpURLConnection.HTTP_OK, listBody(list.map { (id, slot) -> programResource(id, slot) }))
    }

    private fun epgGroup(call: LocalBackend.Call) {
        val group = call.query["filter[epg_group]"] ?: return badRequest(call, "filter[epg_group]")
        val channelId = group.substringBeforeLast('-')
        val entry = data["schedules"]?.jsonObject?.get(channelId)?.jsonArray
            ?.getOrNull(group.substringAfterLast('-').toIntOrNull() ?: -1)?.jsonArray ?: return notFound(call, "epg group $group")
        val from = clock().truncatedTo(ChronoUnit.DAYS)
        val airings = schedule(channelId, from, from.plus(Duration.ofDays(7)))
            .filter { it.name == entry[0].jsonPrimitive.content && !it.start.isBefore(from) }
        val offset = call.query["page[offset]"]?.toIntOrNull() ?: 0
        val limit = call.query["page[limit]"]?.toIntOrNull() ?: airings.size
        val page = airings.drop(offset).take(limit)
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            put("data", buildJsonArray { page.forEach { add(programResource(channelId, it)) } })
            putJsonObject("meta") {
                putJsonObject("pagination") { put("offset", offset); put("count", airings.size); put("limit", limit) }
            }
        }.toString())
    }

    private fun searchCatchup(call: LocalBackend.Call) {
        val query = call.query["filter[query]"]?.lowercase() ?: return badRequest(call, "filter[query]")
        val now = clock()
        val found = channels.filter { (it.int("catchUpHours") ?: 0) > 0 }.flatMap { channel ->
            val id = channel.str("id")
            schedule(id, now.minus(Duration.ofHours(channel.int("catchUpHours")!!.toLong())), now)
                .filter { !it.end.isAfter(now) && (query in it.name.lowercase() || query in it.description.lowercase()) }
                .map { id to it }
        }.sortedByDescending { it.second.start }
        val offset = call.query["page[offset]"]?.toIntOrNull() ?: 0
        val limit = call.query["page[limit]"]?.toIntOrNull() ?: found.size
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            put("data", buildJsonArray { found.drop(offset).take(limit).forEach { (id, slot) -> add(programResource(id, slot)) } })
            putJsonObject("meta") {
                putJsonObject("pagination") { put("offset", offset); put("count", found.size); put("limit", limit) }
            }
        }.toString())
    }

    /** A show by its id, with its countries and genres included; `{id}/ratings/` lists its ratings. */
    private fun show(call: LocalBackend.Call) {
        val path = call.path.removePrefix("$BASE/api/v1/shows/").trim('/')
        val id = path.removeSuffix("/ratings")
        val channelId = id.substringBeforeLast('-')
        val index = id.substringAfterLast('-').toIntOrNull() ?: -1
        val entries = data["schedules"]?.jsonObject?.get(channelId)?.jsonArray?.map { it.jsonArray }.orEmpty()
        val entry = entries.getOrNull(index) ?: return notFound(call, "show $id")
        val extra = data["shows"]?.jsonObject?.get(id)?.jsonObject ?: JsonObject(emptyMap())
        if (path.endsWith("/ratings")) {
            return call.respond(HttpURLConnection.HTTP_OK, listBody(extra["ratings"]?.jsonArray.orEmpty().mapIndexed { i, r ->
                buildJsonObject { put("id", "$id-r$i"); put("type", "ratings"); put("attributes", r) }
            }))
        }
        // A daily slot lasts until the next one starts (the last one until the first of the next day).
        val start = entry[1].jsonPrimitive.content.toLong()
        val next = entries.getOrNull(index + 1)?.get(1)?.jsonPrimitive?.content?.toLong() ?: (entries[0][1].jsonPrimitive.content.toLong() + 1440)
        val named = { type: String -> extra.strings(type).mapIndexed { i, name ->
            buildJsonObject { put("id", "$type-$i"); put("type", type); putJsonObject("attributes") { put("name", name) } }
        } }
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            putJsonObject("data") {
                put("id", id)
                put("type", "shows")
                putJsonObject("attributes") {
                    put("name", entry[0].jsonPrimitive.content)
                    put("description", entry[2].jsonPrimitive.content)
                    put("posterUrl", "${backend.baseUrl}/live/$channelId/banner.png")
                    put("duration", ((next - start) * 60).toString())
                    extra.int("year")?.let { put("year", it) }
                    put("ageRating", 0)
                }
            }
            put("included", buildJsonArray { (named("countries") + named("genres")).forEach { add(it) } })
        }.toString())
    }

    private fun favoritesCall(call: LocalBackend.Call) {
        val action = call.path.removePrefix("$BASE/api/favorite-channels").trim('/')
        if (call.method == "POST") {
            val body = Json.parseToJsonElement(call.body.ifEmpty { "{}" }).jsonObject
            val ids = when (action) {
                "add-batch" -> body["channelIds"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
                else -> listOfNotNull(body["channelId"]?.jsonPrimitive?.contentOrNull)
            }
            if (ids.isEmpty() || ids.any { channel(it) == null }) return badRequest(call, "channelId")
            when (action) {
                "add", "add-batch" -> favorites.addAll(ids)
                "delete" -> favorites.removeAll(ids.toSet())
                else -> return notFound(call, action)
            }
        }
        val size = call.query["page[size]"]?.toIntOrNull() ?: 50
        val all = favorites.toList()
        val start = call.query["page[after]"]?.takeIf { it.isNotEmpty() }?.let { all.indexOf(it) + 1 } ?: 0
        val page = all.drop(start).take(size)
        val after = if (start + page.size < all.size) page.lastOrNull() else null
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject {
            put("data", buildJsonArray { page.mapNotNull { channel(it) }.forEach { add(channelResource(it)) } })
            putJsonObject("meta") { putJsonObject("page") { put("after", after) } }
        }.toString())
    }

    private fun stream(call: LocalBackend.Call) {
        val parts = call.path.removePrefix("/live/").split('/')
        channel(parts[0]) ?: return notFound(call, "stream ${parts[0]}")
        val file = parts.getOrNull(1).orEmpty()
        val sequence = clock().epochSecond / SEGMENT_SECONDS
        when {
            file == "index.m3u8" -> call.respond(HttpURLConnection.HTTP_OK, buildString {
                append("#EXTM3U\n#EXT-X-VERSION:4\n")
                for (audio in renditions("audio")) {
                    val (language, name) = audio.str("language") to audio.str("name")
                    append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"$name\",LANGUAGE=\"$language\",AUTOSELECT=YES,URI=\"audio_$language.m3u8\"\n")
                }
                for (subtitle in renditions("subtitles")) {
                    val (language, name) = subtitle.str("language") to subtitle.str("name")
                    append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"$name\",LANGUAGE=\"$language\",AUTOSELECT=YES,URI=\"subs_$language.m3u8\"\n")
                }
                append("#EXT-X-STREAM-INF:BANDWIDTH=800000,CODECS=\"avc1.42c01e,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"subs\"\nlive.m3u8\n")
            }, "application/vnd.apple.mpegurl")
            // The variant and each audio track play the live segments; a subtitle track as many empty WebVTT ones.
            file == "live.m3u8" || file in renditionPlaylists() -> call.respond(HttpURLConnection.HTTP_OK, buildString {
                append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT_SECONDS\n")
                append("#EXT-X-MEDIA-SEQUENCE:$sequence\n")
                if (file == "live.m3u8") backend.ads.scteCue(parts[0], clock())?.let { append(it) }
                val segment = if (file.startsWith("subs_")) file.removeSuffix(".m3u8") + "_%d.vtt" else "seg%d.ts"
                for (n in sequence until sequence + 3) append("#EXTINF:$SEGMENT_SECONDS.0,\n${segment.format(n)}\n")
            }, "application/vnd.apple.mpegurl")
            file.startsWith("subs_") && file.endsWith(".vtt") -> call.respond(HttpURLConnection.HTTP_OK, "WEBVTT\n", "text/vtt")
            file.startsWith("seg") && file.endsWith(".ts") -> {
                // The segment declares one timed-metadata (ID3) stream and carries no samples: a
                // player finds its tracks, buffers the segment's time and plays it as silence.
                val packet = SEGMENT
                call.exchange.responseHeaders.set("Content-Type", "video/mp2t")
                call.exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, packet.size.toLong())
                call.exchange.responseBody.use { it.write(packet) }
            }
            else -> notFound(call, file)
        }
    }

    /** An MPEG-TS segment of two packets: the PAT (programme 1 at PID 0x1000) and its PMT (an ID3 stream at PID 0x101). */
    private val SEGMENT: ByteArray by lazy {
        fun packet(pid: Int, section: IntArray): ByteArray {
            val crc = section.fold(0xFFFFFFFF.toInt()) { acc, b ->
                (0 until 8).fold(acc xor (b shl 24)) { c, _ -> if (c < 0) (c shl 1) xor 0x04C11DB7 else c shl 1 }
            }
            val body = intArrayOf(0x47, 0x40 or (pid shr 8), pid and 0xFF, 0x10, 0x00) + section +
                intArrayOf(crc ushr 24, (crc ushr 16) and 0xFF, (crc ushr 8) and 0xFF, crc and 0xFF)
            return ByteArray(188) { if (it < body.size) body[it].toByte() else 0xFF.toByte() }
        }
        // table 0 (PAT): stream 1, programme 1 -> PID 0x1000; table 2 (PMT): no PCR PID, stream type 0x15 at PID 0x101
        packet(0, intArrayOf(0x00, 0xB0, 13, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00)) +
            packet(0x1000, intArrayOf(0x02, 0xB0, 18, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xFF, 0xFF, 0xF0, 0x00, 0x15, 0xE1, 0x01, 0xF0, 0x00))
    }

    // ---- the programme guide ----

    class Slot(val name: String, val description: String, val start: Instant, val end: Instant, val index: Int = 0)

    /** The channel's daily schedule laid over the days from [from] to [to]: programmes overlapping that span. */
    fun schedule(channelId: String, from: Instant, to: Instant): List<Slot> {
        val entries = data["schedules"]?.jsonObject?.get(channelId)?.jsonArray?.map { it.jsonArray }.orEmpty()
        if (entries.isEmpty()) return emptyList()
        val firstDay = LocalDate.ofInstant(from, ZoneOffset.UTC).minusDays(1)
        val starts = ArrayList<Pair<Instant, Int>>()
        var day = firstDay
        while (!day.atStartOfDay().toInstant(ZoneOffset.UTC).isAfter(to)) {
            entries.forEachIndexed { i, e ->
                starts += day.atStartOfDay().toInstant(ZoneOffset.UTC).plus(Duration.ofMinutes(e[1].jsonPrimitive.content.toLong())) to i
            }
            day = day.plusDays(1)
        }
        val nextDay = day.atStartOfDay().toInstant(ZoneOffset.UTC).plus(Duration.ofMinutes(entries[0][1].jsonPrimitive.content.toLong()))
        return starts.mapIndexed { k, (start, i) ->
            val end = starts.getOrNull(k + 1)?.first ?: nextDay
            Slot(entries[i][0].jsonPrimitive.content, entries[i][2].jsonPrimitive.content, start, end, i)
        }.filter { it.end.isAfter(from) && it.start.isBefore(to) }
    }

    private fun programResource(channelId: String, slot: Slot) = buildJsonObject {
        put("id", "$channelId-${slot.start.epochSecond / 60}")
        put("type", "programs")
        putJsonObject("attributes") {
            put("name", slot.name)
            put("description", slot.description)
            put("startTime", slot.start.toString())
            put("endTime", slot.end.toString())
            put("ageRating", 0)
        }
        putJsonObject("relationships") {
            putJsonObject("channel") { put("data", ref(channelId, "channels")) }
            putJsonObject("show") { put("data", ref("$channelId-${slot.index}", "shows")) }
        }
    }

    private fun channelResource(channel: JsonObject) = buildJsonObject {
        val id = channel.str("id")
        put("id", id)
        put("type", "channels")
        putJsonObject("attributes") {
            put("name", channel.str("name"))
            put("lcn", channel.int("lcn"))
            put("contentId", channel.str("contentId"))
            put("iconUrl", "${backend.baseUrl}/live/$id/icon.png")
            put("bannerUrl", "${backend.baseUrl}/live/$id/banner.png")
            put("streamUrl", "${backend.baseUrl}/live/$id/index.m3u8")
            if ((channel.int("catchUpHours") ?: 0) > 0) put("catchUpUrl", "${backend.baseUrl}/live/$id/index.m3u8")
            put("isVisible", channel["isVisible"]?.jsonPrimitive?.booleanOrNull ?: true)
            put("isRadio", false)
            put("isNew", false)
            put("isFavorite", id in favorites)
        }
    }

    private fun channel(id: String) = channels.firstOrNull { it.str("id") == id }

    /** The audio tracks or subtitles ([kind]) every channel's live stream declares. */
    private fun renditions(kind: String) = data[kind]?.jsonArray.orEmpty().map { it.jsonObject }

    private fun renditionPlaylists() =
        renditions("audio").map { "audio_${it.str("language")}.m3u8" } + renditions("subtitles").map { "subs_${it.str("language")}.m3u8" }

    private fun parseTime(value: String): Instant? =
        runCatching { java.time.OffsetDateTime.parse(value).toInstant() }.getOrNull()
            ?: runCatching { Instant.parse(value) }.getOrNull()
            ?: value.toLongOrNull()?.let { Instant.ofEpochSecond(it) }

    private fun ref(id: String, type: String) = buildJsonObject { put("id", id); put("type", type) }

    private fun listBody(data: List<JsonObject>) = buildJsonObject {
        put("data", buildJsonArray { data.forEach { add(it) } })
        putJsonObject("meta") {
            putJsonObject("pagination") { put("offset", 0); put("count", data.size); put("limit", data.size) }
        }
    }.toString()

    private fun notFound(call: LocalBackend.Call, what: String) =
        call.respond(HttpURLConnection.HTTP_NOT_FOUND, """{"errors":[{"code":404,"title":"Not found: $what"}]}""")

    private fun badRequest(call: LocalBackend.Call, what: String) =
        call.respond(HttpURLConnection.HTTP_BAD_REQUEST, """{"errors":[{"code":400,"title":"Bad or missing $what"}]}""")

    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
    private fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.intOrNull
    private fun JsonObject.strings(key: String) = this[key]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()

    companion object {
        const val BASE = "/mds"
        const val SEGMENT_SECONDS = 6
    }
}
