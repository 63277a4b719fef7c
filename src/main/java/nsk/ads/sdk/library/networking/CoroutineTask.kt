/*
 * Packs many unrelated suspend bodies into one function object: the integer case set at
 * construction picks which body invoke runs, and three stored arguments plus an Int position
 * supply its inputs. Callers pass the object where a suspend (Any?) -> Any? is expected, such as a
 * launch or withContext block, so the runtime value is the receiver those APIs hand in, such as a
 * CoroutineScope, FlowCollector, producer or scroll receiver. The bodies share no state with one
 * another; each casts its slots to the types its case needs, so a case index paired with wrong
 * argument types fails with ClassCastException. The results differ by case: Unit, a loader, a Job,
 * a Result, a merged page or an awaited acknowledgement.
 */
package nsk.ads.sdk.library.networking

import android.content.Intent
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.interactors.lka.NoUserBalanceInfoException
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.UserMessage
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import nsk.ads.sdk.library.adsmanagment.ads.parent.IgnoreBooleanCallback
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.ParentDownloader
import valvovia.ActorConsumeTask
import valvovia.AdContentLoader
import valvovia.AdContentRequest
import valvovia.AdPlaybackParams
import valvovia.AdQueueTask
import valvovia.AdViewConfig
import valvovia.AdsPlaybackTask
import valvovia.AdsSdk
import valvovia.AdsSdkManager
import valvovia.AnalyticsText
import valvovia.AtomicHolder
import valvovia.AuthDrmErrorState
import valvovia.AuthLoading
import valvovia.AuthReadyState
import valvovia.BaseViewModel
import valvovia.BoundsCalculator
import valvovia.ByteSource
import valvovia.CancellableSource
import valvovia.ChannelClosed
import valvovia.ChannelFailed
import valvovia.ChannelOutcome
import valvovia.ChannelUtils
import valvovia.ChannelWriterScope
import valvovia.ChildCoordinates
import valvovia.CollectorCompletionTask
import valvovia.CommonFunctions
import valvovia.CompletionCallback
import valvovia.CompletionFlow
import valvovia.DataState
import valvovia.DataStoreCore
import valvovia.DeepLinkCoordinator
import valvovia.DeepLinkEvent
import valvovia.DeepLinkHandler
import valvovia.DeepLinkSource
import valvovia.DeepLinkTarget
import valvovia.DetailsData
import valvovia.DetailsRequest
import valvovia.DetailsScreenData
import valvovia.DetailsViewModel
import valvovia.DrmActivationTask
import valvovia.DrmAuthViewModel
import valvovia.EntityRow
import valvovia.ErrorLogger
import valvovia.ErrorOutcome
import valvovia.ErrorState
import valvovia.EventEntity
import valvovia.EventHandler
import valvovia.ExpiringEntity
import valvovia.FeedsLoader
import valvovia.FeedsPage
import valvovia.FilteredFlow
import valvovia.FinalState
import valvovia.FlowBuilders
import valvovia.FlowOperator
import valvovia.FlowTerminals
import valvovia.ForwardingCollector
import valvovia.HandlerEvent
import valvovia.HideProgressEvent
import valvovia.IndexedCallback
import valvovia.LayoutBounds
import valvovia.ListState
import valvovia.ListStateCallback
import valvovia.ListSyncer
import valvovia.LoadState
import valvovia.Logger2
import valvovia.MainTab
import valvovia.MapUtils
import valvovia.MediaAdLoader
import valvovia.MediaAdRequest
import valvovia.MessageChannel
import valvovia.MutationPriority
import valvovia.MutexTask
import valvovia.NetworkSettings
import valvovia.ObservableState
import valvovia.PageInfo
import valvovia.PagedListViewModel
import valvovia.PagedResult
import valvovia.PausedPredicate
import valvovia.PaymentErrorState
import valvovia.PaymentViewModel
import valvovia.PingListener
import valvovia.PingResultCallback
import nsk.ads.sdk.library.networking.PingUrl
import valvovia.PlayerStateProducer
import valvovia.PriorityMutex
import valvovia.ProducerForwarder
import valvovia.ProducingFlow
import valvovia.ReadFailureState
import valvovia.RectProvider
import valvovia.ReloadAction
import valvovia.RequestVector
import valvovia.RowItemsAdapter
import valvovia.RowsAdapter
import valvovia.ScheduledEntity
import valvovia.ScrollContainerNode
import valvovia.ScrollReceiver
import valvovia.ScrollScopeImpl
import valvovia.ScrollStateHolder
import valvovia.SendTarget
import valvovia.SharedUtils
import valvovia.ShowErrorEvent
import valvovia.ShowMessageEvent
import valvovia.StateFilterLambda
import valvovia.StateFlowStep
import valvovia.StateFlows
import valvovia.StateLambda
import valvovia.StateReader
import valvovia.StoreState
import valvovia.StoreStateTask
import valvovia.StreamCallback
import valvovia.StreamController
import valvovia.StreamEventTask
import valvovia.StreamSource
import valvovia.SuccessOutcome
import valvovia.SuccessState
import valvovia.UiStates
import valvovia.UiTextUtils
import valvovia.UninitializedState
import valvovia.UpdateMessage
import valvovia.ValueHolder
import valvovia.ValueProducerScope
import valvovia.ViewRequest
import valvovia.ViewResponderNode
import valvovia.WebAdLoader
import valvovia.WebAdRequest

