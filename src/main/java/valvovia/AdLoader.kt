/*
 * Loads a chain of ad responses and turns each usable creative into an ad view. Construction
 * starts configJob on this IO scope. processAds awaits its list of responses, picks a media file
 * per creative with pickBestBid, builds a video, MRAID or VPAID view on the main dispatcher and
 * collects the views in pendingAds. loadAd walks wrapper responses recursively: it fetches and
 * parses each ad tag and folds the wrapper's tracking into the wrapped ad, until it reaches an
 * inline AdRequest or passes the depth limit. Progress and failures are published as UiEvent
 * values on _events, built by buildLogEvent, while sendTrackingUrls fires a response's error URLs
 * with a numeric error code.
 */
package valvovia

import android.content.Context
import android.graphics.Point
import android.util.Xml
import android.view.WindowManager
import nsk.ads.sdk.library.networking.CoroutineTask
import java.io.StringReader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class AdLoader(
    val settings: VastDocument,
    val config: AdConfig,
    val context: Context,
    val slot: Int
) : CoroutineScope {

    /**
     * Every coroutine started through this scope runs on the IO dispatcher under one shared Job,
     * so cancelling that Job stops configJob and any loads in progress together.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + Job()

    val callback = LoaderCallback(this, 0)

    /**
     * A StateFlow keeps only its latest value, so a collector that falls behind sees just the last
     * of several events set in a row, such as B then F in processAds.
     */
    val _events = MutableStateFlow(UiEventE)

    /**
     * Read-only form of _events handed to observers; all writes go through _events inside this
     * class.
     */
    val events = BillingErrorMapper.readOnly(_events)

    /**
     * Views built by processAds, in creative order, each paired with the response it came from.
     */
    val pendingAds = ArrayList<CreativeViewModel>()

    /**
     * Starts at construction because async uses the default start mode. It is declared after the
     * other fields so they are set before the task can reach them through this, and processAds
     * awaits its result.
     */
    val configJob = async(block = SuspendTask(this, null))

    /**
     * Chooses one media file from a creative, or null when it has none. Without configured mime
     * types, the kind chosen is the first of VIDEO, MRAID and VPAID present in the list. With
     * them, the first file's kind wins. Non-video kinds return the first file of that kind, and
     * video goes through the bitrate selection below.
     */
    fun pickBestBid(vastRequest: Creative): MediaFile? {
        val bids = vastRequest.mediaFiles
        val demandTypePriority = config.mimeTypes

        if (bids.isEmpty()) return null

        val bestDemandType = if (demandTypePriority.isEmpty()) {
            listOf(CreativeType.VIDEO, CreativeType.MRAID, CreativeType.VPAID).firstOrNull { type -> bids.any { it.type == type } }
        } else {
            // When mime types are set, loadAd has already sorted the files with RankComparator, so
            // the head of the list is the preferred kind.
            bids.firstOrNull()?.type
        } ?: return null

        return when (bestDemandType) {
            CreativeType.VIDEO -> {
                // With configured mime types, only videos sharing the mime type of the first video
                // are kept: files video/mp4, video/webm, video/mp4 keep both mp4 entries.
                val videoBids = if (demandTypePriority.isNotEmpty()) {
                    val primaryBid = bids.firstOrNull { it.type == CreativeType.VIDEO } ?: return null
                    val bidderName = primaryBid.mimeType
                    bids.filterTo(ArrayList()) { it.type == CreativeType.VIDEO && it.mimeType == bidderName }
                } else {
                    bids.filterTo(ArrayList()) { it.type == CreativeType.VIDEO }
                }
                // With no bitrate limit, maxBitrate is null and the first video is returned
                // unchanged.
                val maxDuration = config.bitrateLimit ?: BitrateLimit(null)
                val bidWithinBudget = maxDuration.maxBitrate?.let { budget ->
                    val sortedBids = videoBids.sortedWith(MediaFileComparator(7))
                    // indexOf(null) yields -1 when no file is under budget. A match at index 0
                    // picks that file, and a match at a later index picks the one before it: a
                    // match at index 2 returns sortedBids[1]. -1 falls back to the last sorted
                    // file.
                    val indexToUse = sortedBids.firstOrNull { it.bitrate < budget }.let { sortedBids.indexOf(it) }
                    if (indexToUse != -1) {
                        if (indexToUse != 0) {
                            sortedBids.getOrNull(indexToUse - 1) ?: videoBids.first()
                        } else {
                            sortedBids.first()
                        }
                    } else {
                        sortedBids.last()
                    }
                } ?: videoBids.first()
                bidWithinBudget
            }
            else -> bids.firstOrNull { it.type == bestDemandType }
        }
    }

    /**
     * Builds the AdResult attached to UI events. When the ad has a creative, it fills ids, the
     * chosen media file, campaign id and request number. Otherwise it returns only eventId as url
     * plus the empty and primary flags. isEmpty follows isEmptyResponse in both paths.
     */
    fun buildLogEvent(g9Var: VastAd?, name: String?, eventId: String): AdResult {
        val error = isEmptyResponse(g9Var)
        if (g9Var != null) {
            val elements = g9Var.extensions
            val vastRequest = g9Var.creatives.firstOrNull()
            if (vastRequest != null) {
                val bestBid = pickBestBid(vastRequest)
                val apiVersion = settings.url
                val creativeItem = elements.filterIsInstance<CreativeItem>().firstOrNull()
                // A blank or missing CreativeItem id falls back to the creative's own id.
                val campaignId = if (creativeItem?.id.orEmpty().isEmpty()) vastRequest.id else creativeItem?.id
                val textExtension = elements.filterIsInstance<TextExtension>().firstOrNull()
                val tagId = g9Var.id
                val isPrimary = if (g9Var is AdRequest) g9Var.isPrimary else null
                // Reads the shared request counter when the event is built, not when the ad was
                // requested.
                val currentDate = RequestCounter.counter.get()
                // Bitrate is truncated to Int, and -1 marks that no media file was chosen.
                val targetCount = if (bestBid != null) bestBid.bitrate.toInt() else -1

                return AdResult(
                    tagId, apiVersion, name, bestBid?.url, bestBid?.mimeType, campaignId,
                    isEmpty = error,
                    extensionText = textExtension?.text,
                    isPrimary = isPrimary,
                    slot = slot,
                    requestNumber = currentDate,
                    bitrate = targetCount
                )
            }
        }
        val isPrimary = if (g9Var is AdRequest) g9Var.isPrimary else null
        return AdResult(url = eventId, isEmpty = error, isPrimary = isPrimary)
    }

    /**
     * Consumes configJob's responses in order. A null entry returns at once, so no later responses
     * are processed. Each creative with a usable media file becomes a view in pendingAds, and
     * other outcomes emit events and fire error URLs.
     */
    suspend fun processAds() {
        for (adResponse in configJob.await()) {
            if (adResponse == null) return
            // When only one creative is kept, the others' tracking events and click trackings are
            // appended to the first creative's own lists in place, so their tracking still fires.
            val vastRequests = if (config.keepAllCreatives || adResponse.creatives.isEmpty()) {
                adResponse.creatives
            } else {
                // Merge the tracking of all creatives into the first one
                val requests = ArrayList(adResponse.creatives)
                requests.firstOrNull()?.let { firstRequest ->
                    requests.remove(firstRequest)
                    for (request in requests) {
                        firstRequest.trackingEvents.addAll(request.trackingEvents)
                        firstRequest.clickTrackings.addAll(request.clickTrackings)
                    }
                    arrayListOf(firstRequest)
                }.orEmpty()
            }

            if (vastRequests.isEmpty()) {
                // Responses judged empty by isEmptyResponse are skipped with no events or
                // tracking. Any other response without creatives reports error 1.
                if (isEmptyResponse(adResponse)) {
                    continue
                }
                _events.value = UiEventB(buildLogEvent(adResponse, config.placement, ""), AdErrorCode(1))
                sendTrackingUrls(AdErrorCode(1), adResponse.errorUrls)
                _events.value = UiEventF(buildLogEvent(adResponse, config.placement, ""), AdErrorCode(1))
                continue
            }

            for (vastRequest in vastRequests) {
                // Creatives with no media file are skipped silently.
                val bestBid = pickBestBid(vastRequest) ?: continue
                val filterKeywords = vastRequest.clickTrackings
                val bannerId = vastRequest.trackingEvents
                val bannerAdId = vastRequest.id
                val eventId = bestBid.mimeType

                // Dispatch on the declaration order of CreativeType
                when (bestBid.type.ordinal) {
                    1 -> {
                        // A non-empty CreativeItem extension id replaces the creative id as the
                        // last model argument.
                        val vastContentUrl = adResponse.extensions.filterIsInstance<CreativeItem>().firstOrNull()?.id
                        val vastVideoModel = VastVideoModel(
                            adResponse.id,
                            eventId,
                            bestBid.url,
                            settings.url,
                            bannerId,
                            adResponse.extensions,
                            adResponse.impressions,
                            vastRequest.duration,
                            vastRequest.skipOffset,
                            filterKeywords,
                            adResponse.errorUrls,
                            adResponse.isPrimary,
                            if (vastContentUrl.isNullOrEmpty()) bannerAdId else vastContentUrl
                        )
                        // The view is built on the main dispatcher and then cast, so a result of
                        // another type throws ClassCastException here.
                        val playerView = withContext(Dispatchers.Main, CoroutineTask(this, vastVideoModel, null, 4)) as VastPlayerView
                        pendingAds.add(
                            CreativeViewModel(
                                playerView,
                                adResponse
                            )
                        )
                    }
                    2 -> {
                        // A null result from fetchAdMarkup makes the cast below throw.
                        val markupResult = fetchAdMarkup(adResponse, bestBid)
                        val mraidAdView = markupResult as MraidAdView
                        pendingAds.add(CreativeViewModel(mraidAdView, adResponse))
                    }
                    0 -> {
                        val url = bestBid.url
                        val screenSize = Point()
                        val windowManager = context.getSystemService("window") as WindowManager
                        @Suppress("DEPRECATION")
                        windowManager.defaultDisplay.getSize(screenSize)
                        // Width, height and duration are truncated to Int for the view config.
                        val viewConfig = VpaidViewConfig(
                            bestBid.width.toInt(),
                            bestBid.height.toInt(),
                            bestBid.bitrate,
                            vastRequest.parameters,
                            vastRequest.duration.toInt()
                        )
                        val creativeItem = adResponse.extensions.filterIsInstance<CreativeItem>().firstOrNull()
                        val eventUrl = creativeItem?.id.orEmpty().ifEmpty { bannerAdId }
                        val adModel = VpaidAdModel(
                            adResponse.id,
                            url,
                            eventId,
                            settings.url,
                            viewConfig,
                            adResponse.extensions,
                            filterKeywords.toList(),
                            adResponse.impressions,
                            bannerId,
                            adResponse.errorUrls,
                            adResponse.isPrimary,
                            eventUrl
                        )
                        val vpaidAdView = withContext(Dispatchers.Main, CoroutineTask(this, adModel, null, 3)) as VpaidAdView
                        pendingAds.add(CreativeViewModel(vpaidAdView, adResponse))
                    }
                    else -> {
                        // Fires the error URLs with code 5 and emits F carrying code 1.
                        sendTrackingUrls(AdErrorCode(5), adResponse.errorUrls)
                        _events.value = UiEventF(buildLogEvent(adResponse, config.placement, ""), AdErrorCode(1))
                    }
                }
            }
        }
    }

    /**
     * Runs DomainSwitchContinuation with the network config, the file URL and callback to get a
     * Resolver, reads its result as a String and builds the view from that markup on the main
     * dispatcher. A failed fetch or a non-String result throws out to processAds.
     */
    suspend fun fetchAdMarkup(adRequest: AdRequest, bestBid: MediaFile): Any? {
        val mraidUrl = bestBid.url
        val proxyParams = config.network
        val flow = coroutineScope(DomainSwitchContinuation(proxyParams, mraidUrl, callback, null, 1)) as Resolver
        val markup = flow.resolve() as String
        val mraidTask = AdMarkup2(markup, settings.url, adRequest.extensions)
        val url = withContext(Dispatchers.Main, CoroutineTask(this, mraidTask, null, 2))

        return url
    }

    /**
     * Fires error URLs for one code, and a null list sends nothing. config.macros are copied first
     * and [ERRORCODE] is set last, so it overrides a macro with the same key. Each URL gets macros
     * substituted, then query parameters applied, then encoding, and the whole list goes out in
     * one batch tagged with slot.
     */
    suspend fun sendTrackingUrls(errorCode: AdError, urls: List<String>?) {
        if (urls == null) return

        val queryParams = LinkedHashMap<String, String>()
        config.macros?.let { queryParams.putAll(it) }
        queryParams["[ERRORCODE]"] = errorCode.code().toString()

        val trackingUrls = urls.map { url ->
            ViewFinder.encodeUrl(ViewFinder.applyParams(ViewFinder.applyMacros(url, queryParams), config.queryParams))
        }

        TrackingRequests.sendBatch(trackingUrls, config, slot)
    }

    /**
     * Resolves a response recursively. An inline AdRequest is filtered, ranked and returned. A
     * WrapperAd is fetched, parsed and merged into its first wrapped ad, which is resolved again
     * at depth + 1. Anything else returns null. Each failing step sends error URLs with its own
     * code: 3 fetch, 8 read or parser setup, 6 parse, 0 no ad, 7 depth.
     */
    suspend fun loadAd(response: VastAd?, depth: Int): Any? {
        // The default limit is 5. A wrapper at depth 5 with no ads recurses as loadAd(null, 6),
        // which lands here, sends no tracking because the list is null, and emits B with code 7.
        if (depth > (config.maxWrapperDepth ?: 5)) {
            sendTrackingUrls(AdErrorCode(7), response?.errorUrls)
            _events.value = UiEventB(buildLogEvent(response, config.placement, ""), AdErrorCode(7))
            return null
        }

        if (response is AdRequest) {
            val proxyDomains = config.network?.exclusions ?: emptyList()
            for (vastRequest in response.creatives) {
                if (proxyDomains.isNotEmpty()) {
                    // Drops media files matched against the network exclusion list before ranking.
                    vastRequest.mediaFiles.removeAll(CallbackDispatcher4(0, proxyDomains, this))
                }
                val demandTypes = config.mimeTypes
                if (demandTypes.isNotEmpty()) {
                    // Files not matching the configured mime types are removed and the rest are
                    // sorted by rank, so pickBestBid can take the head.
                    vastRequest.mediaFiles.removeAll(MimeTypeFilter(demandTypes, 0))
                    val allBids = vastRequest.mediaFiles
                    val othersBids = MimeTypeRank(demandTypes, 0)
                    ListSorting.sortWith(RankComparator(othersBids, 0), allBids)
                }
            }
            return response
        }

        if (response is WrapperAd) {
            _events.value = UiEventC(buildLogEvent(response, config.placement, ""))
            // The tag URL gets query parameters first and macros second, the reverse of the order
            // in sendTrackingUrls.
            val queryParams = ViewFinder.applyMacros(ViewFinder.applyParams(response.adTagUri, config.queryParams), config.macros)
            val flow = try {
                coroutineScope(
                    DomainSwitchContinuation(config.network, queryParams, callback, null, 1)
                ) as Resolver
            } catch (e: Exception) {
                sendTrackingUrls(AdErrorCode(3), response.errorUrls)
                _events.value = UiEventB(buildLogEvent(response, config.placement, response.adTagUri), AdErrorCode(3))
                return null
            }

            val parser = try {
                val vastXml = flow.resolve() as String
                Xml.newPullParser().apply {
                    // Namespace processing is off, so tag names keep any prefix and are compared
                    // below as raw strings.
                    setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
                    setInput(StringReader(vastXml))
                }
            } catch (e: Exception) {
                sendTrackingUrls(AdErrorCode(8), response.errorUrls)
                _events.value = UiEventB(buildLogEvent(response, config.placement, response.adTagUri), AdErrorCode(8))
                return null
            }

            try {
                // Advances to the first parse event so the root tag name can be checked.
                parser.next()
            } catch (e: Exception) {
                sendTrackingUrls(AdErrorCode(6), response.errorUrls)
                _events.value = UiEventB(buildLogEvent(response, config.placement, response.adTagUri), AdErrorCode(6))
                return null
            }
            // A root nobanner element is treated as an empty answer: the result is marked empty,
            // error URLs fire with code 0, and F then D are emitted.
            if (parser.name == "nobanner") {
                val adResult = buildLogEvent(response, config.placement, settings.url)
                val event = adResult.copy(isEmpty = true)
                sendTrackingUrls(AdErrorCode(0), response.errorUrls)
                _events.value = UiEventF(event, AdErrorCode(0))
                _events.value = UiEventD(event)
                return null
            }

            val vastDocument = try {
                CommonUtils2.parseVastDocument(parser, response.adTagUri)
            } catch (e: Exception) {
                e.printStackTrace()
                sendTrackingUrls(AdErrorCode(6), response.errorUrls)
                _events.value = UiEventB(buildLogEvent(response, config.placement, response.adTagUri), AdErrorCode(6))
                return null
            }

            // Only the first ad of the wrapped document is followed.
            val firstVastRequest = vastDocument.ads.firstOrNull()
            return if (firstVastRequest != null) {
                // Carry the wrapper's tracking over to the wrapped ad
                firstVastRequest.impressions.addAll(response.impressions)
                firstVastRequest.errorUrls.addAll(response.errorUrls)
                firstVastRequest.extensions.addAll(response.extensions)
                // Every wrapper creative's tracking is appended to every wrapped creative, so with
                // two of each, each wrapped creative gains the lists of both wrapper creatives.
                for (existingRequest in firstVastRequest.creatives) {
                    for (newRequest in response.creatives) {
                        existingRequest.trackingEvents.addAll(newRequest.trackingEvents)
                        existingRequest.clickTrackings.addAll(newRequest.clickTrackings)
                    }
                }
                // Recording the tag URI lets the final ad carry the chain of wrappers it came
                // through.
                firstVastRequest.wrapperUrls.add(response.adTagUri)
                loadAd(firstVastRequest, depth + 1)
            } else {
                sendTrackingUrls(AdErrorCode(0), response.errorUrls)
                _events.value = UiEventF(buildLogEvent(response, config.placement, response.adTagUri), AdErrorCode(0))
                _events.value = UiEventD(buildLogEvent(response, config.placement, response.adTagUri))
                // Recursing with null returns null, unless depth + 1 passes the limit, which also
                // emits a depth event with code 7.
                loadAd(null, depth + 1)
            }
        }
        return null
    }

    companion object {
        @JvmStatic
        fun isEmptyResponse(g9Var: VastAd?): Boolean {
            val errorMessage = g9Var?.id
            return errorMessage == null || errorMessage.isEmpty() || errorMessage.contains("empty", ignoreCase = true)
        }
    }
}
