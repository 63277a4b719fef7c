/*
 * STAND-IN (not part of the app): the content endpoints of the Mds backend (JSON:API, under the
 * `/mds/` base that the config manager hands out), served by LocalBackend from
 * stubs/data/mds-catalog.json: films and series, genres and genre groups, persons, collections,
 * home feeds and the filter configuration. Lists page with page[limit]/page[offset] and say so in
 * meta.pagination (offset, count, limit); item lists filter by feed, collection, genre group,
 * person (and post), genre, country, monetization, content type and year range, and sort by the
 * "ordering" code; search finds the items (or persons) whose name or description holds the query.
 * Attribute keys are the property names of the app's Attributes class; item types are
 * "vod-metadata", "persons", "genres", "vod-collections", "vod-feeds", "genre-groups", "service-package-feeds" and
 * "service-package-feed-items" (a subscription as a card of the home's subscriptions feed, "servicePackages" of the data).
 * Routes (relative to /mds/):
 *   GET api/v3/vod/feeds/?filter[section]=main|serials|kids|collections|promotions|films   a section's feeds with their items
 *                                                             (main's continue-watching feed: what the user has partly watched)
 *   GET api/v3/vod/items/                                     item list (filters above); a feed's list ends with its collections
 *                                                             and its genre groups (a genres feed: "genre-groups" cards)
 *   GET api/v3/vod/collection-content-items/?filter[vod_collection]=id
 *   GET api/v3/vod/collections/{id}/                          one collection
 *   GET api/v2/service-package-feeds/?filter[service_package]=code   a subscription's feeds with their items
 *   GET api/v1/service-package-feed-items/?filter[service_package_feed]=id   one such feed's items
 *   GET api/v2/vod/genre-groups/                              genre groups
 *   GET api/v2/vod/metadata/{id}/                             one item with genres and staff
 *   GET api/v2/vod/metadata/{id}/recommendations/             items sharing a genre
 *   GET api/v2/persons/{id}/                                  one person
 *   GET api/v3/search/vod/ and api/v3/search/persons/         search (filter[query])
 *   GET api/v1/vod/filter-configuration/                      filters and orderings
 *   GET api/v1/vod/user-recommendations/                      recommended to the user: most popular first
 *   GET api/v3/feeds/?filter[feed_group]=VOD_Mobile           the personal recommendation lists (each with its
 *                                                             recommendationsListName and its items, included)
 *   GET api/v1/onboardings/?platform=&filter[is_test]=         the onboardings of that platform (test ones only
 *                                                             when asked for), each with its pages
 */
package stubs.backend

import java.io.File
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Answers the Mds content routes from a JSON catalog that is parsed once, on first use, so later
 * edits to the data file are not seen until a new instance is made. Each handler reads its query
 * parameters, finds objects by linear scans of the catalog's lists and passes the result to page,
 * which either returns the slice with its Paging or has already sent a 400 and returns null so the
 * handler stops. listBody then wraps the data, any included resources and meta.pagination. Feed
 * handlers gather included resources in a LinkedHashMap keyed by type and id, so an item shared by
 * two feeds is sent once, and their refs number meta.position on from items through collections to
 * genre groups. A catalog entry that lacks a key read with !! (such as "items" or "staff") throws,
 * and LocalBackend's dispatch turns that into a 500. Continue-watching ids come from
 * MdsUserStandIn, which gets this instance and registers its own routes last.
 */
class MdsContentStandIn(private val backend: LocalBackend) {

    private val catalog: JsonObject by lazy {
        Json.parseToJsonElement(File(backend.dataDir, "mds-catalog.json").readText()).jsonObject
    }

    private fun list(name: String): List<JsonObject> = catalog[name]!!.jsonArray.map { it.jsonObject }
    private val items get() = list("items")
    private val persons get() = list("persons")
    private val genres get() = list("genres")
    private val user = MdsUserStandIn(backend, this)

    /** A feed's item ids: a continue-watching feed's are what the user has partly watched (MdsUserStandIn). */
    private fun feedItemIds(feed: JsonObject): List<String> =
        if (feed.str("feedType") == "continue_watching_feed") user.continueWatching() else feed.strings("items")

