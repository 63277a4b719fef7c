/*
 * Implements a one-argument function whose behaviour is chosen by an integer code fixed at
 * construction, with two captured values, first and second, supplying what each branch needs.
 * invoke casts first, second and the argument to the types its branch expects, so pairing a code
 * with values of other types fails at the cast. The branches cover UI callbacks, SQLite inserts
 * through DAO adapters, state updates, lazy-list and drawing setup, and shutdown bookkeeping. Code
 * 27 builds a further ActionHandler3 with code 28 to draw the outline it computed, so those two
 * codes work as a pair. Most branches return Unit; a few return a Boolean, a new state, an effect
 * result or a draw result.
 */
package valvovia

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController

import androidx.compose.foundation.gestures.Orientation as OrientationType
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope as ListBuilder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope as EffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.draw.CacheDrawScope as DrawScope
import androidx.compose.ui.graphics.Color as Color2
import androidx.compose.ui.graphics.Outline as AnnotationUtils
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Shape as BrushHolder
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as MutableStateFlowScope
import androidx.fragment.app.Fragment
import androidx.sqlite.SQLiteConnection as SqlConnection

import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.interactors.payment.BalanceValidatorNotEnabledException
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailFragment
import com.zenrorio.phoenix.core.model.api.offers.Subscription
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity.Subscription as SubscriptionInfo
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity as SlotTypeHelper
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem as SettingOption
import license.LicenseType as LegalTextType
import valvovia.AmountRange as AmountOutOfRange
import valvovia.AmountRangeRule as AmountRangeDefaults
import valvovia.DomainSwitchViewHolder as OptionViewHolder
import valvovia.ItemKeyMerger as SemanticsMerger
import valvovia.LiveTvFragment as TvPlayerOverlayFragment
import valvovia.PlayerSettingAdapter.FeedHolder as OptionsHolder
import valvovia.PurchaseViewModel as SeriesDetailViewModel
import valvovia.ScrollingLogic as ItemStateHolder
import com.zenrorio.phoenix.viewmodel.favorites.FavoritesViewModel as SeriesStateViewModel
import valvovia.Subscription3 as PurchaseResponse
import valvovia.SubscriptionViewModel as PaymentMethodsViewModel
import valvovia.PurchaseMethod as PaymentDisplayType
import valvovia.Offer as PurchaseOptions

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several captured actions, selected by [type], on the invocation argument.
 */
class ActionHandler3 : Function1<Any?, Any?> {
    /**
     * Selects the branch of invoke: codes 0 to 28 have their own branches, and any other value
     * falls through to the TnsConfig batch insert.
     */
    @JvmField
    val type: Int

