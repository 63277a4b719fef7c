/*
 * Packs many unrelated one-argument callbacks into one function type. Each instance holds a case
 * number and one captured object, and invoke switches on the number, casts both the captured
 * object and the argument to that case's types, and runs that case's work. The cases cover player
 * statistics, PIN results, graphics-layer updates, snapshot read tracking, layout, drag-and-drop,
 * autofill, serializer descriptors and a database delete. Both fields are fixed at construction,
 * so the pairing a constructor picks decides which casts succeed later.
 */
package valvovia

import android.content.ClipDescription
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillValue
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.success.SuccessCardPaymentFragment

/**
 * Callers see only a plain (Any?) -> Any?. Most cases return Unit; cases 14, 16 and 17 return a
 * Boolean, case 15 returns a ViewportRect, and the unsupported PIN path returns null.
 */
class CaseLambda : (Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 to 22 each have their own branch, and any other value falls
     * through to the VOD player branch.
     */
    @JvmField
    val caseId: Int

    /**
     * The one object each case works on. Its expected type differs per case, and a mismatch with
     * caseId shows up as a ClassCastException only when invoke runs.
     */
    @JvmField
    val captured: Any?

    constructor(inner: CaseLambda, traversal: MenuTraversal) {
        // Fixes the context-menu traversal case and stores the inner lambda that receives each
        // matching node's menu data.
        caseId = 14
        captured = inner
    }

    override fun invoke(arg: Any?): Any? {
        // The argument's type is also case-specific and is cast unchecked in each branch, so an
        // argument of the wrong kind fails at the cast.
        return when (caseId) {
            0 -> {
                // Series player segment change: the new segment is stored first, even when null.
                // Statistics are sent only for a non-null segment while the player guard is
                // inactive, and the controls are refreshed either way.
                val holder = captured as SeriesPlayerPresenterHolder
                val segment = arg as Subtitle?
                holder.state.currentSegment = segment
                val activity = holder.view.activity as SeriesPlayerActivity
                if (segment != null && !activity.playerGuard().isActive()) {
                    // Picks the statistics event by segment kind (credits, intro or recap). That
                    // event goes to the title report, followed by a skip-button-shown report for
                    // the same content id and type.
                    val event = when (segment) {
                        is CreditsSegment -> UiStatisticsEvent.UiWatchCreditsButton
                        is IntroSegment -> UiStatisticsEvent.UiWatchIntroButtonShow
                        is RecapSegment -> UiStatisticsEvent.UiWatchRecapButton
                    }
                    val catchUpUrl = activity.catchUpUrl()
                    val playerEvent = activity.playerEvent
                    catchUpUrl.reportTitleEvent(event, playerEvent.contentId, playerEvent.contentType)
                    val catchUpUrl2 = activity.catchUpUrl()
                    val playerEvent2 = activity.playerEvent
                    catchUpUrl2.reportSkipButtonShown(playerEvent2.contentId, playerEvent2.contentType)
                }
                activity.refreshControls(false)
                Unit
            }
            1 -> {
                // Marks the entry's key as true in the captured map, overwriting any earlier
                // value. The entry's own value is ignored, and a non-String key fails the cast.
                val map = captured as MutableMap<String, Boolean>
                val entry = arg as Map.Entry<*, *>
                map[entry.key as String] = true
                Unit
            }
            2 -> {
                val handler = captured as PinFlowHandler
                val result = arg as PinFlowResult
                // A task is launched only when the PIN was activated while pinRequired was exactly
                // true; a null or false flag skips it.
                if (result == PinActivated && handler.pinRequired == true) {
                    val activator = handler.activator
                    AppUtils.launch(RequestSemaphore.scope, null, null, CoroutineTask(activator, null, 11), 3)
                }
                // pinRequired is cleared before any toast, so the pending requirement is consumed
                // by this one result whatever its kind.
                handler.pinRequired = null
                when (result) {
                    PinActivated -> UiUtils.showToast(com.zenrorio.tricoloronline.mobile.R.string.pin_is_activated_text)
                    PinDeactivated -> UiUtils.showToast(com.zenrorio.tricoloronline.mobile.R.string.pin_is_deactivated_text)
                    PinFlowDismissed, is PinFlowError -> Unit
                    // An unsupported flow is passed to FlowErrors with a message prefix, and the
                    // branch returns null instead of Unit.
                    PinFlowUnsupported -> {
                        FlowErrors.unsupported(result, "Current flow does not support ")
                        return null
                    }
                }
                Unit
            }
            3 -> {
                val shadowStyle = captured as ShadowStyle
                val layer = arg as GraphicsLayerState
                // Lifts the layer by three density-scaled units (a density scale of 2.0 gives a
                // translationY of 6.0), then copies the style's effect, clip and shadow colors.
                layer.setTranslationY(layer.graphicsDensity.densityScale() * 3.0f)
                layer.setRenderEffect(shadowStyle.renderEffect)
                layer.setClip(shadowStyle.clip)
                layer.setAmbientShadowColor(shadowStyle.ambientShadowColor)
                layer.setSpotShadowColor(shadowStyle.spotShadowColor)
                Unit
            }
            4 -> {
                val listHolder = captured as ListHolder
                val insets = arg as ThemeCommand
                // The bottom value from the theme resources becomes the list's bottom margin, and
                // the other three margins are reset to 0.
                val bottom = insets.resources.valueFor(519).bottom
                val list: View = listHolder.recyclerView as RecyclerView
                val marginLayoutParams = list.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.setMargins(0, 0, 0, bottom)
                // Reassigning the params is what makes the view pick up the changed margin.
                list.layoutParams = marginLayoutParams
                Unit
            }
            5 -> {
                // Copies every parameter onto the layer. Scale, alpha, translation, origin,
                // effect, clip and shadow colors go through setters, while the other fields are
                // compared and written directly here.
                val params = captured as GraphicsLayerParams
                val layer = arg as GraphicsLayerState
                layer.setScaleX(params.scaleX)
                layer.setScaleY(params.scaleY)
                layer.setAlpha(params.alpha)
                // each changed property sets its bit in the dirty mask
                val rotationZ = params.rotationZ
                if (layer.rotationZ != rotationZ) {
                    layer.dirtyFlags = layer.dirtyFlags or 8
                    layer.rotationZ = rotationZ
                }
                layer.setTranslationX(params.translationX)
                layer.setTranslationY(params.translationY)
                val rotationX = params.rotationX
                if (layer.rotationX != rotationX) {
                    layer.dirtyFlags = layer.dirtyFlags or 0x100
                    layer.rotationX = rotationX
                }
                val rotationY = params.rotationY
                if (layer.rotationY != rotationY) {
                    layer.dirtyFlags = layer.dirtyFlags or 0x200
                    layer.rotationY = rotationY
                }
                val shadowElevation = params.shadowElevation
                if (layer.shadowElevation != shadowElevation) {
                    layer.dirtyFlags = layer.dirtyFlags or 0x400
                    layer.shadowElevation = shadowElevation
                }
                val cameraDistance = params.cameraDistance
                if (layer.cameraDistance != cameraDistance) {
                    layer.dirtyFlags = layer.dirtyFlags or 0x800
                    layer.cameraDistance = cameraDistance
                }
                layer.setTransformOrigin(params.transformOrigin)
                layer.setRenderEffect(params.renderEffect)
                layer.setClip(params.clip)
                layer.setAmbientShadowColor(params.ambientShadowColor)
                layer.setSpotShadowColor(params.spotShadowColor)
                val compositingStrategy = params.compositingStrategy
                if (layer.compositingStrategy != compositingStrategy) {
                    layer.dirtyFlags = layer.dirtyFlags or 0x8000
                    layer.compositingStrategy = compositingStrategy
                }
                // Unchanged values leave the mask alone, and bits set earlier are never cleared
                // here. For example, if only blendMode differs, only 0x80000 is added.
                val blendMode = params.blendMode
                if (layer.blendMode != blendMode) {
                    layer.dirtyFlags = layer.dirtyFlags or 0x80000
                    layer.blendMode = blendMode
                }
                val colorFilter = params.colorFilter
                if (layer.colorFilter != colorFilter) {
                    layer.dirtyFlags = layer.dirtyFlags or 0x40000
                    layer.colorFilter = colorFilter
                }
                val shape = params.shape
                if (layer.shape != shape) {
                    layer.dirtyFlags = layer.dirtyFlags or 0x100000
                    layer.shape = shape
                }
                Unit
            }
            6 -> {
                // Tracks what a single subscription watches while storing as little as possible.
                // The first object sits in workingSoleWatchedObject; the second moves both into a
                // TrackHolder and clears the sole slot; later objects join that set.
                val manager = captured as SingleSubscriptionSnapshotFlowManager
                val subscription = manager.currentSubscription
                if (manager.currentSubscription != subscription) {
                    Preconditions.throwIllegalState("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val watchSet = manager.workingWatchSet
                val soleObject = manager.workingSoleWatchedObject
                // Example: reading A, then B, then C gives sole = A, then the set {A, B} with sole
                // null, then {A, B, C}. Sole and set must never both be non-null.
                if (watchSet == null) {
                    if (soleObject == null) {
                        manager.workingSoleWatchedObject = arg
                    } else {
                        val emptySet = TrackHolderDefaults.EMPTY
                        val trackHolder = TrackHolder()
                        trackHolder.add(soleObject)
                        trackHolder.add(arg)
                        manager.workingWatchSet = trackHolder
                        manager.workingSoleWatchedObject = null
                    }
                } else {
                    if (soleObject != null) {
                        Preconditions.throwIllegalState("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    watchSet.add(arg)
                }
                Unit
            }
            7 -> {
                val holder = captured as ReadObserverHolder
                // Everything runs under holder.lock, so creating the scope's read set, registering
                // it in scopeToReads and recording the read cannot interleave with another read.
                synchronized(holder.lock) {
                    val map = holder.currentMap
                    val scope = map.currentScope
                    val token = map.currentToken
                    var reads = map.currentReads
                    // The read set is created on the first read in the current scope and reused
                    // for later reads in that scope.
                    if (reads == null) {
                        reads = ReadSet()
                        map.currentReads = reads
                        map.scopeToReads.put(scope, reads)
                    }
                    map.recordRead(arg, token, scope, reads)
                }
                Unit
            }
            8 -> {
                val fragment = captured as ServiceFragment
                val lifecycleCallbackHandle = arg as LifecycleCallbackHandle
                val tracker = fragment.analytics.value as AnalyticsTracker
                val bundle: BaseBundle? = fragment.argumentsBundle
                // A missing arguments bundle or a missing service_name key yields an empty service
                // name.
                val string = bundle?.getString("service_name") ?: ""
                tracker.setServiceName(string)
                // The callback handle is released only after the name has been set.
                lifecycleCallbackHandle.release()
                Unit
            }
            9 -> {
                val dialog = captured as SubtitleSelectorDialog
                val items = arg as List<Nothing>
                dialog.itemAdapter.submitList(items)
                Unit
            }
            10 -> {
                val successCardPaymentFragment = captured as SuccessCardPaymentFragment
                val view = arg as View
                // Navigates up first, then reports the payment-list button press tagged with the
                // replenish-balance success screen.
                NavigationUtils.navigateUp(successCardPaymentFragment)
                val tracker = successCardPaymentFragment.analytics.value as AnalyticsTracker
                val screen = ScreenId.ReplenishBalanceSuccessScreen
                tracker.dispatcher.send(
                    PaymentMethodAction.PaymentListPressedButtonPressed,
                    ButtonPressedEvent(screen, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, 65534)
                )
                Unit
            }
            11 -> {
                val function2 = captured as (Any?, Any?) -> Any?
                val converter = ChannelUtils.converter
                val coroutineTaskHolder = arg as CoroutineTaskHolder
                // Calls the captured two-argument function with the task's current value and with
                // the task's block after conversion by the shared ChannelUtils converter.
                function2.invoke(coroutineTaskHolder.task.value, converter.transform.invoke(coroutineTaskHolder.block))
                Unit
            }
            12 -> {
                val drawable = captured as Drawable
                val scope = arg as DrawingScope
                val canvas = scope.drawContext().canvas()
                // the size packs the width bits in the high half and the height bits in the low half
                drawable.setBounds(0, 0, Float.fromBits((scope.packedSize() shr 32).toInt()).toInt(),
                    Float.fromBits((scope.packedSize() and 0xffffffffL).toInt()).toInt())
                // Bounds are set before drawing; a size of 120.7 by 48.2 becomes bounds (0, 0,
                // 120, 48) because toInt truncates. The drawable then paints onto the platform
                // canvas behind the scope's draw context.
                drawable.draw(CanvasConversions.toNativeCanvas(canvas))
                Unit
            }
            13 -> {
                // The argument is itself a function; it is applied to the captured target and its
                // result is dropped.
                val target = captured as ConfigurableTarget
                (arg as (Any?) -> Any?).invoke(target)
                Unit
            }
            14 -> {
                // For a ContextMenuDataNode, the menu data goes to the inner lambda and the result
                // is true. Any other node throws IllegalStateException.
                val caseLambda = captured as CaseLambda
                val node = arg as TreeNode
                if (node is ContextMenuDataNode) {
                    caseLambda.invoke(node.menuData)
                    true
                } else {
                    error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                    null
                }
            }
            15 -> {
                // Returns the viewport rectangle expressed in the given node's local coordinates.
                val controller = captured as ViewportController
                val node = arg as LayoutNodeHandle
                val empty = ViewportRect.EMPTY
                // A null viewport state falls back to EMPTY, which is also the result when either
                // node is detached.
                val viewport = (controller.state.viewport.value as ViewportRect?) ?: empty
                // An empty layout reference throws through requiredValueMissing instead of
                // returning a rectangle.
                val parentNode = controller.layoutRef.current()
                    ?: ValueChecks.requiredValueMissing("Required value was null.")
                // The viewport's top-left is offset by the parent's root position, converted into
                // the node's local space, and paired with the unchanged viewport size.
                if (parentNode.isAttached() && node.isAttached()) {
                    val topLeft = viewport.topLeft()
                    Rects.fromOffsetAndSize(node.localPositionOf(LayoutMath.rootOffsetOf(parentNode).offsetBy(topLeft)), viewport.size())
                } else {
                    empty
                }
            }
            16 -> {
                val provider = captured as MimeTypesProvider
                // A drag without a clip description can match only the ALL filter.
                val clipDescription: ClipDescription? = (arg as DropEventWrapper).dragEvent.clipDescription
                val filters = provider.invoke() as Iterable<MediaTypeFilter>
                // any stops at the first matching filter, and an empty filter list rejects the
                // drop.
                filters.any {
                    it == MediaTypeFilter.ALL || (clipDescription != null && clipDescription.hasMimeType(it.mimeType))
                }
            }
            17 -> {
                val receiver = captured as SemanticsReceiver
                val autofillValue: AutofillValue = (arg as Autofillable).value
                // Only toggle autofill values are handled: true maps to On and false to Off. The
                // Boolean result tells the caller whether the value was applied.
                var toggle: Boolean? = null
                if (autofillValue.isToggle) {
                    toggle = autofillValue.toggleValue
                }
                if (toggle != null) {
                    val toggleState = if (toggle) ToggleState.On else ToggleState.Off
                    receiver.set(AutofillKeys.toggleableState, toggleState)
                    true
                } else {
                    false
                }
            }
            18 -> {
                val serializer = captured as TripleValueSerializer
                val builder = arg as DescriptorBuilder
                // Adds the three component descriptors under the names first, second and third, in
                // that order.
                DescriptorBuilder.element(builder, "first", serializer.firstSerializer.descriptor)
                DescriptorBuilder.element(builder, "second", serializer.secondSerializer.descriptor)
                DescriptorBuilder.element(builder, "third", serializer.thirdSerializer.descriptor)
                Unit
            }
            19 -> {
                val tvisController = captured as TvisController
                val url = arg as String
                if (TvisController.debugTag != null) {
                    val logger = UiUtils.logger
                }
                // Sends the clicked URL to the controller's clicks channel, tagged with the Tvis
                // service.
                tvisController.clicks.send(AdUrlClick(url, ServiceStub.Tvis))
                Unit
            }
            20 -> {
                val fragment = captured as OffersFragment
                val offer = arg as Offer
                (fragment.settingsStore.value as SettingsStore).selectedOffer.update(offer)
                // Reports the offer's title, price and id after the offer has been stored as the
                // selected one.
                AnalyticsTracker.trackOffer(fragment.analytics.value as AnalyticsTracker, offer.title, null, null, offer.price, offer.id, null, 38)
                Unit
            }
            21 -> {
                // Deletes the stored unconsumed purchase whose token matches this response. A null
                // response does nothing, not even the write notification.
                val purchaseResponse = captured as PurchaseResponse?
                val connection = arg as DbConnection
                if (purchaseResponse != null) {
                    val statement = connection.prepare("DELETE FROM `unconsumedPurchase` WHERE `purchaseToken` = ?")
                    // The statement is closed exactly once. On failure closeFinally runs with the
                    // error, the error propagates, and the write notification is skipped. On
                    // success it is closed with null and onWriteComplete follows.
                    try {
                        statement.bindText(1, purchaseResponse.purchaseToken)
                        statement.step()
                    } catch (e: Throwable) {
                        try {
                            throw e
                        } finally {
                            Closeables.closeFinally(statement, e)
                        }
                    }
                    Closeables.closeFinally(statement, null)
                    DbSupport.onWriteComplete(connection)
                }
                Unit
            }
            22 -> {
                val vodPlayerActivity = captured as VodPlayerActivity
                // The Boolean's value is not read: the overlay is always updated with false, and a
                // non-Boolean argument fails this cast.
                arg as Boolean
                PlayerUi.updateOverlay(vodPlayerActivity, false)
                Unit
            }
            else -> {
                // VOD counterpart of case 0, used for every caseId above 22. Here contentId may be
                // null and is reported as an empty string, and refreshControls takes no argument.
                val holder = captured as VodPlayerPresenterHolder
                val newSubtitle = arg as Subtitle?
                holder.state.currentSegment = newSubtitle
                val vodPlayerActivity = holder.view.activity as VodPlayerActivity
                if (newSubtitle != null && !vodPlayerActivity.playerGuard().isActive()) {
                    val fallback = ""
                    val uiEvent = when (newSubtitle) {
                        is CreditsSegment -> UiStatisticsEvent.UiWatchCreditsButton
                        is IntroSegment -> UiStatisticsEvent.UiWatchIntroButtonShow
                        is RecapSegment -> UiStatisticsEvent.UiWatchRecapButton
                    }
                    val catchUpUrl = vodPlayerActivity.catchUpUrl()
                    val playerConfig = vodPlayerActivity.playerConfig
                    val str = playerConfig.contentId
                    catchUpUrl.reportTitleEvent(uiEvent, str ?: "", playerConfig.contentType)
                    val catchUpUrl2 = vodPlayerActivity.catchUpUrl()
                    val playerConfig2 = vodPlayerActivity.playerConfig
                    val str2 = playerConfig2.contentId
                    catchUpUrl2.reportSkipButtonShown(str2 ?: fallback, playerConfig2.contentType)
                }
                vodPlayerActivity.refreshControls()
                Unit
            }
        }
    }

    /**
     * General constructor for every case. The caller must pair caseId with a captured object of
     * the type that branch casts to.
     */
    constructor(captured: Any?, caseId: Int) {
        this.caseId = caseId
        this.captured = captured
    }

    /**
     * Builds the purchase-delete case. Only the purchase response is stored; the database
     * connection arrives later as invoke's argument.
     */
    constructor(dao: PurchaseDao, purchaseResponse: PurchaseResponse?) {
        caseId = 21
        captured = purchaseResponse
    }
}