/**
 * Suspend block shared by several callers; [caseIndex] selects which body runs.
 */
class CoroutineTask private constructor(
    private val caseIndex: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val position: Int
) : suspend (Any?) -> Any? {

    /**
     * Builds the expired-row cleanup case: the row goes in the first slot, the adapter in the
     * second, the holder of the row's Job in the third, and position keeps the row's index in the
     * adapter.
     */
    constructor(row: EntityRow, adapter: RowsAdapter, position: Int, jobHolder: ValueHolder) :
        this(15, row, adapter, jobHolder, position)

    /**
     * Leaves the first slot null and position zero; case 25 uses this to build its case 24 block,
     * with the scroll state holder in the second slot and the scroll block in the third.
     */
    constructor(secondArg: Any?, thirdArg: Any?, caseIndex: Int) :
        this(caseIndex, null, secondArg, thirdArg, 0)

    /**
     * Fills only the third slot, for cases such as the feed paging, paged list and list sync
     * bodies that read nothing else.
     */
    constructor(thirdArg: Any?, caseIndex: Int) :
        this(caseIndex, null, null, thirdArg, 0)

    /**
     * Fixes the case to the tab navigation body; the string goes in the first slot because that
     * body passes it on to navigate unchanged.
     */
    constructor(target: DeepLinkTarget, handler: DeepLinkHandler, argument: String) :
        this(22, argument, target, handler, 0)

    /**
     * Sets all three slots directly, for bodies that read the first slot as well as the other two.
     */
    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, caseIndex: Int) :
        this(caseIndex, firstArg, secondArg, thirdArg, 0)

    /**
     * Puts the flow in the second slot and the controller in the third, the layout the forwarding
     * collector cases read.
     */
    constructor(flow: Flow<*>, controller: StreamController, caseIndex: Int) :
        this(caseIndex, null, flow, controller, 0)

    /**
     * Stores the view model in the third slot and the string in the first, matching bodies like
     * DRM code activation and payment URL creation, which read the code or purpose from the first
     * slot.
     */
    constructor(viewModel: BaseViewModel, argument: String, caseIndex: Int) :
        this(caseIndex, argument, null, viewModel, 0)

    /**
     * Every branch casts an untyped slot, so the unchecked-cast warning is silenced for the whole
     * method.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): Any? {
        // The when is used as an expression, so each branch's last value is what invoke returns to
        // the caller.
        return when (caseIndex) {
            0 -> {
                val cueUrl = firstArg as String
                val cueManager = secondArg as CueManager
                // The cue check runs on the IO dispatcher, and invoke suspends until it finishes;
                // only then does the callback get the Boolean it produced.
                val available = withContext(Dispatchers.IO, CueCheckTask(cueUrl, cueManager, null)) as Boolean
                (thirdArg as IgnoreBooleanCallback).invoke(available)
                Unit
            }
            1 -> {
                (firstArg as EventHandler).handle(secondArg as HandlerEvent)
                (thirdArg as CompletionCallback?)?.onComplete()
                Unit
            }
            2 -> {
                val config = secondArg as AdViewConfig
                val loader = AdContentLoader(config.context)
                // Loading starts before the loader is returned, so the caller gets an instance
                // that has already been asked to load the request with the config's settings and
                // mode.
                loader.load(thirdArg as AdContentRequest, config.settings, config.mode)
                loader
            }
            3 -> {
                val config = secondArg as AdViewConfig
                val loader = MediaAdLoader(config.context)
                loader.load(thirdArg as MediaAdRequest, config.settings, config.mode)
                loader
            }
            4 -> {
                val config = secondArg as AdViewConfig
                val loader = WebAdLoader(config.context)
                loader.load(thirdArg as WebAdRequest, config.settings, config.mode)
                loader
            }
            5 -> {
                val uri = firstArg as Uri
                // A null settings object gives null headers, and the ping is still sent.
                val headers = (secondArg as NetworkSettings?)?.headers
                PingUrl.sendPingResponse(uri, headers, PingResultCallback(thirdArg as PingListener, 0))
                Unit
            }
            6 -> {
                // Here the value is the scope of the enclosing launch, so the child tasks below
                // run concurrently under that scope.
                val scope = value as CoroutineScope
                val manager = secondArg as AdsSdkManager
                Logger2.info(AdsSdkManager.TAG, "Playing pre-rolls")
                // Order matters: the first playback task is launched, then runScoped suspends
                // until the ad queue task completes, and only after that are tasks 1 to 3
                // launched; the branch yields the Job of the last launch.
                scope.launch(block = AdsPlaybackTask(manager, null, 0))
                CommonFunctions.runScoped(AdQueueTask(manager.adQueue, thirdArg as AdPlaybackParams, null, 0))
                scope.launch(block = AdsPlaybackTask(manager, null, 1))
                scope.launch(block = AdsPlaybackTask(manager, null, 2))
                scope.launch(block = AdsPlaybackTask(manager, null, 3))
            }
            7 -> {
                val producer = value as ValueProducerScope
                val listState = secondArg as ListState
                // Builds a flow from the list state and forwards each emission into the producer,
                // so this body suspends for as long as that flow keeps emitting.
                val states = StateFlows.fromState(StateReader(listState, 2))
                states.collect(ProducerForwarder(producer, listState, thirdArg as ListStateCallback, 2))
                Unit
            }
            8 -> {
                val input = thirdArg as ImageInput
                val painter = secondArg as ImagePainter
                val previewHandler = painter.previewHandler
                // When a preview handler is present, the request is marked with true and the
                // handler's result becomes the state, so the image loader is never run on this
                // path.
                if (previewHandler != null) {
                    val request = painter.updateRequest(input.request, true)
                    painter.updateState(previewHandler.handle(input.imageLoader, request))
                    return Unit
                }
                val request = painter.updateRequest(input.request, false)
                val result = input.imageLoader.execute(request)
                // A success always carries an image to convert into a painter; an error may have
                // none, in which case the error state holds a null painter next to the outcome.
                val state = when (result) {
                    is SuccessOutcome -> SuccessState(
                        CommonFunctions.toPainter(result.image, result.request.context, painter.filterQuality),
                        result
                    )
                    is ErrorOutcome -> ErrorState(
                        result.image?.let { CommonFunctions.toPainter(it, result.request.context, painter.filterQuality) },
                        result
                    )
                }
                painter.updateState(state)
                Unit
            }
            9 -> {
                val viewModel = thirdArg as DrmAuthViewModel
                val events = viewModel.events
                val authState = viewModel.authState
                val code = firstArg as String
                val outcome: Result<UserMessage> = try {
                    // The loading state is set inside the try, so a failure of the activation task
                    // is caught like any other error.
                    authState.value = AuthLoading
                    Result.success(
                        withContext(viewModel.drmManager.ioContext, DrmActivationTask(code, null)) as UserMessage
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that a cancelled activation is never reported as
                    // an authorization error or tracked in analytics.
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    val message = UiTextUtils.fromResource(
                        com.zenrorio.tricoloronline.mobile.R.string.auth_err_drm_general_error,
                        error.message
                    )
                    val isDrmError = error is DrmException
                    // DRM code 7100 only switches the state, no error is shown
                    if (isDrmError && (error as DrmException).code == 7100) {
                        authState.value = AuthDrmErrorState
                    } else {
                        // For every other failure the form returns to a ready state with false,
                        // the progress indicator is hidden and the localized error is shown.
                        authState.value = AuthReadyState(false)
                        events.post(HideProgressEvent)
                        events.post(ShowErrorEvent(message))
                    }
                    // Analytics get the resolved text for every failure, code 7100 included, so
                    // that case is still tracked even though the user sees no message.
                    val text = UiTextUtils.resolve(message, viewModel.resources)
                    val errorCode = (error as? DrmException)?.code
                    val params = LinkedHashMap<String, Any?>()
                    // Only a DrmException supplies a numeric code; other errors send just the
                    // normalized text.
                    if (errorCode != null) {
                        MapUtils.putInt(errorCode, params, "errorCode")
                    }
                    params["errorText"] = AnalyticsText.normalize(text)
                    viewModel.analytics.trackEvent("CodeAuthorizationError", params)
                }
                // On success the message text from the activation result is posted to the user.
                if (outcome.isSuccess) {
                    val message = outcome.getOrThrow()
                    events.post(ShowMessageEvent(message.text))
                }
                Unit
            }
            10 -> {
                val loader = thirdArg as FeedsLoader
                // The holder starts empty, so the first loadPage call gets a null cursor and
                // fetches the first page.
                val holder = ValueHolder(0)
                var page = loader.loadPage((holder.value as FeedsPage?)?.pagination?.nextCursor)
                // Keep loading pages until all items known to the feed state are merged
                while (true) {
                    // A null page stops the loop with an exception instead of returning partial
                    // data.
                    val loaded = page as FeedsPage? ?: throw Exception("Failed to load feeds page")
                    // Each new page is merged into what has been gathered so far, and the merged
                    // page's cursor drives the next request.
                    holder.value = FeedsLoader.mergePages(loaded, holder.value as FeedsPage?)
                    val nextCursor = (holder.value as FeedsPage).pagination?.nextCursor
                    if (nextCursor != null && nextCursor.length > 0) {
                        val loadedCount = (holder.value as FeedsPage).items.size
                        // The target count is the size of the item list in the loader's current
                        // feed state; without that state it is -1, so loading stops after the
                        // first merge. Example: the state holds 50 items and each page brings 20,
                        // so 20 and then 40 are below 50 and more pages are fetched, while 60 is
                        // not and the merged page is returned.
                        val totalCount =
                            ((loader.feedsState.currentValue() as LoadState?)?.data as FeedsPage?)?.items?.size ?: -1
                        if (loadedCount < totalCount) {
                            page = loader.loadPage((holder.value as FeedsPage?)?.pagination?.nextCursor)
                            continue
                        }
                    }
                    return holder.value
                }
                Unit
            }
            11 -> {
                val sdk = thirdArg as AdsSdk
                val tag = (secondArg as ParentDownloader).tag as String
                // A null value means no content player is attached, and the SDK is stopped at
                // once.
                val player = value as ExoPlayer?
                if (player == null) {
                    Logger2.info(tag, "We don't have content player, stopping SDK")
                    sdk.stop()
                } else {
                    Logger2.info(tag, "We have content player, waiting until it's been paused")
                    val playerStates =
                        SharedUtils.withBuffer(FlowBuilders.create(PlayerStateProducer(player, null, 2)), -1)
                    FlowTerminals.awaitFirst(playerStates, PausedPredicate(2, null, 2))
                    Logger2.info(tag, "Content player is paused, starting SDK")
                    sdk.start()
                }
                Unit
            }
            12 -> {
                val viewModel = thirdArg as PagedListViewModel
                val outcome: Result<PagedResult> = try {
                    // Always requests the first page: a null cursor and offset "0".
                    Result.success(viewModel.loadPage(null, "0") as PagedResult)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                if (outcome.isSuccess) {
                    val result = outcome.getOrThrow()
                    // Missing page info counts as zero. Example: offset 0, total 100, count 20
                    // gives offset 20, and the posted PageInfo carries 20, 100 and 20.
                    viewModel.total = result.pageInfo?.total ?: 0
                    viewModel.count = result.pageInfo?.count ?: 0
                    viewModel.offset += viewModel.count
                    viewModel.pageState.post(
                        UiStates.success(
                            PagedResult(
                                result.items,
                                PageInfo(viewModel.offset, viewModel.total, viewModel.count),
                                result.cursor
                            )
                        )
                    )
                    // An empty page while the server still reports a non-zero total triggers a
                    // reload instead of leaving the list blank.
                    if (result.items.isEmpty() && viewModel.total != 0) {
                        viewModel.reload(ReloadAction(8))
                    }
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    viewModel.pageState.post(UiStates.error(SharedUtils.toErrorInfo(viewModel.resources, error)))
                }
                // The loaded flag is set after success and after failure alike, since both paths
                // fall through to here.
                viewModel.loaded = true
                Unit
            }
            13 -> {
                val syncer = thirdArg as ListSyncer
                val outcome: Result<List<*>?> = try {
                    // A loaded list is written straight back to the store; a null list is returned
                    // as a successful null without saving.
                    val list = syncer.store.load() as List<*>?
                    if (list != null) {
                        syncer.store.save(list)
                    }
                    Result.success(list)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // Failures other than cancellation come back inside the Result, so callers must
                // check it instead of catching.
                outcome
            }
            14 -> {
                val node = firstArg as ViewResponderNode
                val scrollNode = node.scrollNode
                val boundsCalculator = BoundsCalculator(node, secondArg as ChildCoordinates, thirdArg as RectProvider)
                val bounds = boundsCalculator.invoke() as LayoutBounds?
                if (bounds != null && !ScrollContainerNode.isRectVisible(scrollNode, bounds, 0L, 0L, 3)) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = ViewRequest(boundsCalculator, continuation)
                        val queue = scrollNode.requestQueue
                        val requests = queue.requests as RequestVector
                        // Bounds are read again inside the suspension; if they have gone, the
                        // continuation resumes right away.
                        val currentBounds = boundsCalculator.invoke() as LayoutBounds?
                        if (currentBounds == null) {
                            continuation.resume(Unit)
                        } else {
                            // The cancellation callback is registered before the request is
                            // queued, so a caller cancelled later is handled with its queue and
                            // request.
                            continuation.invokeOnCancellation(IndexedCallback(16, queue, request))
                            // Insert behind the last request whose bounds contain the new ones
                            run enqueue@{
                                // Scans from the newest request to the oldest. Example: new bounds
                                // (0,0,10,10) against a queued (0,0,20,20) intersect to the new
                                // bounds, so the new request goes right after it.
                                for (index in (0 until requests.size).reversed()) {
                                    val requestBounds =
                                        (requests.content[index] as ViewRequest).currentBounds.invoke() as LayoutBounds?
                                    if (requestBounds != null) {
                                        val intersection = currentBounds.intersect(requestBounds)
                                        if (intersection == currentBounds) {
                                            requests.add(index + 1, request)
                                            return@enqueue
                                        }
                                        // A queued rectangle that does not lie inside the new one,
                                        // such as (5,5,15,15) against (0,0,10,10), makes the two
                                        // calls conflict, so it and every newer request are
                                        // cancelled; a queued rectangle wholly inside the new one
                                        // is skipped and the scan goes on.
                                        if (intersection != requestBounds) {
                                            val cause = CancellationException(
                                                "bringIntoView call interrupted by a newer, non-overlapping call"
                                            )
                                            for (i in requests.size - 1 downTo index) {
                                                (requests.content[i] as ViewRequest).continuation.cancel(cause)
                                            }
                                        }
                                    }
                                }
                                // Reached only when no queued request contains the new bounds, so
                                // the request goes to the front of the queue.
                                requests.add(0, request)
                            }
                            // Starts the scroll animation only when none is running; a running
                            // animation already works through the queue.
                            if (!scrollNode.isAnimationRunning) {
                                scrollNode.startAnimation(0L)
                            }
                        }
                    }
                }
                Unit
            }
            15 -> {
                val adapter = secondArg as RowsAdapter
                val row = firstArg as EntityRow
                // Drop entries whose end time has already passed
                val iterator = row.items.listIterator()
                while (iterator.hasNext()) {
                    val entity = iterator.next() as Entity
                    // Only expiring entities that are also event or scheduled entities are
                    // checked; a null expiry keeps the item.
                    if (entity is ExpiringEntity && (entity is EventEntity || entity is ScheduledEntity)) {
                        if (entity.expiresAt() != null) {
                            val expiresAt = entity.expiresAt()!!
                            if (expiresAt <= System.currentTimeMillis()) {
                                // After remove, nextIndex equals the removed item's former index,
                                // which is the position passed to the row's adapter.
                                iterator.remove()
                                (adapter.rowAdapters.get(row.id)!! as RowItemsAdapter).onItemRemoved(iterator.nextIndex())
                            }
                        }
                    }
                }
                // A row left empty is dropped from the outer adapter at the stored position, and
                // the Job kept in the holder, if any, is cancelled.
                if (row.items.isEmpty()) {
                    adapter.rows.removeAt(position)
                    adapter.notifyItemRemoved(position)
                    ((thirdArg as ValueHolder).value as Job?)?.cancel(null)
                }
                Unit
            }
            16 -> {
                val scope = value as CoroutineScope
                val collector = secondArg as FlowCollector<Any?>
                // Produces the flow's channel in the given scope and re-emits every element into
                // the collector until that channel ends.
                collector.emitAll((thirdArg as ProducingFlow).produce(scope))
                Unit
            }
            17 -> {
                val target = secondArg as SendTarget
                val element = thirdArg
                // The send is wrapped so that a failure becomes a ChannelClosed outcome with its
                // cause instead of being thrown; success is stored as Unit.
                val outcome = runCatching { target.send(element) }
                ChannelOutcome(if (outcome.isSuccess) Unit else ChannelClosed(outcome.exceptionOrNull()))
            }
            18 -> {
                val viewModel = thirdArg as PaymentViewModel
                // The loading flag is switched on before the URL request and off again after it,
                // whether the request succeeded or failed.
                viewModel.setLoading(true)
                val purpose = firstArg as String
                val outcome = try {
                    // Missing balance info is turned into a NoUserBalanceInfoException, so it
                    // follows the same error path as a failed request.
                    val balanceInfo = viewModel.balanceInfo ?: throw NoUserBalanceInfoException()
                    val paymentData = viewModel.paymentData
                    Result.success(
                        viewModel.paymentUrlProvider.createPaymentUrl(
                            balanceInfo,
                            purpose,
                            paymentData.amount,
                            paymentData.currency,
                            paymentData.description
                        )
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                viewModel.setLoading(false)
                if (outcome.isSuccess) {
                    // The created payment URL is posted as a one-off link event for the UI to
                    // open.
                    viewModel.paymentLinkEvent.post(outcome.getOrThrow())
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    ErrorLogger.log(viewModel.logTag, error)
                    // Errors are logged under the view model's tag and shown through the error
                    // state text.
                    viewModel.errorState.value = PaymentErrorState(PaymentViewModel.errorText(error))
                }
                Unit
            }
            19 -> {
                val request = thirdArg as DetailsRequest
                val viewModel = secondArg as DetailsViewModel
                val state = viewModel.state
                // Loading is posted first, then exactly one of success, holding the data with its
                // request, or error.
                state.post(UiStates.loading())
                val outcome: Result<DetailsData> = try {
                    Result.success(viewModel.detailsLoader.load(request) as DetailsData)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                if (outcome.isSuccess) {
                    state.post(UiStates.success(DetailsScreenData(outcome.getOrThrow(), request)))
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    state.post(UiStates.error(SharedUtils.toErrorInfo(viewModel.resources, error)))
                }
                Unit
            }
            20 -> {
                val collector = value as FlowCollector<Any?>
                val store = thirdArg as DataStoreCore
                // The current store state is read inside the store's own scope before anything is
                // emitted.
                val currentState = withContext(
                    store.scope.coroutineContext,
                    StoreStateTask(store, null, 2)
                ) as StoreState
                // Current data is emitted first; an uninitialized state fails, a read failure
                // rethrows its exception, and a final state ends the flow with no emission.
                when (currentState) {
                    is DataState -> collector.emit(currentState.value)
                    is UninitializedState -> error(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    is ReadFailureState -> throw currentState.readException
                    is FinalState -> return Unit
                }
                // After the first value, the collector follows the in-memory state flow through
                // the filter, map and completion steps, with the state read above passed to the
                // filter.
                val updates = store.inMemoryCache.stateFlow as MutableStateFlow<*>
                val started = StateFlowStep(StoreStateTask(store, null, 0), updates)
                val limited = StateFlowStep(6, started, StateFilterLambda(2, null, 3))
                val filtered = FilteredFlow(limited, StateLambda(currentState, null, 6), 0)
                val mapped = FlowOperator(filtered, 4)
                val completed = CompletionFlow(mapped, CollectorCompletionTask(store, null), 0)
                collector.emitAll(completed)
                Unit
            }
            21 -> {
                val scope = value as CoroutineScope
                val store = secondArg as DataStoreCore
                // The caller waits on this deferred, which is passed along in the update message
                // with the transform, the current state and the caller's context.
                val ack = CompletableDeferred<Any?>()
                val currentState = store.inMemoryCache.currentState()
                val message = UpdateMessage(thirdArg as Function2<*, *, *>, ack, currentState, scope.coroutineContext)
                val actor = store.writeActor
                val sendResult = (actor.messageQueue as MessageChannel).offer(message)
                // A closed queue rethrows its cause, or a ClosedSendChannelException when it was
                // closed normally.
                if (sendResult is ChannelClosed) {
                    throw sendResult.cause ?: ClosedSendChannelException("Channel was closed normally")
                }
                if (sendResult !is ChannelFailed) {
                    // The first pending message starts the consumer
                    if (((actor.pendingCount as AtomicHolder).counter as AtomicInteger).getAndIncrement() == 0) {
                        (actor.scope as CoroutineScope).launch(block = ActorConsumeTask(actor, null, 14))
                    }
                    return ack.await()
                }
                // Reached when the offer failed without the channel being closed.
                error("Check failed.")
            }
            22 -> {
                val target = secondArg as DeepLinkTarget
                // Each listed ordinal selects its tab; any other target opens the main tab.
                val tab = when (target.ordinal) {
                    0 -> MainTab.Main
                    3 -> MainTab.Channels
                    6 -> MainTab.Films
                    9 -> MainTab.Series
                    14 -> MainTab.Promotions
                    11 -> MainTab.Kids
                    12 -> MainTab.Collections
                    16 -> MainTab.Reminders
                    17 -> MainTab.Profile
                    else -> MainTab.Main
                }
                (thirdArg as DeepLinkHandler).navigate(target, tab, firstArg as String, null)
                Unit
            }
            23 -> {
                val intent = thirdArg as Intent
                val coordinator = secondArg as DeepLinkCoordinator
                val handler = coordinator.deepLinkHandler
                // For that one source only the intent's data URI is handled; every other source
                // passes the whole intent.
                if ((firstArg as DeepLinkSource) == DeepLinkSource.AppMetrica) {
                    handler.handleUri(intent.data)
                } else {
                    handler.handleIntent(intent)
                }
                // The handler processes what it received before the navigation event is sent, so
                // the event is acted on with the link already parsed.
                handler.process()
                coordinator.events.send(DeepLinkEvent.PerformDeepLinkNavigation)
                Unit
            }
            24 -> {
                val scrollingState = (secondArg as ScrollStateHolder).scrollingState as ObservableState
                val receiver = value as ScrollReceiver
                // The flag stays true while the scroll block runs, and the finally block clears it
                // even if the block throws or is cancelled.
                scrollingState.value = true
                try {
                    (thirdArg as suspend (ScrollReceiver) -> Any?).invoke(receiver)
                } finally {
                    scrollingState.value = false
                }
                Unit
            }
            25 -> {
                val holder = firstArg as ScrollStateHolder
                val mutex = holder.mutex as PriorityMutex
                val scrollScope = holder.scrollScope as ScrollScopeImpl
                val priority = secondArg as MutationPriority
                // Wraps the scroll block in case 24, with the holder as its second argument, so
                // the scrolling flag is managed around it.
                val block = CoroutineTask(holder, thirdArg as Function2<*, *, *>, 24)
                // Runs that block under the holder's priority mutex at the given priority, with
                // the scroll scope as receiver.
                CommonFunctions.runScoped(MutexTask(priority, mutex, block, scrollScope, null))
                Unit
            }
            26 -> {
                val source = thirdArg as CancellableSource
                val writerScope = value as ChannelWriterScope
                try {
                    // Copies bytes into the writer's channel with no length limit, so the copy
                    // runs until the source is exhausted.
                    ChannelUtils.copyTo(secondArg as ByteSource, writerScope.channel, Long.MAX_VALUE)
                } catch (e: CancellationException) {
                    // On cancellation the source is cancelled with the same exception; any other
                    // failure cancels it with a "Receive failed" cancellation that wraps the
                    // error, and both paths rethrow.
                    CommonFunctions.cancelWithCause(source, e)
                    throw e
                } catch (e: Throwable) {
                    CommonFunctions.cancelWithCause(source, ChannelUtils.cancellationException("Receive failed", e))
                    throw e
                }
                Unit
            }
            27 -> {
                val collector = value as FlowCollector<Any?>
                (secondArg as MutableStateFlow<*>).collect(
                    ForwardingCollector(collector, thirdArg as StreamController, 0)
                )
            }
            28 -> {
                val collector = value as FlowCollector<Any?>
                (secondArg as Flow<*>).collect(ForwardingCollector(collector, thirdArg as StreamController, 1))
                Unit
            }
            else -> {
                // Each new event restarts the stream event task, which cancels the previous one;
                // the error after it is reached only if the shared flow ever completes.
                val controller = firstArg as StreamController
                val events = controller.model.eventFlow
                events.collectLatest(
                    StreamEventTask(controller, secondArg as StreamSource, thirdArg as StreamCallback, null, 6)
                )
                error("SharedFlow never completes, this call should never return.")
            }
        }
    }
}