    /**
     * Its expected type depends on type; each branch casts it as it needs.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(first: Map<*, *>?, seriesDetailViewModel: SeriesDetailViewModel?, second: PurchaseResponse?) {
        // Fixes the code to 16, the branch that filters map entries against the stored map and the
        // stored response.
        this.type = 16
        this.first = first
        this.second = second
    }

    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.first = first
        this.second = second
    }

    /**
     * Takes its arguments in the reverse order of the general constructor; they are still stored
     * as first and second by name.
     */
    constructor(second: PendingAction?, first: MutableState<*>?, type: Int) {
        this.type = type
        this.second = second
        this.first = first
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (type) {
            0 -> {
                val mutableState = first as MutableState<Any?>
                val list = second as ArrayList<*>?
                val response = obj as Response2
                // The batching flag on the response is set to true just for the run of the list
                // action and cleared again once it returns.
                val listAction = ListActionLambda(list, 1)
                response.batching = true
                listAction.invoke(response)
                response.batching = false
                mutableState.value
                return Unit
            }
            1 -> {
                val onResult = second as Function1<Any?, Any?>
                val mutableState = first as MutableState<Any?>
                // A true argument goes on to the callback; a false one sets the state to true
                // instead and leaves the callback uncalled.
                if (obj as Boolean) {
                    onResult.invoke(true)
                } else {
                    mutableState.value = true
                }
                return Unit
            }
            2 -> {
                val onSelected = first as Function2<Any?, Any?, Any?>
                val paymentArgs = second as PaymentArgs
                val method = obj as PaymentMethod
                // The callback's second argument is true only when the payment type equals 1.
                onSelected.invoke(method, paymentArgs.paymentType == 1)
                return Unit
            }
            3 -> {
                val playerSettingAdapter = first as PlayerSettingAdapter
                val optionsHolder = second as OptionsHolder
                val option = obj as SettingOption
                val onOptionSelected = playerSettingAdapter.onOptionSelected
                val selectedOption = optionsHolder.selectedOption
                var result: Any? = null
                // The holder must have a selected option: if it does, the callback gets the new
                // option and the current one and the branch yields Unit; if not, illegalState is
                // called and the branch yields null if that call returns.
                if (selectedOption != null) {
                    onOptionSelected.invoke(option, selectedOption)
                    result = Unit
                } else {
                    ErrorHelpers.illegalState("Required value was null.")
                }
                return result
            }
            4 -> {
                val notificationBuildHelper = first as NotificationBuildHelper
                val touchEventDelegate = second as TouchEventDelegate
                val motionEvent = obj as MotionEvent
                // Only a down event decides the dispatch mode, from the Boolean the callback
                // returns; later events of the gesture still go to the callback, but its result is
                // dropped.
                if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                    notificationBuildHelper.dispatchMode = if ((touchEventDelegate.onTouchEvent as TouchCallback).invoke(motionEvent) as Boolean) DispatchMode.Dispatching else DispatchMode.NotDispatching
                } else {
                    (touchEventDelegate.onTouchEvent as TouchCallback).invoke(motionEvent)
                }
                return Unit
            }
            5 -> {
                val actionHandler5Source = first as ActionHandler5Source
                val actionHandlerArg = second as ActionHandlerArg?
                obj as EffectScope?
                actionHandler5Source.attach(actionHandlerArg)
                // Attaches the argument first, then returns an ActionHandler5 with code 6 over the
                // same source and argument as the effect's result.
                return ActionHandler5(6, actionHandler5Source, actionHandlerArg)
            }
            6 -> {
                val localDao = first as LocalDao
                val localEntity = second as LocalEntity?
                val connection = obj as SqlConnection
                // Inserts the entity through the DAO's insert adapter on the connection passed in.
                localDao.insertAdapter.insert(connection, localEntity)
                return Unit
            }
            7 -> {
                // The click listener gets the text currently shown in the holder's id text view,
                // converted to a String; the clicked view itself is not used.
                val optionsAdapter = first as OptionsAdapter
                val optionViewHolder = second as OptionViewHolder
                obj as View
                (optionsAdapter.clickListener as OptionClickListener).invoke((optionViewHolder.binding.idText as TextView).text.toString())
                return Unit
            }
            8 -> {
                val overlayHolder = first as OverlayHolder
                val playArchiveAction = second as PlayArchiveAction?
                obj as View
                val channelItem = overlayHolder.channelItem
                // Nothing happens when the holder has no channel item. Otherwise the overlay
                // fragment is reached through the item's source state and an archive play event is
                // sent to the player view model. The banner press is reported only when player
                // info exists, with the action's EPG event, or null when there is no action.
                if (channelItem != null) {
                    val tvPlayerOverlayFragment = (channelItem.source as OverlaySource).state as TvPlayerOverlayFragment
                    tvPlayerOverlayFragment.getPlayerViewModel().commands.send(PlayArchiveEvent(playArchiveAction))
                    val playerInfo = tvPlayerOverlayFragment.getPlayerInfo()
                    if (playerInfo != null) {
                        tvPlayerOverlayFragment.getInfoPanelViewModel().onProgramsBannerPressed(playerInfo, playArchiveAction?.epgEvent, Place.InfoPanel, null)
                    }
                }
                return Unit
            }
            9 -> {
                val textView: View = first as TextView
                val rulesId = second as String?
                obj as View
                // Opens the license screen for promo rules with the captured rules id, using the
                // text view's context.
                val context = textView.context
                SlotTypeHelper.startLicenseActivity(context, LegalTextType.PROMO_RULES, rulesId, null, null, 24)
                return Unit
            }
            10 -> {
                val subscriptionEvent = first as SubscriptionEvent
                val firebaseTracker = second as FirebaseTracker?
                subscriptionEvent.dispatch(obj)
                // The event is always dispatched; tracking is skipped when no tracker was
                // captured.
                if (firebaseTracker != null) {
                    firebaseTracker.track(obj)
                }
                return Unit
            }
            11 -> {
                val executionState = first as ExecutionState
                val failure = second as Throwable?
                val error = obj as Throwable?
                synchronized(executionState.lock) {
                    // Under the state's lock, the close cause is the captured failure, with the
                    // incoming error attached as suppressed unless that error is null or a
                    // CancellationException. With no captured failure the cause is null and the
                    // error is dropped. The state then moves to ShutDown only if it was still
                    // null.
                    var cause = failure
                    if (cause != null) {
                        var suppressed = error
                        if (suppressed != null) {
                            if (suppressed is CancellationException) {
                                suppressed = null
                            }
                            if (suppressed != null) {
                                ExceptionUtils.addSuppressed(cause, suppressed)
                            }
                        }
                    } else {
                        cause = null
                    }
                    executionState.closeCause = cause
                    executionState.state.compareAndSet(null, ShutDownType.ShutDown)
                }
                return Unit
            }
            12 -> {
                val amount = first as Float?
                val paymentViewModel = second as PaymentViewModel
                val replenishBalanceState = obj as ReplenishBalanceState
                val bankInfo = paymentViewModel.bankInfo
                // Both limits are parsed from the bank settings; a value that does not parse as a
                // float leaves null, and either null throws BalanceValidatorNotEnabledException.
                val minAmount = bankInfo.settings.get("ott.payment.bank.minamount").toFloatOrNull()
                val maxAmount = bankInfo.settings.get("ott.payment.bank.maxamount").toFloatOrNull()
                if (minAmount == null || maxAmount == null) {
                    throw BalanceValidatorNotEnabledException()
                }
                // The range is inclusive: with limits 100 and 1000, an amount of 500 keeps the
                // default range rule, while 50 or a null amount gets an AmountRange carrying both
                // limits formatted in the bank's currency.
                if (amount != null && minAmount <= amount && amount <= maxAmount) {
                    return ReplenishBalanceState.copy(replenishBalanceState, null, false, amount, AmountRangeDefaults, 15)
                }
                val amountRange = AmountOutOfRange(TimeUtils.formatAmount(minAmount, bankInfo.priceFormat.currency), TimeUtils.formatAmount(maxAmount, bankInfo.priceFormat.currency))
                return ReplenishBalanceState.copy(replenishBalanceState, null, false, amount, amountRange, 15)
            }
            13 -> {
                val booleanStateHolder = first as BooleanStateHolder
                val shape = second as Shape?
                val targetShape = obj as Shape?
                val shapeTransition = ShapeTransitionImpl(shape, targetShape)
                // Stores a transition from the captured shape to the incoming one, replacing
                // whatever the state held before.
                booleanStateHolder.state.value = shapeTransition
                return Unit
            }
            14 -> {
                val playbackController = first as PlaybackController
                val itemStateHolder = second as ItemStateHolder
                val pointerInfo = obj as PointerInfo
                // Inverted pointer input flips the sign. Before scaling, the delta goes through
                // copy with one of two arguments, chosen by whether the orientation is horizontal.
                val sign = if (pointerInfo.inverted) -1.0f else 1.0f
                val delta = pointerInfo.delta
                playbackController.scrollBy(1, DependencyGraphFactoryImpl2.times(sign, if (itemStateHolder.orientation == OrientationType.Horizontal) DependencyGraphFactoryImpl2.copy(delta, 0.0f, 1) else DependencyGraphFactoryImpl2.copy(delta, 0.0f, 2)))
                return Unit
            }
            15 -> {
                val seriesDetailFragment = first as SeriesDetailFragment
                val id = second as String?
                val checked = obj as Boolean
                (seriesDetailFragment.purchaseViewModel.value as SeriesStateViewModel).onStateChanged(id, checked)
                // The purchase view model and then the playback view model both get the same id
                // and checked flag.
                seriesDetailFragment.getPlaybackViewModel().onStateChanged(id, checked)
                return Unit
            }
            16 -> {
                val map = first as Map<*, *>
                val purchaseResponse = second as PurchaseResponse?
                val entry = obj as Map.Entry<*, *>
                // An entry passes only if the map does not hold true for its key and containsItem
                // accepts the response together with the entry's item list.
                val key = entry.key as String?
                val items = entry.value as List<*>?
                return map[key] != true && SeriesDetailViewModel.containsItem(purchaseResponse, items)
            }
            17 -> {
                val action = second as Function0<*>
                val mutableState = first as MutableState<Any?>
                obj as EffectScope
                // Runs the action before setting the state to true, then returns a ResultSignal
                // built with 2 as the effect's result.
                action.invoke()
                mutableState.value = true
                return ResultSignal(2)
            }
            18 -> {
                val nodeHolder = first as NodeHolder?
                val nodeHolderArg = second as NodeHolderArg
                // Passes the response, the node holder and the argument's content to bindAction.
                Response2.bindAction(obj as Response2?, nodeHolder, nodeHolderArg.content)
                return Unit
            }
            19 -> {
                val channel = first as Channel2
                val listener = second as PlayerFullInfoListener
                // compareAndSet makes this a one-shot gate: while the flag is true, exactly one
                // call wins the swap and delivers the value, and calls that find it false deliver
                // nothing.
                if ((channel.active as AtomicBoolean).compareAndSet(true, false)) {
                    listener.onPlayerInfoChanged(obj)
                }
                return Unit
            }
            20 -> {
                val channel = first as Channel2
                val observer = second as VersionedObserver
                if ((channel.active as AtomicBoolean).compareAndSet(true, false)) {
                    // The same one-shot gate as code 19, delivering to the versioned observer
                    // instead.
                    observer.onChanged(obj)
                }
                return Unit
            }
            21 -> {
                val subscriptionSheet = first as SubscriptionSheet
                val subscriptionInfo = second as SubscriptionInfo?
                obj as View
                // Passes the captured subscription, which may be null, to the sheet's select
                // callback.
                subscriptionSheet.onSelect.invoke(subscriptionInfo)
                return Unit
            }
            22 -> {
                val items = first as List<*>
                val itemContent = second as Function2<*, *, *>?
                val listBuilder = obj as ListBuilder
                // Sets up the lazy items: the count is the list size, keys come from a container
                // over the merger and the list, content types come from a callback over the list,
                // and each item is drawn by a composable lambda that wraps the list and the item
                // content.
                val semanticsMerger = SemanticsMerger(22)
                val size = items.size
                val keys = ProfileChannelContainer(14, semanticsMerger, items)
                val contentTypes = FutureCallback2(1, items)
                val composableBlock = ComposableBlock(items, itemContent)
                val content = composableLambdaInstance(2039820996, true, composableBlock)
                listBuilder.items(size, keys, contentTypes, content as @Composable LazyItemScope.(Int) -> Unit)
                return Unit
            }
            23 -> {
                val subscriptionsContentFragment = first as SubscriptionsContentFragment
                val subscription = second as Subscription
                obj as View
                (subscriptionsContentFragment.restorePurchaseController.value as PaymentAnalyticsViewModel).trackRestore(subscriptionsContentFragment.getSubscriptionViewModel().userId)
                // The restore is tracked with the user id before the check. Navigation to the
                // group screen happens only for a non-empty service id, and a missing service name
                // becomes an empty string.
                val serviceId = subscription.serviceId
                if (serviceId != null && serviceId.length != 0) {
                    val serviceName = subscription.serviceName
                    val name = serviceName ?: ""
                    val group = Group(serviceId, name, subscriptionsContentFragment.hasAddons(), false)
                    subscriptionsContentFragment.findNavController().navigate(group, null)
                }
                return Unit
            }
            24 -> {
                val subscriptionsContentFragment = first as SubscriptionsContentFragment
                val paymentHolder = second as PaymentHolder
                val purchaseOptions = obj as PurchaseOptions?
                val resources = subscriptionsContentFragment.resources
                var label: String? = TimeUtils.formatOptions(resources, purchaseOptions, true)
                // The formatted label is kept only when the fragment has add-ons and the display
                // type is Card. Without add-ons, null is passed whatever the display type, which
                // clears the price label.
                if (!subscriptionsContentFragment.hasAddons() || (subscriptionsContentFragment.paymentMethodsViewModel.value as PaymentMethodsViewModel).getPaymentDisplayType() != PaymentDisplayType.Card) {
                    label = null
                }
                LabelUtils.setPaymentLabel(paymentHolder.priceLabel, label)
                return Unit
            }
            25 -> {
                val fragment: Fragment = first as SubscriptionsContentFragment
                val rulesId = second as String?
                obj as View
                val context = fragment.context
                // Unlike code 9, nothing opens when the fragment has no context or the rules id is
                // null.
                if (context != null) {
                    val promoRules = LegalTextType.PROMO_RULES
                    if (rulesId != null) {
                        SlotTypeHelper.startLicenseActivity(context, promoRules, rulesId, null, null, 24)
                    }
                }
                return Unit
            }
            26 -> {
                val workDatabase = first as WorkDatabase_Impl
                val systemIdInfo = second as SystemIdInfo?
                val connection = obj as SqlConnection
                // Inserts the system id info through the work database's insert adapter on the
                // given connection.
                workDatabase.insertAdapter.insert(connection, systemIdInfo)
                return Unit
            }
            27 -> {
                val brushHolder = first as BrushHolder
                val functionWrapper = second as FunctionWrapper?
                val drawScope = obj as DrawScope
                // The outline is built for the cache scope's current size and layout direction, so
                // it is recomputed only when that scope rebuilds its cache.
                val outline = brushHolder.createOutline(drawScope.size, drawScope.layoutDirection, drawScope)
                val actionHandler3 = ActionHandler3(28, outline, functionWrapper)
                return drawScope.onDrawWithContent(LambdaAdapter(actionHandler3, 23))
            }
            28 -> {
                val annotationUtils = first as AnnotationUtils?
                val functionWrapper = second as FunctionWrapper
                // The color is read from the wrapper's delegate on each draw, not captured when
                // the outline was built.
                DepthComparator.drawAt(obj as MutableStateFlowScope?, annotationUtils, (functionWrapper.delegate.get() as Color2).value)
                return Unit
            }
            else -> {
                // Codes above 28 bulk-insert TnsConfig rows with one prepared statement: each
                // non-null entity is bound, stepped and then reset so the statement can be reused,
                // and null entries are skipped.
                val bigTvDao = first as BigTvDao_Impl
                val entities = second as List<*>
                val connection = obj as SqlConnection
                val adapter = bigTvDao.tnsConfigAdapter
                val statement = connection.prepare("INSERT OR REPLACE INTO `TnsConfigTable` (`id`,`catId`,`vcId`,`vcVersion`,`accountName`,`tmSec`,`channelId`) VALUES (?,?,?,?,?,?,?)")
                try {
                    for (entity in entities) {
                        if (entity != null) {
                            adapter.bind(statement, entity as TnsConfig)
                            statement.step()
                            statement.reset()
                        }
                    }
                } catch (e: Throwable) {
                    // On failure the statement is closed with the error before the error is
                    // rethrown; on success it is closed with null afterwards.
                    try {
                        throw e
                    } finally {
                        SeriesNavigator.closeStatement(statement, e)
                    }
                }
                SeriesNavigator.closeStatement(statement, null)
                return Unit
            }
        }
    }
}
