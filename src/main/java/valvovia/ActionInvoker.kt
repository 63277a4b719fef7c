/*
 * Maps an integer id to one action on a bound receiver, so one Function0 class can stand for many
 * zero-argument callbacks. invoke casts the stored receiver to the type that id expects and either
 * changes its state, logs an analytics event, navigates, tears down resources, or returns a value.
 * The receiver and functionId are fixed at construction, so each instance always runs the same
 * branch. State updates on shared flows use compare-and-set retry loops, so concurrent writers are
 * not overwritten.
 */
package valvovia

import android.content.Intent
import androidx.core.os.bundleOf
import com.google.protobuf.Value
import com.zenrorio.phoenix.interactors.payment.newsbppurchase.NewSbpPurchaseService
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerData
import com.zenrorio.phoenix.ui.screen.offers.purchase.SbpPurchaseConfirmationAwaitFragment
import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountFragment
import com.zenrorio.tricoloronline.mobile.R
import java.io.Closeable
import java.lang.reflect.Type
import java.util.Objects
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Bound function reference that runs one of several receiver actions, selected by [functionId].
 */
class ActionInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val functionId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * Every branch casts receiver to its own expected type, so pairing an id with a receiver of
     * another type throws ClassCastException. Action branches return Unit; ids 4, 12, 20 and the
     * fallback return a value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Ids 1, 3, 6, 11, 13, 17, 23, 24 and 26 all lead to the same handleBackPress call. Any id
        // above 27 falls through to the else branch.
        when (functionId) {
            0 -> {
                val state = (this.receiver as AutopaymentViewModel).state
                // Re-reads the current value and retries until compareAndSet succeeds, so a
                // concurrent update that lands between the read and the write is never lost.
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, PaymentMethodDetailsState.copyDefault(value as PaymentMethodDetailsState, null, null, false, false, null, 15)))
                return Unit
            }
            1 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            2 -> {
                // Copies the receiver's explanatoryText into its own flow, so collectors see that
                // text wrapped in a new ExplanatoryTextState.
                val scratchCardExplanation = this.receiver as ScratchCardExplanation
                val explanatoryTextFlow = scratchCardExplanation.explanatoryTextFlow
                val explanatoryText = scratchCardExplanation.explanatoryText
                explanatoryTextFlow.value = ExplanatoryTextState(explanatoryText)
                return Unit
            }
            3 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            4 -> return (this.receiver as DelayedOwner).delayedValue
            5 -> {
                val profileAccountFragment = this.receiver as ProfileAccountFragment
                // The argument bundle is built from an empty pair array, so the dialog is opened
                // with no arguments.
                val pairs = emptyArray<Pair<String, Any?>>()
                val bundle = bundleOf(*pairs)
                val navController = FragmentNavigation.findNavController(profileAccountFragment)
                val destination = navController.backStack.currentDestination()
                // Navigates only when the current destination declares this action. Otherwise
                // nothing is navigated, which avoids the failure navigate gives for an action
                // unknown from the current destination.
                if (destination != null &&
                    destination.findAction(R.id.actionToEnterEmailDialogFragment) != null
                ) {
                    navController.navigate(R.id.actionToEnterEmailDialogFragment, bundle, null, null)
                } else {
                    val currentDestination = navController.backStack.currentDestination()
                    Objects.toString(currentDestination?.label)
                }
                return Unit
            }
            6 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            7 -> {
                val analytics = (this.receiver as ActivationCodeHeaderHolder).analytics
                val map = LinkedHashMap<String, Value>()
                // The event carries a single numeric "source" attribute set to 1.
                map["source"] = AnalyticsValue.numberValue(1)
                analytics.logEvent("UiLogoutButtonPressed", map)
                return Unit
            }
            8 -> {
                val pinCodeHolder = this.receiver as PinCodeHolder
                // Header and body are string resource ids, resolved later by whatever renders the
                // info dialog.
                val titledCardText = TitledCardText(R.string.email_no_account_header)
                val titledCardText2 = TitledCardText(R.string.email_no_account_text)
                val state = pinCodeHolder.state
                // Same retry loop as id 0, here installing the info dialog content on the pin-code
                // state.
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, PinCodeHolderState.copyDefault(value as PinCodeHolderState, null, InfoDialogContent(titledCardText, titledCardText2), 3)))
                return Unit
            }
            9 -> {
                val state = (this.receiver as PinCodeHolder).state
                // Same retry loop, but the dialog slot is passed null, which leaves the holder
                // state without the dialog content that id 8 sets.
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, PinCodeHolderState.copyDefault(value as PinCodeHolderState, null, null, 3)))
                return Unit
            }
            10 -> {
                (this.receiver as CardPurchaseViewModel).inProgress = false
                return Unit
            }
            11 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            12 -> {
                // Builds the argument array for a call with absent arguments: defaults for optional
                // and vararg parameters, followed by zeroed default-mask slots.
                val callable = this.receiver as ReflectCallable
                val parameters = callable.parameters
                val size = parameters.size
                // A suspend callable gets one extra leading slot for its continuation on top of
                // one slot per parameter.
                val argumentCount = (if (callable.isSuspend) 1 else 0) + size
                val iterable: Iterable<*> = parameters
                var valueParameterCount: Int
                // The empty check skips the loop but gives the same result, zero.
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    valueParameterCount = 0
                } else {
                    valueParameterCount = 0
                    for (parameter in iterable as Iterable<ParameterImpl>) {
                        // Only VALUE and CONTEXT parameters are counted for masks; the
                        // pre-increment turns negative only after Int overflow, which is reported
                        // as an ArithmeticException.
                        if ((parameter.kind == ParameterKind.VALUE || parameter.kind == ParameterKind.CONTEXT) &&
                            ++valueParameterCount < 0
                        ) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }
                // Adding 31 before dividing by 32 rounds up, so each started block of 32 counted
                // parameters gets one mask slot. For example, 3 value parameters give (3 + 31) /
                // 32 = 1 mask and 33 give 2.
                valueParameterCount += 31
                val maskCount = valueParameterCount / 32
                // Size is slots plus masks plus one trailing slot. A non-suspend callable with 3
                // value parameters gets 3 + 1 + 1 = 5 entries: indices 0–2 for arguments, 3 for
                // the mask, and 4, which stays null.
                val arguments = arrayOfNulls<Any>(argumentCount + maskCount + 1)
                for (parameter in iterable as Iterable<ParameterImpl>) {
                    // Optional parameters whose type is not an inline class get a placeholder
                    // default matched to their Java type. Inline-class and required ones stay null
                    // unless they are varargs.
                    if (parameter.isOptional && !ReflectDefaults.isInlineClassType(parameter.type)) {
                        val index = parameter.index
                        val parameterType = parameter.type
                        var type: Type?
                        if (parameterType is TypeImpl) {
                            val javaTypeProvider = parameterType.javaTypeProvider
                            // A cached Java type from the provider is preferred; computeJavaType
                            // is the fallback when there is no provider or it yields null.
                            type = if (javaTypeProvider != null) {
                                javaTypeProvider.invoke() as Type?
                            } else {
                                null
                            }
                            if (type == null) {
                                type = ReflectMember.computeJavaType(parameterType, false)
                            }
                        } else {
                            type = ReflectMember.computeJavaType(parameterType, false)
                        }
                        arguments[index] = ReflectDefaults.defaultPrimitiveValue(type)
                        // continue skips the vararg check, so an optional vararg keeps its
                        // primitive default rather than an empty array.
                        continue
                    }
                    if (parameter.isVararg) {
                        // A vararg parameter gets an empty array of its type, not null.
                        arguments[parameter.index] = ReflectArrays.defaultEmptyArray(parameter.type)
                    }
                }
                for (i in 0 until maskCount) {
                    // Each mask slot starts at 0 (boxed Int), so no parameter is marked as using
                    // its default yet.
                    arguments[argumentCount + i] = 0
                }
                return arguments
            }
            13 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            14 -> {
                val actionHandlerHolder = this.receiver as ActionHandlerHolder
                // The coroutine scope is cancelled first, so no running job touches the channel or
                // session while they are being closed below.
                ScopeUtils.cancel(actionHandlerHolder.coroutineScope, null)
                actionHandlerHolder.cleanUp()
                val tvPlayerServiceConnectionManager = actionHandlerHolder.connectionManager
                (tvPlayerServiceConnectionManager.channel as ClosableChannel).close()
                val session: Closeable? = tvPlayerServiceConnectionManager.session as PlayerSession?
                session?.close()
                return Unit
            }
            15 -> {
                val pairs = arrayOfNulls<Pair<String, Value>>(3)
                val extPlayerHolder = this.receiver as ExtPlayerHolder
                val rutubePlayerData: RutubePlayerData = extPlayerHolder.playerData
                val str = rutubePlayerData.metadataId
                val str2 = rutubePlayerData.contentId
                val str3 = extPlayerHolder.viewId
                // Any null id throws IllegalStateException here, before anything is logged, so no
                // event is ever sent with a missing field.
                checkNotNull(str); checkNotNull(str2); checkNotNull(str3)
                val analytics = extPlayerHolder.analytics
                val value = AnalyticsValue.stringValue(str)
                pairs[0] = Pair("titleId", value)
                val value1 = AnalyticsValue.stringValue(str2)
                pairs[1] = Pair("contentId", value1)
                val value2 = AnalyticsValue.stringValue(str3)
                pairs[2] = Pair("viewId", value2)
                // mapOf builds the attribute map from three pairs: titleId, contentId and viewId.
                analytics.logEvent("ExtPlayerOpened", mapOf(*pairs))
                return Unit
            }
            16 -> {
                val sbpPurchaseConfirmationAwaitFragment = this.receiver as SbpPurchaseConfirmationAwaitFragment
                val context = sbpPurchaseConfirmationAwaitFragment.viewModel.value.context
                // The purchase service is stopped before the activity finishes, so it does not
                // keep running past the screen that started it.
                context.stopService(Intent(context, NewSbpPurchaseService::class.java))
                val activity = sbpPurchaseConfirmationAwaitFragment.requireActivity()
                // The result code is set before finish so the calling screen receives it.
                activity.setResult(4)
                activity.finish()
                return Unit
            }
            17 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            18 -> {
                (this.receiver as SeriesNavigationOverlayViewModel).loadPrevious()
                return Unit
            }
            19 -> {
                (this.receiver as SeriesNavigationOverlayViewModel).loadNext()
                return Unit
            }
            // Returns the series player's current state rather than Unit.
            20 -> return (this.receiver as SeriesPlayerPresenter2).player.currentState()
            21 -> {
                val state = (this.receiver as PinCodeActivateViewModel).state
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, PinCodeActivateState.copyDefault(value as PinCodeActivateState, false, false, false, false, null, 15)))
                return Unit
            }
            22 -> {
                val pinCodeErrorDialogManager = this.receiver as PinCodeErrorDialogManager
                val job = pinCodeErrorDialogManager.timerJob
                // Any earlier timer job is cancelled before a new one is launched, so a previous
                // timer from this path does not keep running alongside the new one.
                job?.cancel(null)
                // The new job is stored so the next call through this branch can cancel it.
                pinCodeErrorDialogManager.timerJob = pinCodeErrorDialogManager.viewModelScope.launch(
                    block = CoroutineTask(pinCodeErrorDialogManager, null, 16),
                )
                return Unit
            }
            23 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            24 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            25 -> {
                (this.receiver as StateRefresher).refresh()
                return Unit
            }
            26 -> {
                (this.receiver as BackPressHandler).handleBackPress()
                return Unit
            }
            27 -> {
                val tvStreamingActivity = this.receiver as TvStreamingActivity
                // Orientation is only requested when leaving fullscreen on a phone. The fullscreen
                // flag is cleared afterwards in every case.
                if (tvStreamingActivity.playerViewModel.isFullscreen() && UiUtils.isPhone(tvStreamingActivity)) {
                    tvStreamingActivity.setRequestedOrientation(7)
                }
                tvStreamingActivity.playerViewModel.setFullscreen(false)
                return Unit
            }
            else -> return (this.receiver as VodPlayerState2).player.currentState()
        }
    }
}