    fun register() {
        backend.route("$BASE/api/v3/vod/feeds/") { feeds(it) }
        backend.route("$BASE/api/v3/vod/items/") { vodItems(it) }
        backend.route("$BASE/api/v3/vod/collection-content-items/") { vodItems(it) }
        backend.route("$BASE/api/v3/vod/collections/") { collection(it) }
        backend.route("$BASE/api/v2/vod/genre-groups/") { genreGroups(it) }
        backend.route("$BASE/api/v2/vod/metadata/") { metadata(it) }
        backend.route("$BASE/api/v2/persons/") { person(it) }
        backend.route("$BASE/api/v3/search/vod/") { searchVod(it) }
        backend.route("$BASE/api/v3/search/persons/") { searchPersons(it) }
        backend.route("$BASE/api/v1/vod/filter-configuration/") { filterConfiguration(it) }
        backend.route("$BASE/api/v2/service-package-feeds/") { packageFeeds(it) }
        backend.route("$BASE/api/v1/service-package-feed-items/") { packageFeedItems(it) }
        backend.route("$BASE/api/v1/vod/user-recommendations/") { call ->
            val (page, pagination) = page(call, items.sortedByDescending { it.int("popularity") ?: 0 }) ?: return@route
            call.respond(HttpURLConnection.HTTP_OK, listBody(page.map { itemResource(it) }, pagination), JSON_API)
        }
        backend.route("$BASE/api/v3/feeds/") { call ->
            val lists = list("recommendations").filter { it.str("group") == call.query["filter[feed_group]"] }
            val included = LinkedHashMap<String, JsonObject>()
            val data = lists.map { feed ->
                val ids = feed["items"]!!.jsonArray.map { it.jsonPrimitive.content }
                ids.forEach { id -> item(id)?.let { included["vod-metadata/$id"] = itemResource(it) } }
                buildJsonObject {
                    put("id", feed.str("id")); put("type", "feeds")
                    putJsonObject("attributes") { put("name", feed.str("name")); put("recommendationsListName", feed.str("listName")) }
                    putJsonObject("relationships") {
                        putJsonObject("vod-items") { putJsonArray("data") { ids.forEachIndexed { pos, id -> add(ref(id, "vod-metadata", pos)) } } }
                    }
                }
            }
            call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("data", JsonArray(data)); put("included", JsonArray(included.values.toList())) }.toString(), JSON_API)
        }
        backend.route("$BASE/api/v1/onboardings/") { call ->
            val test = call.query["filter[is_test]"] == "true"
            val data = list("onboardings")
                .filter { it.str("platform") == call.query["platform"] && (it["isTest"]?.jsonPrimitive?.content == "true") == test }
                .map { o ->
                    buildJsonObject {
                        put("id", o.str("id")); put("type", "onboardings")
                        put("attributes", JsonObject(o - "id" - "platform" - "isTest"))
                    }
                }
            call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("data", JsonArray(data)) }.toString(), JSON_API)
        }
        user.register()
    }

    // ---- requests ----

    private fun feeds(call: LocalBackend.Call) {
        val section = call.query["filter[section]"] ?: "main"
        val all = list("feeds").filter { it.str("section") == section }
        val (page, pagination) = page(call, all) ?: return
        val included = LinkedHashMap<String, JsonObject>()
        val data = page.mapIndexed { index, feed ->
            val itemIds = feedItemIds(feed)
            val collectionIds = feed["collections"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            val groupIds = feed["genreGroups"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            itemIds.forEach { id -> item(id)?.let { included["vod-metadata/$id"] = itemResource(it) } }
            collectionIds.forEach { id -> collectionById(id)?.let { included["vod-collections/$id"] = collectionResource(it) } }
            groupIds.forEach { id -> genreGroupById(id)?.let { included["genre-groups/$id"] = genreGroupResource(it) } }
            buildJsonObject {
                put("id", feed.str("id"))
                put("type", "vod-feeds")
                putJsonObject("attributes") {
                    put("name", feed.str("name"))
                    put("feedType", feed.str("feedType"))
                    put("position", pagination.offset + index)
                    put("vodItemsCount", itemIds.size + collectionIds.size + groupIds.size)
                }
                putJsonObject("relationships") {
                    putJsonObject("vod-items") {
                        putJsonArray("data") {
                            itemIds.forEachIndexed { pos, id -> add(ref(id, "vod-metadata", pos)) }
                            collectionIds.forEachIndexed { pos, id -> add(ref(id, "vod-collections", itemIds.size + pos)) }
                            groupIds.forEachIndexed { pos, id -> add(ref(id, "genre-groups", itemIds.size + collectionIds.size + pos)) }
                        }
                    }
                }
            }
        }
        call.respond(HttpURLConnection.HTTP_OK, listBody(data, pagination, included.values.toList()), JSON_API)
    }

    private fun vodItems(call: LocalBackend.Call) {
        var result: List<JsonObject> = items
        // A feed's collections (then its genre groups) follow its items.
        var feedCollections: List<JsonObject> = emptyList()
        var feedGenreGroups: List<JsonObject> = emptyList()
        var feedPackages: List<JsonObject> = emptyList()
        val q = call.query
        q["filter[vod_feed]"]?.let { id ->
            val feed = list("feeds").firstOrNull { it.str("id") == id } ?: return notFound(call, "feed $id")
            result = feedItemIds(feed).mapNotNull { item(it) }
            feedPackages = feed.strings("servicePackages").mapNotNull { packageById(it) }
            feedCollections = feed["collections"]?.jsonArray?.mapNotNull { collectionById(it.jsonPrimitive.content) }.orEmpty()
            feedGenreGroups = feed["genreGroups"]?.jsonArray?.mapNotNull { genreGroupById(it.jsonPrimitive.content) }.orEmpty()
        }
        q["filter[vod_collection]"]?.let { id ->
            val collection = collectionById(id) ?: return notFound(call, "collection $id")
            result = collection["items"]!!.jsonArray.mapNotNull { item(it.jsonPrimitive.content) }
        }
        q["filter[genre_group]"]?.let { id ->
            val group = list("genreGroups").firstOrNull { it.str("id") == id } ?: return notFound(call, "genre group $id")
            val groupGenres = group.strings("genres")
            result = result.filter { item -> item.strings("genres").any { it in groupGenres } }
        }
        q["filter[person]"]?.let { id ->
            val post = q["filter[person_post]"]?.takeIf { it.isNotEmpty() }
            result = result.filter { item ->
                item["staff"]!!.jsonArray.any {
                    it.jsonObject.str("person") == id && (post == null || it.jsonObject.str("post") == post)
                }
            }
        }
        q["filter[genre]"]?.let { values -> result = result.filter { item -> item.strings("genres").any { it in values.split(',') } } }
        q["filter[country]"]?.let { values -> result = result.filter { item -> item.strings("countries").any { it in values.split(',') } } }
        q["filter[monetization]"]?.let { values -> result = result.filter { it.str("monetization") in values.split(',') } }
        q["filter[vod_type]"]?.takeIf { it.isNotEmpty() && it != "all" }?.let { types ->
            result = result.filter { it.str("vodType") in types.split(',') }
        }
        q["filter[year]"]?.let { range ->
            val bounds = range.split(',', '-').mapNotNull { it.trim().toIntOrNull() }
            if (bounds.isEmpty()) return badRequest(call, "filter[year] must be a year or a range")
            val from = bounds.first()
            val to = bounds.last()
            result = result.filter { (it.int("year") ?: 0) in from..to }
        }
        if (q["is_serials_included"] == "false") result = result.filter { it.str("vodType") != "serial" }
        result = sort(result, q["ordering"]) ?: return badRequest(call, "unknown ordering '${q["ordering"]}'")
        val (page, pagination) = page(call, result.map { itemResource(it) } + feedCollections.map { collectionResource(it) } + feedGenreGroups.map { genreGroupResource(it) } + feedPackages.map { packageResource(it) }) ?: return
        call.respond(HttpURLConnection.HTTP_OK, listBody(page, pagination), JSON_API)
    }

    /** A subscription's (service package's) feeds, each with its items included. */
    private fun packageFeeds(call: LocalBackend.Call) {
        val id = call.query["filter[service_package]"] ?: return badRequest(call, "filter[service_package] is required")
        val pack = packageById(id) ?: return notFound(call, "service package $id")
        val (page, pagination) = page(call, list(pack, "feeds")) ?: return
        val included = LinkedHashMap<String, JsonObject>()
        val data = page.mapIndexed { index, feed ->
            val itemIds = feed.strings("items")
            itemIds.forEach { itemId -> item(itemId)?.let { included["vod-metadata/$itemId"] = itemResource(it) } }
            buildJsonObject {
                put("id", feed.str("id"))
                put("type", "service-package-feeds")
                putJsonObject("attributes") {
                    put("name", feed.str("name"))
                    put("position", pagination.offset + index)
                    put("vodItemsCount", itemIds.size)
                }
                putJsonObject("relationships") {
                    putJsonObject("vod-items") { putJsonArray("data") { itemIds.forEachIndexed { pos, itemId -> add(ref(itemId, "vod-metadata", pos)) } } }
                }
            }
        }
        call.respond(HttpURLConnection.HTTP_OK, listBody(data, pagination, included.values.toList()), JSON_API)
    }

    /** The items of one feed of a subscription. */
    private fun packageFeedItems(call: LocalBackend.Call) {
        val id = call.query["filter[service_package_feed]"] ?: return badRequest(call, "filter[service_package_feed] is required")
        val feed = list("servicePackages").flatMap { list(it, "feeds") }.firstOrNull { it.str("id") == id }
            ?: return notFound(call, "service package feed $id")
        val (page, pagination) = page(call, feed.strings("items").mapNotNull { item(it) }.map { itemResource(it) }) ?: return
        call.respond(HttpURLConnection.HTTP_OK, listBody(page, pagination), JSON_API)
    }

    private fun collection(call: LocalBackend.Call) {
        val id = idAfter(call, "collections") ?: return notFound(call, call.path)
        val collection = collectionById(id) ?: return notFound(call, "collection $id")
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("data", collectionResource(collection)) }.toString(), JSON_API)
    }

    private fun genreGroups(call: LocalBackend.Call) {
        val (page, pagination) = page(call, list("genreGroups")) ?: return
        call.respond(HttpURLConnection.HTTP_OK, listBody(page.map { genreGroupResource(it) }, pagination), JSON_API)
    }

    private fun genreGroupById(id: String) = list("genreGroups").firstOrNull { it.str("id") == id }

    private fun genreGroupResource(group: JsonObject) = buildJsonObject {
        put("id", group.str("id"))
        put("type", "genre-groups")
        putJsonObject("attributes") { put("name", group.str("name")) }
        putJsonObject("relationships") {
            putJsonObject("genres") {
                putJsonArray("data") { group.strings("genres").forEach { add(ref(it, "genres")) } }
            }
        }
    }

    private fun metadata(call: LocalBackend.Call) {
        val id = idAfter(call, "metadata") ?: return notFound(call, call.path)
        val item = item(id) ?: return notFound(call, "item $id")
        if (call.path.trimEnd('/').endsWith("/recommendations")) {
            val similar = items.filter { other ->
                other.str("id") != id && other.strings("genres").any { it in item.strings("genres") }
            }.sortedByDescending { it.int("popularity") ?: 0 }
            val (page, pagination) = page(call, similar) ?: return
            call.respond(HttpURLConnection.HTTP_OK, listBody(page.map { itemResource(it) }, pagination), JSON_API)
            return
        }
        val included = item.strings("genres").mapNotNull { g -> genres.firstOrNull { it.str("id") == g } }.map { genre ->
            buildJsonObject {
                put("id", genre.str("id")); put("type", "genres")
                putJsonObject("attributes") { put("name", genre.str("name")) }
            }
        } + item["staff"]!!.jsonArray.mapNotNull { staff ->
            persons.firstOrNull { it.str("id") == staff.jsonObject.str("person") }?.let { personResource(it, staff.jsonObject.str("post")) }
        }
        val body = buildJsonObject {
            put("data", itemResource(item, withRelationships = true))
            put("included", JsonArray(included))
        }
        call.respond(HttpURLConnection.HTTP_OK, body.toString(), JSON_API)
    }

    private fun person(call: LocalBackend.Call) {
        val id = idAfter(call, "persons") ?: return notFound(call, call.path)
        val person = persons.firstOrNull { it.str("id") == id } ?: return notFound(call, "person $id")
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("data", personResource(person, null)) }.toString(), JSON_API)
    }

    private fun searchVod(call: LocalBackend.Call) {
        val query = call.query["filter[query]"]?.trim().orEmpty()
        val found = if (query.isEmpty()) emptyList() else items.filter { it.holds(query, "name", "description") }
            .sortedByDescending { it.int("popularity") ?: 0 }
        val (page, pagination) = page(call, found) ?: return
        call.respond(HttpURLConnection.HTTP_OK, listBody(page.map { itemResource(it) }, pagination), JSON_API)
    }

    private fun searchPersons(call: LocalBackend.Call) {
        val query = call.query["filter[query]"]?.trim().orEmpty()
        val found = if (query.isEmpty()) emptyList() else persons.filter { it.holds(query, "fullName") }
        val (page, pagination) = page(call, found) ?: return
        call.respond(HttpURLConnection.HTTP_OK, listBody(page.map { personResource(it, null) }, pagination), JSON_API)
    }

    private fun filterConfiguration(call: LocalBackend.Call) {
        val config = catalog["filterConfiguration"]!!.jsonObject
        val body = buildJsonObject {
            putJsonObject("data") {
                put("id", "vod-filters")
                put("type", "filter-configurations")
                put("attributes", config)
            }
        }
        call.respond(HttpURLConnection.HTTP_OK, body.toString(), JSON_API)
    }

    // ---- paging and sorting ----

    private data class Paging(val offset: Int, val count: Int, val limit: Int)

    /** The page asked for by page[limit]/page[offset] (defaults 20, also for an empty limit, and 0), or null after a 400. */
    private fun <T> page(call: LocalBackend.Call, all: List<T>): Pair<List<T>, Paging>? {
        val limit = call.query["page[limit]"]?.takeIf { it.isNotEmpty() }?.let { it.toIntOrNull() ?: return badRequest(call, "bad page[limit]").let { null } } ?: 20
        val offset = call.query["page[offset]"]?.let { it.toIntOrNull() ?: return badRequest(call, "bad page[offset]").let { null } } ?: 0
        if (limit < 0 || offset < 0) return badRequest(call, "negative paging").let { null }
        val page = all.drop(offset).take(limit)
        return page to Paging(offset, all.size, limit)
    }

    /** Sorted by the ordering code; null for a code the configuration does not list. */
    private fun sort(list: List<JsonObject>, ordering: String?): List<JsonObject>? = when (ordering) {
        null, "", "default", "-popularity" -> list.sortedByDescending { it.int("popularity") ?: 0 }.let {
            // "default" keeps a feed's or a collection's own order when the list came from one.
            if (ordering == "-popularity") it else list
        }
        "-year" -> list.sortedByDescending { it.int("year") ?: 0 }
        "year" -> list.sortedBy { it.int("year") ?: 0 }
        "name" -> list.sortedBy { it.str("name").lowercase() }
        else -> null
    }

    // ---- resources ----

    internal fun item(id: String) = items.firstOrNull { it.str("id") == id }
    internal fun items() = items
    /** The subscriptions (service package ids) whose feeds list the item [id]. */
    internal fun packagesOf(id: String) = list("servicePackages").filter { p -> list(p, "feeds").any { id in it.strings("items") } }.map { it.str("id") }
    private fun collectionById(id: String) = list("collections").firstOrNull { it.str("id") == id }
    private fun packageById(id: String) = list("servicePackages").firstOrNull { it.str("id") == id }
    private fun list(owner: JsonObject, name: String): List<JsonObject> = owner[name]!!.jsonArray.map { it.jsonObject }

    /** A subscription as a card of a feed (the home's subscriptions row): its id is the subscription's code. */
    private fun packageResource(pack: JsonObject) = buildJsonObject {
        put("id", pack.str("id"))
        put("type", "service-package-feed-items")
        putJsonObject("attributes") {
            put("name", pack.str("name"))
            put("imageUrl", "https://img.local/service-packages/${pack.str("id")}.png")
        }
    }

    internal fun itemResource(item: JsonObject, withRelationships: Boolean = false) = buildJsonObject {
        val id = item.str("id")
        put("id", id)
        put("type", "vod-metadata")
        putJsonObject("attributes") {
            put("name", item.str("name"))
            put("vodType", item.str("vodType"))
            put("contentType", if (item.str("vodType") == "serial") "serial_with_season" else "film")
            put("year", item.int("year"))
            item.int("endYear")?.let { put("endYear", it) }
            put("ageRating", item.int("ageRating"))
            put("monetization", item.str("monetization"))
            put("description", item.str("description"))
            item["duration"]?.let { put("duration", it) }
            put("verticalPosterUrl", "https://img.local/vod/$id/vertical.png")
            put("posterUrl", "https://img.local/vod/$id/poster.png")
            if (withRelationships) put("recommendationsListName", "Похожее") // the name of its recommendations route's list
        }
        if (withRelationships) putJsonObject("relationships") {
            putJsonObject("genres") { putJsonArray("data") { item.strings("genres").forEach { add(ref(it, "genres")) } } }
            putJsonObject("staff") {
                putJsonArray("data") { item["staff"]!!.jsonArray.forEach { add(ref(it.jsonObject.str("person"), "persons")) } }
            }
        }
    }

    private fun collectionResource(collection: JsonObject) = buildJsonObject {
        put("id", collection.str("id"))
        put("type", "vod-collections")
        putJsonObject("attributes") {
            put("name", collection.str("name"))
            put("collectionName", collection.str("name"))
            put("description", collection.str("description"))
            put("vodItemsCount", collection["items"]!!.jsonArray.size)
            put("imageUrl", "https://img.local/collections/${collection.str("id")}.png")
        }
    }

    private fun personResource(person: JsonObject, post: String?) = buildJsonObject {
        put("id", person.str("id"))
        put("type", "persons")
        putJsonObject("attributes") {
            put("fullName", person.str("fullName"))
            put("name", person.str("fullName"))
            put("birthDate", person.str("birthDate"))
            put("description", person.str("description"))
            put("posterUrl", person.str("posterUrl"))
            put("personPosts", person["personPosts"]!!)
            if (post != null) { put("post", post); put("role", post) }
        }
    }

    private fun ref(id: String, type: String, position: Int? = null) = buildJsonObject {
        put("id", id); put("type", type)
        if (position != null) putJsonObject("meta") { put("position", position) }
    }

    private fun listBody(data: List<JsonElement>, paging: Paging, included: List<JsonElement>? = null) = buildJsonObject {
        put("data", JsonArray(data))
        if (included != null) put("included", JsonArray(included))
        putJsonObject("meta") {
            putJsonObject("pagination") {
                put("offset", paging.offset); put("count", paging.count); put("limit", paging.limit)
            }
        }
    }.toString()

    // ---- helpers ----

    private fun idAfter(call: LocalBackend.Call, segment: String): String? {
        val parts = call.path.split('/').filter { it.isNotEmpty() }
        val i = parts.indexOf(segment)
        return parts.getOrNull(i + 1)?.takeIf { i >= 0 }
    }

    private fun notFound(call: LocalBackend.Call, what: String) =
        call.respond(HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "Not found: $what"), JSON_API)

    private fun badRequest(call: LocalBackend.Call, what: String) =
        call.respond(HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, what), JSON_API)

    private fun error(code: Int, title: String) = buildJsonObject {
        putJsonArray("errors") { add(buildJsonObject { put("status", code.toString()); put("code", code.toString()); put("title", title) }) }
    }.toString()

    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
    private fun JsonObject.int(key: String) = this[key]?.jsonPrimitive?.intOrNull
    private fun JsonObject.strings(key: String) = this[key]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
    private fun JsonObject.holds(query: String, vararg keys: String) =
        keys.any { str(it).contains(query, ignoreCase = true) }

    companion object {
        const val BASE = "/mds"
        const val JSON_API = "application/vnd.api+json"
    }
}
