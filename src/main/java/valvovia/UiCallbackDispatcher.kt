/*
 * Routes one-argument callbacks to activities, fragments, dialogs and view models. Each instance
 * is a function reference bound to a receiver, and its callbackId picks the branch of invoke that
 * casts the receiver and the argument to concrete types. Most branches render a ContentHolder's
 * loading, error or data state, or react to a result or event by navigating, showing a dialog or
 * toast, sending analytics, or launching a view-model action in viewModelScope. The receiver must
 * have the type the chosen branch expects, or the cast throws ClassCastException. invoke returns
 * Unit in most branches, a value in two of them, and null after fail().
 */
package valvovia

import android.content.Intent
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod.WatchLaterVodFragment
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.watchingHistory.WatchingHistoryFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases.PurchasesFeedFragment
import com.zenrorio.phoenix.ui.screen.filters.sort.OrderingBottomSheet
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseActivity
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragment
import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallRepeatPinFragment
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsActivity
import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountFragment
import com.zenrorio.phoenix.ui.screen.profile.films.MyFilmsFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.details.PaymentMethodDetailsFragment
import com.zenrorio.tricoloronline.mobile.R
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import okhttp3.Dispatcher

/**
 * Reflective metadata (arity, owner, name, signature, flags) goes to FunctionReferenceImpl, while
 * callbackId alone selects behavior. receiver, inherited from the superclass, is the object every
 * branch casts and acts on, so one instance is tied to exactly one screen or view model.
 */
class UiCallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val callbackId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Each branch casts p1 to the type it needs, so an argument of the wrong type throws rather
     * than being ignored. Any id outside 0..28, negative ids included, lands in the final else
     * branch, which treats the receiver as ProfileAccountFragment.
     */
    override fun invoke(p1: Any?): Any? {
        when (callbackId) {
            0 -> {
                val tab = p1 as FeedTab
                with(receiver as MyFilmsFragment) {
                    val backHandler = instanceBackHandler
                    // The tab ordinal picks the feed fragment: 0 purchases, 1 watch later, 2
                    // watching history. The fragment's own back handler is passed along with each
                    // one.
                    when (tab.ordinal) {
                        0 -> navigateTo(this, PurchasesFeedFragment.create(requireContext()), backHandler)
                        1 -> navigateTo(this, WatchLaterVodFragment.create(requireContext()), backHandler)
                        2 -> navigateTo(this, WatchingHistoryFragment.create(requireContext()), backHandler)
                        else -> {
                            // An unhandled ordinal calls fail() and returns null instead of Unit,
                            // and no navigation happens. Later branches that call fail() return
                            // null in the same way.
                            fail()
                            return null
                        }
                    }
                }
            }
            1 -> {
                // The handler's result is returned as it is, so this id can yield something other
                // than Unit.
                return (receiver as ModelEventHandler).handle(p1 as ModelEvent)
            }
            2 -> {
                val holder = p1 as ContentHolder<*>
                with(receiver as OffersActivity) {
                    // The data callback (id 16) is built up front but invoked only when the holder
                    // is neither loading nor carrying an error. Loading takes precedence, so a
                    // holder with loading true skips error and data entirely.
                    val onData = OffersCallback(this, 16)
                    if (holder.loading) {
                        setLoading(true)
                    } else {
                        setLoading(false)
                        val error = holder.error
                        if (error != null) {
                            showError(error)
                        } else {
                            onData.invoke(holder.data)
                        }
                    }
                }
            }
            3 -> {
                val holder = p1 as ContentHolder<*>?
                with(receiver as OffersActivity) {
                    // A null holder is ignored. Routing between the data callback (id 5) and the
                    // error callback (id 6) is left to handleStateResult.
                    if (holder != null) {
                        handleStateResult(
                            holder,
                            onData = OffersCallback(this, 5),
                            onError = OffersCallback(this, 6),
                        )
                    }
                }
            }
            4 -> {
                val data = p1 as CardPurchaseData
                with(receiver as OffersActivity) {
                    // callback is read before the context lookup. If contextOf returns null, no
                    // intent is built and PurchaseActivity is not started. The receiving screen
                    // must read the card data under the same extra key.
                    val launcher = callback
                    contextOf(this)?.let {
                        val intent = Intent(it, PurchaseActivity::class.java)
                        intent.putExtra("CARD_PURCHASE_ARGS_KEY", data)
                        startActivity(this, intent, launcher)
                    }
                }
            }
            5 -> {
                val holder = p1 as ContentHolder<*>
                with(receiver as OffersActivity) {
                    // Loader visibility follows the loading flag even when data is null, so a
                    // loading holder without data only toggles the spinner and leaves the buttons
                    // as they were.
                    binding.progress.loader.isVisible = holder.loading
                    val offersState = holder.data as OffersState?
                    if (offersState != null) {
                        // pending is cleared before rendering so a value from an earlier state
                        // cannot survive. Only the loading-or-retry branch sets it again.
                        pending = null
                        renderState(state().title, state().offerList, offersState.text())
                        val buttons = binding.buttons
                        val secondary = buttons.secondary
                        val divider = buttons.divider
                        val primary = buttons.primary
                        // The button container is shown for every recognised state. Each branch
                        // then sets divider and primary visibility and click handlers on its own.
                        buttons.container.isVisible = true
                        when (offersState) {
                            is OffersStateSubscribed -> {
                                divider.isVisible = false
                                // primary is shown only when purchaseButton exists and isAvailable
                                // is true. A null purchaseButton hides it.
                                primary.isVisible = state().purchaseButton?.isAvailable == true
                                bindClick(primary, OffersCallback(this, 17))
                                bindClick(secondary, OffersCallback(this, 1))
                            }
                            is OffersStateLoadingOrRetry -> {
                                divider.isVisible = true
                                primary.isVisible = true
                                primary.text = getString(R.string.action_go_to_subscriptions)
                                bindClick(primary, OffersCallback(this, 2))
                                // pending prefers the state's own details. When details is null it
                                // falls back to the subscription in the current arguments, and it
                                // stays null when neither exists or the current state is not
                                // OffersArguments.
                                pending = offersState.details?.let(::SubscriptionState)
                                    ?: (currentState() as? OffersArguments)?.subscription?.let(::RestoredSubscription)
                                secondary.isVisible = false
                            }
                            is OffersStateEmpty -> {
                                divider.isVisible = false
                                primary.isVisible = true
                                // One handler (id 3) is bound to both buttons, so either button
                                // triggers the same action.
                                bindClicks(listOf(primary, secondary), OffersCallback(this, 3))
                            }
                            is OffersStateUnavailable -> {
                                divider.isVisible = false
                                primary.isVisible = false
                                bindClick(secondary, OffersCallback(this, 4))
                            }
                            else -> {
                                // A subtype not listed above fails after the container and text
                                // have already been rendered.
                                fail()
                                return null
                            }
                        }
                    }
                }
            }
            6 -> {
                val holder = p1 as ContentHolder<*>?
                with(receiver as OffersBottomSheetFragment) {
                    // The sheet closes once loading ends with an error, or with data equal to
                    // true. For example, data false or null leaves it open, and a null holder
                    // changes nothing at all.
                    if (holder != null) {
                        if (holder.loading) {
                            setLoading(true)
                        } else {
                            setLoading(false)
                            if (holder.error != null) {
                                dismiss()
                            } else if ((holder.data as Boolean?) == true) {
                                dismiss()
                            }
                        }
                    }
                }
            }
            7 -> {
                val holder = p1 as ContentHolder<*>
                with(receiver as OffersBottomSheetFragment) {
                    // onLoaded, onData and onError are separate callbacks on the sheet. Which of
                    // them fires is decided by handleStateResult.
                    handleStateResult(
                        holder,
                        onLoaded = SheetStateCallback(this, 1),
                        onData = SheetCallback(this, 7),
                        onError = SheetCallback(this, 0),
                    )
                }
            }
            8 -> {
                val event = p1 as OffersLoadedEvent
                with(receiver as OffersBottomSheetFragment) {
                    // A purchase starts straight from the loaded event only when the main view
                    // model's state is not OffersArguments. selectedServiceId is stored before
                    // startPurchase is called, and first() throws NoSuchElementException if the
                    // offer list is empty.
                    if (mainViewModel().state !is OffersArguments) {
                        val viewModel = mainViewModel()
                        val subscription = event.subscription
                        viewModel.selectedServiceId = subscription.serviceId
                        startPurchase(subscription.offers.first())
                    }
                }
            }
            9 -> {
                val timeouts = p1 as RequestTimeouts?
                val config = (receiver as SubscriptionViewModelHolder).config
                // The configured client, or the shared default when none is set, is copied through
                // newBuilder. It then gets a fresh Dispatcher, so the new client does not share
                // the original's request queue and executor.
                val builder = (config.client ?: SubscriptionViewModelHolder.defaultClient).newBuilder()
                builder.dispatcher(Dispatcher())
                // configure runs before the timeouts are applied, so explicit timeouts override
                // anything configure set. When timeouts is null, configure's values stay.
                config.configure(builder)
                if (timeouts != null) {
                    // Long.MAX_VALUE means "no timeout", which OkHttp expresses as 0
                    timeouts.connect?.let {
                        val millis = it.toLong()
                        // For example, connect = 15000 gives a 15000 ms connect timeout. A null
                        // connect leaves the builder's connect timeout untouched.
                        builder.connectTimeout(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                    }
                    timeouts.read?.let {
                        val millis = it.toLong()
                        builder.readTimeout(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                        // The write timeout mirrors the read value. For example, read = 30000 sets
                        // both to 30000 ms, and read = Long.MAX_VALUE sets both to 0. No separate
                        // write value is read.
                        builder.writeTimeout(if (millis != Long.MAX_VALUE) millis else 0L, TimeUnit.MILLISECONDS)
                    }
                }
                return builder.build()
            }
            10 -> {
                val deepLink = p1 as DeepLink
                with(receiver as OnBoardingViewModel) {
                    // The deep link is stored inside a coroutine, so invoke returns before
                    // setCurrentDeepLink finishes, and the work is cancelled along with
                    // viewModelScope.
                    viewModelScope.launch { setCurrentDeepLink(deepLink) }
                }
            }
            11 -> {
                val page = p1 as OnBoardingPage
                with(receiver as OnBoardingViewModel) {
                    // The event is sent only when shownIds.add returns true, which for a set means
                    // this page id had not been recorded before, so revisiting a page does not
                    // resend it.
                    if (shownIds.add(page.id)) {
                        // The cast throws if the state is not OnBoardingConfigState. The total
                        // sent is the last page's position, and last() throws if pages is empty.
                        val config = (state.value as OnBoardingConfigState).config
                        analytics.send(
                            "OnBoardingShowPage",
                            PageDisplayedEvent(
                                page.id,
                                page.position,
                                config.pages.last().position,
                                config.id,
                                config.onboardingType,
                                config.isBlocking,
                            ).toMap(),
                        )
                    }
                }
            }
            12 -> {
                val configuration = p1 as OrderingConfiguration
                with(receiver as OrderingBottomSheet) {
                    // The sorting option is tracked on every pick, even when it matches the
                    // initial configuration.
                    analytics.tracker.track(
                        FilterEventType.OptionSorting,
                        FilterEvent(kind = FilterKind.Ordering, value = configuration.sortValue),
                    )
                    // Picking the initial configuration again leaves selectedConfiguration as it
                    // was. The sheet is dismissed in both cases.
                    if (initialConfiguration != configuration) {
                        selectedConfiguration = configuration
                    }
                    dismiss()
                }
            }
            13 -> {
                val result = p1 as ParentPinResult
                with(receiver as ParentInputPinFragment) {
                    if (result is ParentPinAccepted) {
                        // For an accepted PIN, mode ordinal 0 publishes a confirmed result and
                        // ordinal 1 tracks PinOff and publishes a disabled result. Both use the
                        // same result key and then navigate back.
                        when (args.pinArgs.mode.ordinal) {
                            0 -> {
                                publishResult(this, "PARENT_PIN_SCREEN_FLOW_RESULT_KEY", PinConfirmedResult)
                                navigateBack(this)
                            }
                            1 -> {
                                pinAnalytics.tracker.track(PinEventType.PinOff, null)
                                publishResult(this, "PARENT_PIN_SCREEN_FLOW_RESULT_KEY", PinDisabledResult)
                                navigateBack(this)
                            }
                            else -> {
                                fail()
                                return null
                            }
                        }
                        // PincodeEntered is tracked only after a known mode has published its
                        // result. An unknown mode fails before reaching this point.
                        val pinArgs = args.pinArgs
                        pinAnalytics.tracker.track(
                            PinEventType.PincodeEntered,
                            PinEvent(screen = pinArgs.screen, source = pinArgs.source, contentId = pinArgs.contentId),
                        )
                    } else {
                        // Only ParentPinAccepted and ParentPinRejected are handled. Any other
                        // result fails without tracking or showing a dialog.
                        if (result !is ParentPinRejected) {
                            fail()
                            return null
                        }
                        val message = result.message
                        val code = result.code
                        val analytics = pinAnalytics
                        // The message is resolved once for the analytics event and again for the
                        // dialog body. The dialog goes into the child fragment manager, so it
                        // belongs to this fragment.
                        val text = resolveText(message, this)
                        analytics.tracker.track(PinEventType.PincodeError, PinEvent(errorCode = code, errorMessage = text))
                        val dialog = createActionDialog(3335, resolveText(message, this), PinDialogCallback(this, 3))
                        showDialog(childFragmentManager, dialog, "ActionDialogFragment")
                    }
                }
            }
            14 -> {
                val result = p1 as ParentPinRepeatResult
                with(receiver as ParentInstallRepeatPinFragment) {
                    if (result is RepeatPinMatched) {
                        // A matching repeat PIN finishes the flow with no analytics, unlike the
                        // mismatch path.
                        finishFlow(PinInstalledResult)
                    } else {
                        if (result !is RepeatPinMismatched) {
                            fail()
                            return null
                        }
                        val analytics = pinAnalytics
                        val message = result.message
                        // A mismatch tracks PincodeError with the resolved text and code, then
                        // shows an action dialog whose callback (id 3) is bound to this fragment.
                        val text = resolveText(message, this)
                        val code = result.code
                        analytics.tracker.track(PinEventType.PincodeError, PinEvent(errorCode = code, errorMessage = text))
                        val dialog = createActionDialog(3231, resolveText(message, this), RepeatPinDialogCallback(this, 3))
                        showDialog(childFragmentManager, dialog, "ActionDialogFragment")
                    }
                }
            }
            15 -> {
                val paymentMethodAction = p1 as PaymentMethodAction
                with(receiver as PaymentMethodDetailsFragment) {
                    when (paymentMethodAction) {
                        is AutopaymentSetEvent -> {
                            // Setting or unsetting autopayment shows a toast only and stays on
                            // this screen. Deleting a method also navigates back.
                            Toasts.show(getString(R.string.autopayment_set_success))
                        }

                        is AutopaymentUnsetEvent -> {
                            Toasts.show(getString(R.string.autopayment_unset_success))
                        }

                        is PaymentMethodDeleted -> {
                            val method = paymentMethodAction.method
                            // The toast text is built from the payment method's title between two
                            // string resources, for example card_delete_success + " " + title + "
                            // " + card_delete_success2. Any method type other than BankCard or
                            // SbpPaymentMethod fails before any toast is shown.
                            val title = when (method) {
                                is BankCard -> buildString {
                                    append(getString(R.string.card_delete_success))
                                    append(" ")
                                    append(paymentMethodTitle(method))
                                    append(" ")
                                    append(getString(R.string.card_delete_success2))
                                }

                                is SbpPaymentMethod -> buildString {
                                    append(getString(R.string.sbp))
                                    append(" ")
                                    append(paymentMethodTitle(method))
                                    append(" ")
                                    append(getString(R.string.sbp_delete_success))
                                }

                                else -> {
                                    fail()
                                    return null
                                }
                            }
                            val context = Toasts.appContext
                            // With no application context no toast appears, but navigateBack still
                            // runs below.
                            if (context != null) {
                                val toast = Toast.makeText(context, title, Toast.LENGTH_SHORT)
                                // Replace any toast that is still on screen
                                Toasts.currentToast?.cancel()
                                toast.show()
                                // The new toast is stored in the shared Toasts.currentToast, so
                                // the next toast shown this way cancels it.
                                Toasts.currentToast = toast
                            }
                            navigateBack(this)
                        }

                        else -> {
                            fail()
                            return null
                        }
                    }
                }
            }
            16 -> {
                val needUseAutopayment = p1 as Boolean
                with(receiver as AutopaymentViewModel) {
                    // The flag maps directly to Enable or Disable. Either action runs in
                    // viewModelScope after invoke returns.
                    if (needUseAutopayment) {
                        viewModelScope.launch { executeAction(AutoPaymentAction.Enable) }
                    } else {
                        viewModelScope.launch { executeAction(AutoPaymentAction.Disable) }
                    }
                }
            }
            17 -> {
                val isDefaultPaymentMethod = p1 as Boolean
                with(receiver as AutopaymentViewModel) {
                    // Analytics are sent synchronously before the delete action is launched. The
                    // delete runs whatever the flag's value, which only feeds the analytics event.
                    analytics.send(
                        PaymentAnalyticsEvent.DeletePaymentMethodButtonPressed,
                        ButtonPressedEvent(PaymentScreen.PaymentMethodDetails, isDefaultPayment = isDefaultPaymentMethod),
                    )
                    viewModelScope.launch { executeAction(AutoPaymentAction.Delete) }
                }
            }
            18 -> {
                val nextState = p1 as PersonDetailsState?
                with(receiver as PersonDetailsActivity) {
                    val titleView = binding.collapsedTitle
                    val text = titleView.text
                    // Only a title with text is shown or hidden
                    val view = if (!text.isNullOrEmpty()) titleView else null
                    // A null state, or any state other than Collapsed and Expanded, leaves the
                    // title's visibility unchanged, as does an empty title, because view is then
                    // null.
                    when (nextState) {
                        PersonDetailsState.Collapsed -> {
                            view?.isVisible = true
                        }
                        PersonDetailsState.Expanded -> {
                            view?.isVisible = false
                        }
                        else -> {}
                    }
                }
            }
            19 -> {
                val holder = p1 as ContentHolder<*>
                with(receiver as PersonDetailsActivity) {
                    // The same loading, error and data order as the offers screen applies, with
                    // the data callback (id 2) bound to this activity.
                    val onData = PersonCallback(this, 2)
                    if (holder.loading) {
                        setLoading(true)
                    } else {
                        setLoading(false)
                        val error = holder.error
                        if (error != null) {
                            showError(error)
                        } else {
                            onData.invoke(holder.data)
                        }
                    }
                }
            }
            20 -> {
                val item = p1 as EntityItem
                with(receiver as PersonDetailsActivity) {
                    // The screen event is queued before the feed screen is opened, using the
                    // person id and the entity id.
                    screenTracker.enqueueShowScreenEvent(ScreenId.PersonCard, personId, item.id)
                    // item.id fills both feedId and collectionId. A null toolbar title becomes an
                    // empty string, and totalItems is the entity's item count, for example 12
                    // items gives 12.
                    val feed = FeedData(
                        feedId = item.id,
                        feedTitle = binding.toolbar.title?.toString() ?: "",
                        feedType = item.type,
                        totalItems = item.items.size,
                        movieTitle = item.title,
                        personId = personId,
                        collectionId = item.id,
                    )
                    val launcher = feedLauncher
                    // If contextOf returns null, the screen event is still queued, but
                    // FeedActivity is not started.
                    contextOf(this)?.let {
                        val intent = Intent(it, FeedActivity::class.java)
                        intent.putExtra("feed_key", feed)
                        startActivity(this, intent, launcher)
                    }
                }
            }
            21 -> {
                val code = p1 as String
                with(receiver as ParentPinViewModel) {
                    // LinkedHashMap keeps the parameters in insertion order. The entered code is
                    // sent as text alongside a fixed numeric source.
                    val params = LinkedHashMap<String, Any>()
                    params["source"] = AnalyticsValue.number(3)
                    params["codeText"] = AnalyticsValue.text(code)
                    analytics.send("UiActivationButtonPressed", params)
                    // The activation-code event is published synchronously, before the PIN
                    // completion is launched, so subscribers see it first.
                    events.publish(null, ActivationCode(id))
                    viewModelScope.launch {
                        executeAction(ParentPinAction.CompletePinInputImmediately(code = code, source = PinSource.InstallPinScreen))
                    }
                }
            }
            22 -> {
                val event = p1 as DetailsEvent
                with(receiver as BaseDetailsActivity) {
                    val id = event.id
                    // Type ordinal 0 runs the details action with a view-model callback (id 6).
                    // Ordinal 1 sends a DetailsIntent with true to the view model in its own
                    // scope.
                    when (event.type.ordinal) {
                        0 -> {
                            val detailsViewModel = viewModel()
                            launchDetailsAction(this, id, null, DetailsCallback(detailsViewModel, 6))
                        }
                        1 -> {
                            val detailsViewModel = viewModel()
                            val intent = DetailsIntent(id, true)
                            detailsViewModel.viewModelScope.launch { detailsViewModel.handleIntent(intent) }
                        }
                        else -> {
                            fail()
                            return null
                        }
                    }
                }
            }
            // Ids 23 to 25 only forward the cast argument to the matching render method. Id 25
            // accepts a null duration.
            23 -> {
                (receiver as BaseDetailsActivity).renderList(p1 as List<*>)
            }
            24 -> {
                (receiver as BaseDetailsActivity).renderItem(p1 as DetailsItem)
            }
            25 -> {
                (receiver as BaseDetailsActivity).renderDuration(p1 as PlaybackDuration?)
            }
            26 -> {
                val state = p1 as DialogState?
                with(receiver as ParentalConfirmDialog) {
                    // A null state disables the confirm button.
                    binding.confirm.isEnabled = state?.enabled ?: false
                }
            }
            27 -> {
                val event = p1 as PinEventState?
                with(receiver as ParentalConfirmDialog) {
                    // A null event does nothing. Every recognised event, IgnoredEvent included,
                    // closes the dialog after posting its bus event. An unknown subtype fails
                    // before close.
                    if (event != null) {
                        when (event) {
                            is OpenOfferEvent -> {
                                AppEventBus.instance().post(ResetSearchEvent())
                            }
                            is OpenPlayerEvent -> {
                                AppEventBus.instance().post(ParentalEvent())
                            }
                            is OpenSearchEvent -> {
                                val bus = AppEventBus.instance()
                                // The event text is resolved against this dialog before posting,
                                // so subscribers receive a ready string.
                                bus.post(PinErrorEvent(resolveText(event.text, this)))
                            }
                            is ScreenEvent -> {
                                val bus = AppEventBus.instance()
                                bus.post(PinIncorrectEvent(resolveText(event.text, this)))
                            }
                            is IgnoredEvent -> {}
                            else -> {
                                fail()
                                return null
                            }
                        }
                        close()
                    }
                }
            }
            28 -> {
                val holder = p1 as ContentHolder<*>
                with(receiver as ProfileAccountFragment) {
                    val onError = ProfileCallback(this, 4)
                    // Only the progress indicator and errors are handled here, and data in the
                    // holder is ignored. Errors go to the callback with id 4.
                    if (holder.loading) {
                        binding.progress.isVisible = true
                    } else {
                        binding.progress.isVisible = false
                        val error = holder.error
                        if (error != null) {
                            onError.invoke(error)
                        }
                    }
                }
            }
            else -> {
                val holder = p1 as ContentHolder<*>
                with(receiver as ProfileAccountFragment) {
                    // handleResult receives the holder together with this fragment's callback (id
                    // 5). Which parts of the holder reach it is up to handleResult.
                    handleResult(holder, ProfileCallback(this, 5))
                }
            }
        }
        // Unit is returned by every branch that neither returns a value nor fails.
        return Unit
    }
}
