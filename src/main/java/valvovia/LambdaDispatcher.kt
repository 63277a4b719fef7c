/*
 * Implements one Function1 whose body switches on id. Ids 0 through 28 each select their own
 * branch, and any other id falls to a final branch that turns offer state into a list of product
 * offers. Every branch casts the captured target, and the argument where it is used, to the types
 * that branch expects, so a mismatched pairing fails at the cast when the function is called. Most
 * branches perform a side effect and return Unit; the rest return a value such as a Boolean, a
 * card, a list, a route or a scroll amount. The branches share no state through this class: target
 * and id are read-only, and any state they change lives in the target.
 */
package valvovia

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import com.google.ads.interactivemedia.v3.impl.data.AdImpl
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageCollectionFeedFragment
import org.slf4j.Logger
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Single-argument function whose behaviour is selected by [id]; [target] is the captured value.
 */
class LambdaDispatcher(val target: Any?, val id: Int) : Function1<Any?, Any?> {

    /**
     * Only the branch matching id runs. Branches 1, 4, 6, 7, 11, 15, 16 and 17 never read the
     * argument o, and branch 28 only casts it.
     */
    override fun invoke(o: Any?): Any? {
        return when (id) {
            0 -> {
                // select is called before the optional onItemSelected callback, so the listener
                // runs after the handler has processed the item.
                val handler = target as ItemSelectionHandler
                val item = o as SelectableItem
                handler.select(item)
                val listener = handler.onItemSelected
                if (listener != null) {
                    listener.invoke(item)
                }
                Unit
            }
            1 -> {
                // The back press is recorded for the collection grid screen before the activity is
                // finished. If the fragment is detached, activity is null and only the event is
                // tracked.
                val fragment = target as HomePageCollectionFeedFragment
                val viewModel = fragment.analyticsViewModelLazy.value as AnalyticsViewModel
                val screen = AnalyticsScreen.CollectionGrid
                viewModel.tracker.trackEvent(AnalyticsEvent.BackButtonPressed, ScreenEventParams(screen))
                val activity = fragment.activity
                if (activity != null) {
                    activity.finish()
                }
                Unit
            }
            2 -> {
                val state = target as TraversalState
                val action: TraversalAction
                // An active node disables the traversal state and cancels traversal. An inactive
                // node leaves the state untouched and traversal continues. The chosen action is
                // this branch's result.
                if ((o as FocusableNode).isActive) {
                    state.isEnabled = false
                    action = TraversalAction.CancelTraversal
                } else {
                    action = TraversalAction.ContinueTraversal
                }
                action
            }
            3 -> {
                val provider = target as KeyedProvider
                val scope = o as ProviderScope
                // Reads the scope's value cache under CACHE_KEY, creating it through
                // ProviderLambda(19) if it is absent. Every provider running in the same scope
                // therefore writes into one shared cache.
                val cache = scope.cache.getOrPut(ProviderRegistry.CACHE_KEY, ProviderLambda(19)) as ValueCache
                // The !! makes a key with no registered factory throw a NullPointerException
                // before anything is created or cached.
                val factory = scope.registry.factories[provider.getKey()]!!
                @Suppress("UNCHECKED_CAST")
                val value = provider.create(factory as Function1<Any?, Any?>)
                // onCreated runs before the value is put into the cache, so if onCreated throws,
                // the cache never receives the value.
                provider.onCreated(value, scope)
                cache.put(provider.getKey(), value)
                Unit
            }
            4 -> {
                val resource = target as CloseableResource
                resource.close()
                Unit
            }
            5 -> {
                val requestJob = target as RequestJob
                val cause = o as Throwable?
                val logger: Logger = EngineLogging.logger
                // The argument is the engine job's completion cause. A non-null cause cancels the
                // request with a cancellation exception that wraps the cause. A null cause
                // completes the request instead of cancelling it.
                if (cause != null) {
                    logger.j("Cancelling request because engine Job failed with error: $cause")
                    requestJob.cancel(ExceptionFactory.cancellation("Engine failed", cause))
                } else {
                    logger.j("Cancelling request because engine Job completed")
                    requestJob.complete()
                }
                Unit
            }
            6 -> {
                val listener = target as CompletionListener
                listener.onComplete()
                Unit
            }
            7 -> {
                val task: CancellableTask = target as TaskHandle
                // Cancels the task without supplying a cause.
                task.cancel(null)
                Unit
            }
            8 -> {
                val controller = target as AdController
                val event = o as AdEvent?
                var result: Any? = null
                if (event != null) {
                    val impl: AdImpl? = controller.findAd(event.adId)
                    val info: AdInfo
                    if (impl != null) {
                        // Shifts the reported position down by one: adPosition 1 gives position 0,
                        // and adPosition 3 gives 2.
                        val position: Int = impl.b().adPosition - 1
                        val total: Int = impl.b().totalAds
                        val duration: Duration? = AdMapping.duration(impl)
                        val skipOffsetSeconds: Double = impl.i()
                        var skipOffset: Double? = skipOffsetSeconds
                        // The skip offset is dropped when impl.j() returns false or when the raw
                        // value equals -1.0.
                        if (!impl.j() || skipOffsetSeconds == -1.0) {
                            skipOffset = null
                        }
                        val skipOffsetDuration: Duration?
                        if (skipOffset != null) {
                            // toLong truncates, so a skip offset of 5.7 becomes a 5-second
                            // Duration.
                            val seconds = skipOffset.toLong()
                            skipOffsetDuration = seconds.toDuration(DurationUnit.SECONDS)
                        } else {
                            skipOffsetDuration = null
                        }
                        val adId = impl.d()
                        val second = impl.g()
                        val first = impl.c()
                        var sourceInfo: AdSourceInfo? = null
                        // Source info is built only when both strings are non-null and non-empty.
                        // Otherwise it stays null.
                        if (second != null && second.length != 0 && first != null && first.length != 0) {
                            sourceInfo = AdSourceInfo(first, second)
                        }
                        info = AdInfo(position, total, duration, skipOffsetDuration, adId, sourceInfo)
                    } else {
                        // An ad the controller cannot find still produces an AdInfo, built from
                        // the no-argument constructor's defaults.
                        info = AdInfo()
                    }
                    val isAdPlaying = controller.isAdPlaying
                    // Copies every field of info into a new AdInfo and adds the playing flag as
                    // read from the controller at this moment.
                    result = AdInfo(
                        info.position,
                        info.total,
                        info.duration,
                        info.skipOffset,
                        info.adId,
                        info.sourceInfo,
                        isAdPlaying
                    )
                }
                result
            }
            9 -> {
                val source = target as ItemsSource
                val list = o as List<*>
                // The built items are returned directly as this branch's result.
                UiFormatters.buildItems(source.config, list)
            }
            10 -> {
                val node = target as ShapeStrokeNode
                val scope = o as DrawCacheScope
                val strokeWidth = (node.config.border.width.value as DpValue).value
                // Converts the stroke width from dp to pixels using the scope density. For
                // example, 2dp at density 2.5 gives 5px.
                val strokePx = scope.density() * strokeWidth
                val outlinePath = PathSupport.newPath()
                val nodeShape = node.shape
                // Uses the node's own shape when one is set. Otherwise it resolves the
                // default-size shape from the theme read through NodeLocals. The outline is
                // created for the current draw size and layout direction.
                val outline = (nodeShape
                    ?: ShapeDefaults.resolveShape(
                        NodeLocals.currentValueOf(node, ShapeDefaults.LocalShapes) as ShapeTheme,
                        ShapeSize.DEFAULT
                    ))
                    .createOutline(scope.drawParams.sizePacked(), scope.drawParams.layoutDirection, scope)
                // Each of the three outline kinds is appended to outlinePath in its own way. Any
                // other kind throws NoWhenBranchMatchedException.
                if (outline is RectOutline) {
                    val bounds = outline.bounds
                    val left = bounds.left
                    val bottom = bounds.bottom
                    val right = bounds.right
                    val top = bounds.top
                    // Any NaN edge reaches PathSupport.fail before the rect is set.
                    if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                        PathSupport.fail("Invalid rectangle, make sure no value is NaN")
                    }
                    // The path's RectF is created once and then reused whenever the same path is
                    // filled again.
                    var rect = outlinePath.rect
                    if (rect == null) {
                        rect = RectF()
                        outlinePath.rect = rect
                    }
                    rect.set(left, top, right, bottom)
                    val androidPath = outlinePath.androidPath
                    val bounded = outlinePath.rect!!
                    androidPath.addRect(bounded, Path.Direction.CCW)
                } else if (outline is RoundedOutline) {
                    GraphicsPath.addRoundRect(outlinePath, outline.roundRect)
                } else {
                    if (outline !is PathOutline) {
                        throw NoWhenBranchMatchedException()
                    }
                    GraphicsPath.addPath(outlinePath, outline.path)
                }
                // Band along the bottom edge, as tall as the stroke.
                val bandPath = PathSupport.newPath()
                // The packed size holds the width as float bits in its high 32 bits and the height
                // in its low 32 bits. For a 100 x 40 size and a 4px stroke, bandTop is 36 and the
                // band rect is (0, 36, 100, 40).
                val bandTop = Float.fromBits((scope.drawParams.sizePacked() and 0xffffffffL).toInt()) - strokePx
                val width = Float.fromBits((scope.drawParams.sizePacked() shr 32).toInt())
                val height = Float.fromBits((0xffffffffL and scope.drawParams.sizePacked()).toInt())
                if (0.0f.isNaN() || bandTop.isNaN() || width.isNaN() || height.isNaN()) {
                    PathSupport.fail("Invalid rectangle, make sure no value is NaN")
                }
                var bandRect = bandPath.rect
                if (bandRect == null) {
                    bandRect = RectF()
                    bandPath.rect = bandRect
                }
                bandRect.set(0.0f, bandTop, width, height)
                val bandAndroidPath = bandPath.androidPath
                val bandBounds = bandPath.rect!!
                bandAndroidPath.addRect(bandBounds, Path.Direction.CCW)
                val clippedPath = PathSupport.newPath()
                // The band and the outline are combined with operation code 1 into clippedPath.
                // That path is handed, together with the node, to DrawContentLambda(11, ...) as
                // the draw content.
                clippedPath.combine(bandPath, outlinePath, 1)
                scope.onDrawContent(DrawContentLambda(11, clippedPath, node))
            }
            11 -> {
                val source = target as ContentSource
                val trigger = LoadTrigger(2)
                // The target must be both a ContentSource and a PagedLoader, or this second cast
                // fails. The load is requested with a null first argument and LoadTrigger(2).
                val loader = source as PagedLoader
                loader.load(null, trigger)
                Unit
            }
            12 -> {
                val pool = target as ConnectionPool
                val connection = o as PooledConnection
                val handle = connection.handle
                // Clearing the handle after closing it means a repeated release of the same
                // connection does not close it a second time.
                if (handle != null) {
                    handle.closeConnection()
                    connection.handle = null
                }
                val active = pool.activeConnections
                val items = active.items
                val size = active.size
                // Linear search by equality for the first matching entry. If the connection is
                // absent, index ends at -1 and nothing is removed.
                var index = 0
                while (true) {
                    if (index >= size) {
                        index = -1
                        break
                    }
                    if (items[index] == connection) {
                        break
                    }
                    index++
                }
                if (index >= 0) {
                    active.removeAt(index)
                }
                // onEmpty fires whenever the active list is empty after this step. That includes
                // the case where the connection was never in the list and the list was already
                // empty.
                if (active.size == 0) {
                    pool.onEmpty.invoke()
                }
                Unit
            }
            13 -> {
                val config = target as PreferencesStoreConfig
                val context = o as Context
                // Returns a one-element list holding a PreferencesMigration for the store named by
                // config, bound to the given context. MigrationKeys.ALL goes into the check
                // lambda, while MigrationDefaults.ALL_KEYS is the set of keys to migrate.
                val name = config.name
                val keys = MigrationKeys.ALL
                val shouldRunMigration = MigrationCheckLambda(keys, null, 25)
                val migrate = MigrationLambda(3, null, 3)
                val keysToMigrate = MigrationDefaults.ALL_KEYS
                listOf(PreferencesMigration(context, name, keysToMigrate, shouldRunMigration, migrate))
            }
            14 -> {
                val state = target as ContentState
                val scope = o as ComposerScope
                ContentRenderer.render(scope, state)
                Unit
            }
            15 -> {
                val listState = target as ItemListState
                // Returns a new EffectLambda wrapping the list state instead of running any effect
                // now. Branch 16 does the same for the grid state.
                EffectLambda(listState, 6)
            }
            16 -> {
                val gridState = target as GridListState
                EffectLambda(gridState, 8)
            }
            // Returns the captured target unchanged and ignores the argument.
            17 -> target
            18 -> {
                val controller = target as ScrollController
                // The input is negated on entry and the consumed amount is negated again on
                // return, so the caller sees results in its own sign convention.
                var delta = -(o as Float)
                var consumed = 0.0f
                // Scrolling proceeds only if the direction is scrollable: a negative delta needs
                // canScrollBackward and a positive one needs canScrollForward, while zero passes
                // both checks. If the check fails, nothing is consumed.
                if ((!(delta < 0.0f) || controller.canScrollBackward()) && (!(delta > 0.0f) || controller.canScrollForward())) {
                    // Precondition: on entry, any leftover pending scroll must be within 0.5 in
                    // magnitude, otherwise ScrollChecks.fail is called.
                    if (!(abs(controller.pendingScroll) <= 0.5f)) {
                        ScrollChecks.fail("entered drag with non-zero pending scroll")
                    }
                    controller.isDragging = true
                    controller.pendingScroll += delta
                    // Whole steps are taken only once the accumulated pending scroll exceeds 0.5
                    // in magnitude. Math.round picks the step count, so -3.4 gives -3 and 2.6
                    // gives 3.
                    if (abs(controller.pendingScroll) > 0.5f) {
                        val pending = controller.pendingScroll
                        val steps = Math.round(pending)
                        var shifted: ScrollLayout? = null
                        // The shift is accepted only if the current layout can be shifted and,
                        // when an approach layout exists, that layout can be shifted too. If the
                        // approach shift fails, approachLayout is left unchanged and control falls
                        // through to a remeasure request.
                        val candidate = (controller.layoutState.value as ScrollLayout).shiftedBy(steps, !controller.isReversed)
                        if (candidate != null) {
                            val approach = controller.approachLayout
                            if (approach != null) {
                                val shiftedApproach = approach.shiftedBy(steps, true)
                                if (shiftedApproach != null) {
                                    controller.approachLayout = shiftedApproach
                                    shifted = candidate
                                }
                            } else {
                                shifted = candidate
                            }
                        }
                        if (shifted != null) {
                            controller.applyLayout(shifted, controller.isReversed, true)
                            controller.invalidation.value = Unit
                            // The amount passed to notifyScrolled is pending minus whatever
                            // pendingScroll holds after the layout update.
                            controller.notifyScrolled(pending - controller.pendingScroll, shifted)
                        } else {
                            val measureHandle = controller.measureHandle
                            if (measureHandle != null) {
                                measureHandle.requestRemeasure()
                            }
                            controller.notifyScrolled(pending - controller.pendingScroll, controller.currentLayout())
                        }
                    }
                    // Any pending scroll still above 0.5 in magnitude is subtracted from delta and
                    // then cleared. For example, delta -3.4 with -1.2 left over gives consumed
                    // -2.2 and a branch result of 2.2.
                    if (!(abs(controller.pendingScroll) <= 0.5f)) {
                        delta -= controller.pendingScroll
                        controller.pendingScroll = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }
            19 -> {
                // A null filter accepts every item.
                val filter = target as ItemFilter?
                if (filter != null) filter.test(o) else true
            }
            20 -> {
                (target as SelectionState).selectedIndex = o as Int?
                Unit
            }
            21 -> {
                val channelFilter = target as ChannelFilter
                val channel = o as ChannelItem
                // A channel counts as selected when its id is among the keys of selectedById.
                channelFilter.selectedById.keys.contains(channel.id)
            }
            22 -> {
                val section = target as FeedSection?
                val item = o as FeedItem
                val attributes = item.attributes
                val itemId = item.id
                val relations = item.relations
                // The card type comes from attributes.cardType, then contentType, then the
                // section's default. Matching below is by exact string equality.
                var cardType: String? = attributes?.cardType
                if (cardType == null) {
                    cardType = attributes?.contentType
                    if (cardType == null) {
                        cardType = section?.defaultCardType
                    }
                }
                val card: Any?
                if (cardType == "CatchUP") {
                    val startTime = attributes?.startTimeText
                    // Missing id, title and image default to empty strings, and a missing position
                    // defaults to 0. The start time is parsed only when its text is present.
                    card = CatchUpCard(
                        itemId ?: "",
                        attributes?.title ?: "",
                        attributes?.position ?: 0,
                        attributes?.imageUrl ?: "",
                        if (startTime != null) TimeParsing.parseTimestamp(startTime) else null,
                        attributes?.isAvailable ?: false,
                        relations?.channel?.data?.id,
                        relations?.provider?.data?.id ?: ""
                    )
                } else if (cardType == "SEARCH_CatchUP") {
                    val startTime = attributes?.startTimeText
                    card = SearchCatchUpCard(
                        itemId ?: "",
                        attributes?.title ?: "",
                        attributes?.position ?: 0,
                        attributes?.imageUrl ?: "",
                        if (startTime != null) TimeParsing.parseTimestamp(startTime) else null,
                        relations?.channel?.data?.id,
                        relations?.episode?.data?.id,
                        relations?.provider?.data?.id ?: "",
                        null
                    )
                } else if (cardType == "SEARCH_VOD") {
                    // VOD cards take their id from the related content item, not from the feed
                    // item's own id.
                    card = SearchVodCard(
                        relations?.content?.item?.id ?: "",
                        attributes?.title ?: "",
                        attributes?.position ?: 0,
                        attributes?.posterUrl ?: "",
                        attributes?.meta
                    )
                } else if (cardType == "SEARCH_EPG") {
                    card = FeedCardMapper.toEpgCard(item)
                } else if (cardType == "SEARCH_PERSON") {
                    card = PersonCard(
                        itemId ?: "",
                        attributes?.position ?: 0,
                        attributes?.imageUrl,
                        attributes?.title ?: "",
                        attributes?.subtitle,
                        attributes?.description
                    )
                } else if (cardType == "GENRE") {
                    card = FeedCardMapper.toGenreCard(item)
                } else if (cardType == "recommendations") {
                    card = FeedCardMapper.toRecommendationCard(item)
                } else if (cardType != "serial_with_season" && cardType != "serial_without_season") {
                    if (cardType == "COLLECTION") {
                        card = CollectionCard(
                            attributes?.position ?: 0,
                            relations?.collection?.data?.id ?: "",
                            attributes?.title ?: "",
                            attributes?.imageUrl ?: ""
                        )
                    } else {
                        card = VodCard(
                            relations?.content?.item?.id ?: "",
                            attributes?.title ?: "",
                            attributes?.position ?: 0,
                            attributes?.posterUrl ?: "",
                            attributes?.isAvailable ?: false,
                            attributes?.labels,
                            attributes?.ageRating ?: "",
                            attributes?.meta
                        )
                    }
                } else {
                    card = SerialCard(
                        relations?.content?.item?.id ?: "",
                        attributes?.title ?: "",
                        attributes?.position ?: 0,
                        attributes?.posterUrl ?: "",
                        attributes?.seasonNumber,
                        attributes?.ageRating ?: "",
                        attributes?.meta
                    )
                }
                card
            }
            23 -> {
                val ids = target as HashSet<*>
                val item = o as FeedItem
                // Membership test of the item's id in the captured set.
                ids.contains(item.id)
            }
            24 -> (target as IndexMapper).map(o as Int?)
            25 -> {
                val graph = target as NavigationGraph
                val entry = o as NavEntry
                // A group node resolves to the route of its start node, a plain node gives its own
                // route, and an unmatched destination id gives null.
                val node = NavigationGraph.findNode(graph, entry.destinationId)
                var route: Any? = null
                if (node is NavGroup) {
                    route = NavGroups.startNode(node).destination.route
                } else if (node != null) {
                    route = node.destination.route
                }
                route
            }
            26 -> {
                (target as EventSink).send(o as UiEvent)
                // After the event is sent to the sink, the branch reports it as handled,
                // unconditionally.
                true
            }
            27 -> {
                val holder = target as FilterHolder
                val builder = o as FilterBuilder
                val items = holder.items as List<*>
                builder.items = items
                Unit
            }
            28 -> {
                val adapter = target as OffersAdapter
                o as View
                // The clicked view is not read. The adapter's selectedIndex decides which entry's
                // offer is reported, and nothing happens when no index is selected or that entry
                // has no offer.
                val selected: Number? = adapter.selectedIndex
                if (selected != null) {
                    val index = selected.toInt()
                    val offer = (adapter.entries[index] as OfferEntry).offer
                    if (offer != null) {
                        adapter.onOfferClick.invoke(offer)
                    }
                }
                Unit
            }
            else -> {
                // Fallback for every id outside 0 to 28. It gathers products from the offers state
                // and pairs each offer with display text.
                val viewModel = target as OffersViewModel
                val result = o as ResultWrapper
                val state = result.value as OffersState?
                val products: List<*>
                // A loaded state contributes the products of every group, in order. Single and
                // purchased states contribute one product each. Any other state, or null, yields
                // an empty result.
                if (state is OffersLoaded) {
                    val groups = state.data.page.groups
                    val collected = ArrayList<Any?>()
                    @Suppress("UNCHECKED_CAST")
                    for (group in groups as Iterable<OfferGroup>) {
                        collected.addAll(group.products as Iterable<Any?>)
                    }
                    products = collected
                } else if (state is SingleProductState) {
                    products = listOf(state.product)
                } else if (state is PurchasedProductState) {
                    products = listOf(state.product)
                } else {
                    products = emptyList<Any?>()
                }
                val productOffers = ArrayList<Any?>()
                @Suppress("UNCHECKED_CAST")
                for (product in products as Iterable<Product>) {
                    val offers = product.offers as Iterable<Offer>
                    // Preallocates capacity for the offer count when offers is a Collection, and
                    // 10 otherwise.
                    val mapped = ArrayList<ProductOffer>(if (offers is Collection<*>) offers.size else 10)
                    for (offer in offers) {
                        val labels = viewModel.labels
                        val currency = viewModel.config.currency
                        val type = offer.paymentType()
                        val period = offer.period
                        val price = offer.price
                        val text: OfferText
                        // For try-and-buy offers, the first line is the period plus the free label
                        // when the price is exactly 0.0. Otherwise it is the period, the connector
                        // and the formatted price. listOfNotNull drops null parts before joining
                        // with spaces, so period "7 days" with free text "free" gives "7 days
                        // free".
                        if (type == PaymentType.TryAndBuy) {
                            val first = if (price == 0.0)
                                listOfNotNull(period, labels.freeText).joinToString(" ")
                            else
                                listOfNotNull(period, labels.connector, UiFormatters.formatAmount(price.toFloat(), currency))
                                    .joinToString(" ")
                            val second = listOfNotNull(labels.thenText, offer.trialPeriod, labels.connector, offer.thenPeriod)
                                .joinToString(" ")
                            text = TrialOfferText(first, second)
                        } else {
                            // For regular offers, the first line is the formatted price, the
                            // connector and the period. The old price is formatted only when
                            // present. A discount of 15 with label L gives "L 15 %".
                            val first = listOfNotNull(UiFormatters.formatAmount(price.toFloat(), currency), labels.connector, period)
                                .joinToString(" ")
                            val oldPrice = offer.oldPrice
                            val second = if (oldPrice != null) UiFormatters.formatAmount(oldPrice.toFloat(), currency) else null
                            val discount = offer.discountPercent
                            val third = if (discount != null)
                                listOfNotNull<Any>(labels.discountText, discount.toInt(), "%").joinToString(" ")
                            else null
                            text = RegularOfferText(first, second, third)
                        }
                        mapped.add(ProductOffer(product, offer, text))
                    }
                    productOffers.addAll(mapped)
                }
                productOffers
            }
        }
    }
}
