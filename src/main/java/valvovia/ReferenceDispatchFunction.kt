/*
 * Routes a two-argument callback to one of many screen, view-model and analytics handlers, picking
 * the branch from the id fixed at construction. Each branch casts the bound receiver and the first
 * argument to the types it expects, then applies a state, flag or event to views, analytics or
 * coroutines. Only branch 15 reads the second argument, and every branch returns Unit. Because the
 * receiver and argument types depend on the id, a wrong pairing fails with a ClassCastException at
 * that branch's first cast. Visibility integers here are Android View constants: 0 visible, 4
 * invisible, 8 gone.
 */
package valvovia

import android.content.res.ColorStateList
import android.text.SpannableString
import android.util.Size
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zenrorio.phoenix.interactors.lka.NoUrlToAddCardException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.LocalParentPinIncorrectException
import com.zenrorio.phoenix.ui.screen.authentication.LogoutActivity
import com.zenrorio.phoenix.ui.screen.details.DetailsScreenActivity
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragment
import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallRepeatPinFragment
import com.zenrorio.phoenix.ui.screen.profile.account.deleting.DeletingAccountActivity
import com.zenrorio.phoenix.ui.screen.profile.authviacode.AuthViaCodeFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.choicecard.ChoiceCardReplenishFragment
import com.zenrorio.phoenix.ui.screen.profile.support.faq.category.FaqCategoryFragment
import com.zenrorio.tricoloronline.mobile.R

/**
 * Two-argument bound function reference; [id] selects which target method is invoked.
 */
class ReferenceDispatchFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val id: Int
) : df(arity, flags, owner, boundReceiver, name, signature), Function2<Any?, Any?, Any?> {

    /**
     * Only first and second come from the caller; the target object is the bound receiver held by
     * the superclass. Any id other than 0 through 28 falls to the final branch, so an unknown id
     * does not fail at once: it runs the code-login casts on whatever arguments arrive.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (id) {
            0 -> {
                // The surface is attached to the holder's player each time one is delivered, so a
                // replaced surface view simply overrides the earlier one.
                val view = first as SurfaceView
                val holder = receiver as PlayerHolder
                holder.player.setVideoSurfaceView(view)
                Unit
            }
            1 -> {
                val state = first as AddCardUrlResult
                val viewModel = receiver as AddCardViewModel
                val events = viewModel.events
                // Any other state is ignored without touching the loading flag
                if (state is AddCardUrlSuccess || state is AddCardUrlError) {
                    // runCatching turns both an error state and a missing URL into a failed
                    // Result. Both cases then reach the same error event below.
                    val result = runCatching {
                        if (state is AddCardUrlError) {
                            throw state.error
                        }
                        val url = (state as AddCardUrlSuccess).url
                        if (url.isNullOrEmpty()) {
                            // A null or empty URL counts as failure. The localized text for the
                            // key falls back to an empty string when none is found, so the
                            // exception message is never null.
                            throw NoUrlToAddCardException(
                                viewModel.localization.getText("ott.payment.bank.notavailpaytext") ?: ""
                            )
                        }
                        AddCardPage(url, viewModel.paymentMethod)
                    }
                    // The loading flag is cleared before either event is posted, and it is cleared
                    // on success and failure alike.
                    viewModel.setLoading(false)
                    // A Result is either success or failure, so exactly one of these two posts
                    // happens for each success or error state.
                    result.onSuccess { events.post(OpenAddCardPageEvent(it)) }
                    result.exceptionOrNull()?.let { events.post(AddCardErrorEvent(it)) }
                }
                Unit
            }
            2 -> {
                val config = first as DisplayConfig
                val consumer = receiver as DisplayConfigConsumer
                // The config is stored before update() runs, so the update works with the newly
                // delivered value.
                consumer.config = config
                consumer.update()
                Unit
            }
            3 -> {
                val visible = first as Boolean
                val fragment = receiver as WebViewFragment
                val arguments = fragment.arguments
                // Missing arguments count as full screen because the null falls back to true. In
                // that mode the progress bar follows the flag. Otherwise a true flag shows a
                // browser-unavailable toast and false does nothing.
                if (arguments?.getBoolean("IS_FULL_SCREEN_KEY") ?: true) {
                    fragment.binding.progress.visibility = if (visible) 0 else 8
                } else if (visible) {
                    Toasts.show(R.string.err_browser_unavailable)
                }
                Unit
            }
            4 -> {
                val state = first as AuthCodeState
                val fragment = receiver as AuthViaCodeFragment
                val codeField = fragment.binding.codeInput
                // The keyboard opens only for an input state that asks for it. Other states leave
                // keyboard focus as it is.
                if (state is AuthCodeInput && state.requestKeyboard) {
                    ViewExtensions.showKeyboard(codeField)
                }
                val checking = state is AuthCodeChecking
                // 2 is InputType.TYPE_CLASS_NUMBER and 0 is TYPE_NULL, so the field stops taking
                // numeric input while the code is being checked.
                codeField.inputType = if (!checking) 2 else 0
                for (view in listOf<View>(fragment.binding.checkingText, fragment.binding.checkingProgress)) {
                    // The checking text and progress use INVISIBLE (4) rather than GONE, so they
                    // keep their space and the layout does not shift between states.
                    view.visibility = if (checking) 0 else 4
                }
                val codeInput = fragment.binding.codeInput
                // While checking, the text is dimmed. Each branch resolves a theme attribute and
                // falls back to a fixed color resource when the theme does not define it.
                val textColor = if (checking) {
                    val context = codeInput.context
                    context.getColor(
                        ViewExtensions.resolveColorRes(context, R.attr.colorLighten38, R.color.lighten38)
                    )
                } else {
                    val context = codeInput.context
                    context.getColor(
                        ViewExtensions.resolveColorRes(context, R.attr.colorLighten100, R.color.lighten100)
                    )
                }
                codeInput.setTextColor(textColor)
                val binding = fragment.binding
                // The invalid state is matched by equality, not by type, unlike the input and
                // checking checks above.
                val invalid = state == AuthCodeInvalid
                if (invalid) {
                    // On an invalid code, the root layout goes to lgc.a and focus returns to the
                    // code field.
                    lgc.a(fragment.binding.rootLayout, null)
                    binding.codeInput.requestFocus()
                }
                binding.errorText.visibility = if (invalid) 0 else 4
                val borderInput = fragment.binding.codeInput
                // The border color starts at 0, which is Color.TRANSPARENT. Any state other than
                // invalid therefore clears the error border rather than leaving it red.
                var borderColor = 0
                if (invalid) {
                    val context = borderInput.context
                    borderColor = context.getColor(
                        ViewExtensions.resolveColorRes(context, R.attr.colorAccentError, R.color.accentError)
                    )
                }
                borderInput.setBorderColors(ColorStateList.valueOf(borderColor))
                Unit
            }
            5 -> {
                val state = first as PaymentMethodState
                val fragment = receiver as PaymentMethodFragment
                // The button's loading look follows the state on every emission.
                fragment.binding.addButton.setLoading(state.isLoading)
                val card = state.card
                val appearance = state.appearance
                val binding = fragment.binding
                val button = binding.addButton
                button.setTitle(UiTextResolver.textFromResources(appearance.buttonTitle, fragment.resources))
                binding.cardIcon.setImageDrawable(binding.rootLayout.context.getDrawable(appearance.iconRes))
                TextViewExtensions.setTextOrHide(binding.titleText, card.title)
                TextViewExtensions.setTextOrHide(binding.subtitleText, card.subtitle)
                // The card's own description wins. Only when it is null is the appearance's
                // default text resolved from resources.
                binding.descriptionText.text = card.description
                    ?: UiTextResolver.textFromResources(appearance.defaultDescription, fragment.resources)
                // The click listener is set again on every state, which replaces the earlier one
                // with the same fragment method.
                button.setOnSafeClickListener(fragment::onClickToAddNewPaymentMethod)
                Unit
            }
            6 -> {
                val state = first as CategoriesState
                val fragment = receiver as CategoriesFragment
                // Exactly three state types are handled. Loading only shows the progress container
                // and leaves the list and error view untouched.
                if (state is CategoriesLoading) {
                    (fragment.binding.progress.container as FrameLayout).visibility = 0
                } else if (state is CategoriesContent) {
                    val binding = fragment.binding
                    (binding.progress.container as FrameLayout).visibility = 8
                    val swipeRefresh = binding.swipeRefresh
                    swipeRefresh.isEnabled = true
                    // Content keeps pull-to-refresh enabled and mirrors the refreshing flag from
                    // the state.
                    swipeRefresh.isRefreshing = state.isRefreshing
                    val errorView: View = binding.errorView.container as LinearLayout
                    errorView.visibility = 8
                    fragment.categoriesAdapter.setItems(state.categories)
                } else {
                    // Any other subtype throws, so a new categories state must get its own branch
                    // here.
                    if (state !is CategoriesError) {
                        throw NoWhenBranchMatchedException()
                    }
                    val binding = fragment.binding
                    (binding.progress.container as FrameLayout).visibility = 8
                    val swipeRefresh = binding.swipeRefresh
                    // On error, refreshing is switched off and disabled, and the list is emptied
                    // so stale categories do not remain behind the error view.
                    swipeRefresh.isEnabled = false
                    swipeRefresh.isRefreshing = false
                    val errorView: View = binding.errorView.container as LinearLayout
                    errorView.visibility = 0
                    fragment.categoriesAdapter.setItems(emptyList())
                }
                Unit
            }
            7 -> {
                // Ids 7 and 9 run identical bodies. Both pass the boolean straight to set on the
                // receiver.
                val value = first as Boolean
                @Suppress("UNCHECKED_CAST")
                (receiver as ns6<Boolean>).set(value)
                Unit
            }
            8 -> {
                // The boolean is forwarded unchanged to onToggle.
                val value = first as Boolean
                (receiver as ToggleTarget).onToggle(value)
                Unit
            }
            9 -> {
                val value = first as Boolean
                @Suppress("UNCHECKED_CAST")
                (receiver as ns6<Boolean>).set(value)
                Unit
            }
            10 -> {
                // Only true shows the live-playing toast; false produces nothing.
                val playing = first as Boolean
                if (playing) {
                    Toasts.show(R.string.player_live_playing)
                }
                Unit
            }
            11 -> {
                // A null message, null text or a missing application context each end the branch
                // without showing anything.
                val toastMessage = first as ToastMessage?
                val text = toastMessage?.text
                if (text != null) {
                    val context = Toasts.appContext
                    if (context != null) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        val toast = Toast.makeText(context, text, 0)
                        // The previous toast is cancelled before the new one shows, and the new
                        // one is stored so the next message can cancel it in turn.
                        Toasts.currentToast?.cancel()
                        toast.show()
                        Toasts.currentToast = toast
                    }
                }
                Unit
            }
            12 -> {
                val message = first as UiMessage?
                val fragment = receiver as ChannelPlayerFragment
                val binding = fragment.binding
                // A null message clears the text and hides the container (8); a non-null one
                // resolves the text against the fragment and shows it.
                binding.messageText.text =
                    if (message != null) UiTextResolver.textFromFragment(message, fragment) else null
                binding.messageContainer.visibility = if (message != null) 0 else 8
                Unit
            }
            13 -> {
                val info = first as ChannelInfo
                val fragment = receiver as ChannelPlayerFragment
                val binding = fragment.binding
                val iconView = fragment.toolbarChannelIconIv
                val logoUrl = info.logoUrl
                // The request's URL, target view and placeholder are all set before request.a()
                // builds it, and only that built value goes to the loader from sdb.a.
                val imageLoader = sdb.a(iconView.context)
                val request = x66(iconView.context)
                request.c = logoUrl
                e76.b(request, iconView)
                x38.O(request, R.drawable.v_ic_placeholder_square)
                imageLoader.a(request.a())
                val name = info.name
                // A null name keeps whatever the toolbar name already showed.
                if (name != null) {
                    fragment.toolbarChannelNameTv.text = name
                }
                val currentTitle = info.currentTitle
                if (currentTitle != null) {
                    // A null context skips the current-program line entirely, leaving its previous
                    // text.
                    val context = fragment.context
                    if (context != null) {
                        val label = context.getString(R.string.epg_title_current)
                        // The text is the label, a space and the title. For a label of length 3,
                        // the span covers indices 0 to 3, so only the label gets the medium font.
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. If the font cannot be
                        // loaded, the text is shown without the span.
                        val text = SpannableString("$label $currentTitle")
                        val typeface = afa.a(R.font.roboto_medium, context)
                        if (typeface != null) {
                            text.setSpan(FontSpan(typeface), 0, label.length, 33)
                        }
                        fragment.binding.currentProgramText.text = text
                    }
                }
                val eventInfoText = fragment.binding.eventInfoText
                // The event line is hidden when there is no current event or when the formatter
                // returns null for its time.
                val event = fragment.viewModel.currentEvent()
                val formatted = if (event != null) fragment.eventFormatter.format(event.time, true) else null
                if (formatted != null) {
                    eventInfoText.visibility = 0
                    eventInfoText.text = formatted
                } else {
                    eventInfoText.visibility = 8
                }
                fragment.binding.descriptionText.text = info.description
                // The indicator view is nullable in the binding, so a layout without it skips this
                // step.
                binding.indicator?.visibility = if (info.showIndicator) 0 else 8
                ProgramProgress.update(binding.progressBar, info.progressStart, info.progressEnd, info.progressPosition)
                Unit
            }
            14 -> {
                val state = first as ReplenishState
                val fragment = receiver as ChoiceCardReplenishFragment
                // The loading flag is derived per state: Loading gives true, Content its own flag,
                // Error false. Any other type throws.
                val isLoading = when (state) {
                    is ReplenishLoading -> true
                    is ReplenishContent -> state.isLoading
                    is ReplenishError -> false
                    else -> throw NoWhenBranchMatchedException()
                }
                (fragment.binding.progress.container as FrameLayout).visibility = if (!isLoading) 8 else 0
                // The title is the top-up string, a space and the amount. Loading leaves the title
                // unchanged.
                if (state is ReplenishContent) {
                    fragment.binding.titleText.text = fragment.getString(R.string.top_up_for) + " " + state.amount
                } else if (state is ReplenishError) {
                    val binding = fragment.binding
                    // Error hides the content (8) and shows the error view with the message
                    // resolved through the fragment's context.
                    binding.content.visibility = 8
                    binding.errorView.show(
                        true,
                        UiTextResolver.textFromContext(state.message, fragment.requireContext()),
                        null
                    )
                } else if (state != ReplenishLoading) {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            15 -> {
                val item = first as ClickableItem
                // The position may arrive as any Number and is truncated by toInt. For example, a
                // Long 3 becomes 3. It is then passed before the item.
                val position = (second as Number).toInt()
                (receiver as ItemClickListener).onItemClick(position, item)
                Unit
            }
            16 -> {
                val state = first as LoadState<*>
                val activity = receiver as DeletingAccountActivity
                // When loading finishes, an error goes to processError. Any finished state without
                // an error shows the success result, whatever its data holds.
                val onError = activity::processError
                if (state.isLoading) {
                    activity.binding.progress.visibility = 0
                } else {
                    activity.binding.progress.visibility = 8
                    val error = state.error
                    if (error != null) {
                        onError(error)
                    } else {
                        activity.showResult(DeletingStatus.Success)
                    }
                }
                Unit
            }
            17 -> {
                val size = first as Size
                (receiver as VideoSizeListener).onVideoSizeChanged(size)
                Unit
            }
            18 -> {
                val state = first as LoadState<*>
                val fragment = receiver as FaqCategoryFragment
                // Two callback objects on the same fragment are told apart by their second
                // argument: 0 is used for errors and 1 for data.
                val onError = FaqCategoryCallbacks(fragment, 0)
                val onSuccess = FaqCategoryCallbacks(fragment, 1)
                if (state.isLoading) {
                    fragment.setLoading(true)
                } else {
                    fragment.setLoading(false)
                    val error = state.error
                    if (error != null) {
                        onError.invoke(error)
                    } else {
                        // state.data is passed as it is and may be null when no error is set.
                        onSuccess.invoke(state.data)
                    }
                }
                Unit
            }
            19 -> {
                val visible = first as Boolean
                val activity = receiver as LogoutActivity
                activity.binding.progress.visibility = if (visible) 0 else 8
                Unit
            }
            20 -> {
                val event = first as NavigationEvent
                val analytics: BaseAnalytics = receiver as TvAnalytics
                // Only the channels destination logs an event, and it sends no parameters.
                if (event.entry.destination.id == R.id.fragment_channels) {
                    analytics.logEvent("UiTvScreenShown", emptyMap())
                }
                Unit
            }
            21 -> {
                val event = first as NavigationEvent
                val analytics: BaseAnalytics = receiver as ProfileAnalytics
                val destinationId = event.entry.destination.id
                // Five profile destinations each map to one event.
                val screenEvent = if (destinationId == R.id.profileMainScreenFragment) {
                    ProfileAnalyticsEvent.UiProfileScreenShown
                } else if (destinationId == R.id.profileAccountFragment) {
                    ProfileAnalyticsEvent.UiAccountScreenShown
                } else if (destinationId == R.id.settingsFragment) {
                    ProfileAnalyticsEvent.UiSettingsScreenShown
                } else if (destinationId == R.id.profileSupportFragment) {
                    ProfileAnalyticsEvent.UiHelpProfileScreenShown
                } else {
                    // Any other destination returns from invoke at once, so nothing is logged.
                    if (destinationId != R.id.aboutFragment) {
                        return Unit
                    }
                    ProfileAnalyticsEvent.UiAboutAppScreenShown
                }
                // The event name sent is the enum value's toString.
                analytics.logEvent(screenEvent.toString(), emptyMap())
                Unit
            }
            22 -> {
                val event = first as NavigationEvent
                NavigationTracking.onDestinationChanged(receiver as NavigationObserver, event)
                Unit
            }
            23 -> {
                // A device item fills and shows the device views. A subscription hint item shows
                // only the hint. Any other item hides all of them.
                val item = first as DeviceMenuItems
                val activity = receiver as MainActivity
                val header = activity.drawerHeaderViewBinding
                val tvDeviceName = header.tvDeviceName as TextView
                val tvDeviceValue = header.tvDeviceValue as TextView
                val isDevice = item is DeviceMenuItem
                val deviceItem = if (isDevice) item as DeviceMenuItem else null
                if (deviceItem != null) {
                    tvDeviceValue.text = deviceItem.title
                    tvDeviceName.text =
                        activity.getString(R.string.navigation_info_devicename) + " " + deviceItem.deviceName
                }
                // The device value, name, icon and block always switch together, so they never
                // show partly.
                tvDeviceValue.visibility = if (isDevice) 0 else 8
                tvDeviceName.visibility = if (isDevice) 0 else 8
                header.ivDeviceIcon.visibility = if (isDevice) 0 else 8
                (header.deviceBlock as LinearLayout).visibility = if (isDevice) 0 else 8
                (header.tvForSubscriptionHints as TextView).visibility = if (item is SubscriptionHintItem) 0 else 8
                if (isDevice) {
                    val accountViewModel = activity.accountInfoViewModel
                    // Any previous account job is passed to b(null) and replaced with a new
                    // launch. Account info is thus restarted for every device item, unlike the
                    // menu load below.
                    accountViewModel.loadJob?.b(null)
                    val scope = dod.z(accountViewModel)
                    val ioContext = zg2.c
                    accountViewModel.loadJob =
                        h62.P(scope, ioContext, null, AccountInfoLoadBlock(accountViewModel, null, 2), 2)
                    val menuViewModel = activity.menuViewModel
                    val menuJob = menuViewModel.loadJob
                    // Only restart the menu loading when no load is running
                    if (menuJob == null || !menuJob.isActive) {
                        val menuScope = dod.z(menuViewModel)
                        menuViewModel.loadJob =
                            h62.P(menuScope, ioContext, null, MenuLoadBlock(menuViewModel, null, 14), 2)
                    }
                }
                Unit
            }
            24 -> {
                val state = first as ParentInputPinState
                val fragment = receiver as ParentInputPinFragment
                // The spinner shows only in the loading state and is hidden (8) for success and
                // error.
                fragment.binding.loading.progress.visibility = if (state is ParentInputPinLoading) 0 else 8
                if (state is ParentInputPinSuccess) {
                    fragment.binding.pinCodeView.showSuccess()
                } else if (state is ParentInputPinError) {
                    val message = state.message
                    val error = state.error
                    var code: String? = null
                    // The code comes only from an EntityListException, taking errorCode first and
                    // falling back to status when it is null.
                    if (error is EntityListException) {
                        code = error.errorCode
                        if (code == null) {
                            code = error.status
                        }
                    }
                    // Unless the code is one of the two listed values or the error is a local
                    // incorrect-PIN error, the failure is tracked as PincodeError. For example, an
                    // error of another class leaves code null, so codeText becomes the string
                    // "null".
                    if (code != "1102" && code != "1101" && error !is LocalParentPinIncorrectException) {
                        val codeText = code.toString()
                        val viewModel = fragment.viewModel
                        val messageText = UiTextResolver.textFromFragment(message, fragment)
                        val analytics = viewModel.analytics
                        analytics.track(
                            PinAnalyticsEvent.PincodeError,
                            PinAnalyticsParams(7, null, null, null, codeText, messageText)
                        )
                    } else {
                        // The other case is tracked as PincodeFailed with the content id, name and
                        // type from the fragment's PIN arguments.
                        val pinArgs = fragment.args.pinArgs
                        val viewModel = fragment.viewModel
                        viewModel.analytics.track(
                            PinAnalyticsEvent.PincodeFailed,
                            PinAnalyticsParams(24, pinArgs.contentId, pinArgs.contentName, pinArgs.contentType, null, null)
                        )
                    }
                    // The resolved message reaches the PIN view whichever analytics event was
                    // sent.
                    fragment.binding.pinCodeView.showError(UiTextResolver.textFromFragment(message, fragment))
                } else if (state != ParentInputPinLoading) {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            25 -> {
                val state = first as RepeatPinState
                val fragment = receiver as ParentInstallRepeatPinFragment
                // Matched shows success and mismatch shows the mismatch look. Loading only toggles
                // the spinner, and any other type throws.
                fragment.binding.loading.progress.visibility = if (state is RepeatPinLoading) 0 else 8
                if (state is RepeatPinMatched) {
                    fragment.binding.pinCodeView.showSuccess()
                } else if (state is RepeatPinMismatch) {
                    fragment.binding.pinCodeView.showMismatch()
                } else if (state != RepeatPinLoading) {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            26 -> {
                val ad = first as AdInfo
                val activity = receiver as DetailsScreenActivity
                // The clicked ad is stored on the view model before the confirmation dialog opens.
                activity.viewModel.clickedAd = ad
                val question = activity.getString(R.string.ads_vod_player_link_q)
                val dialog = ConfirmationDialogs.create(666, question, DetailsCallbacks(activity, 5))
                // The dialog is shown under a fixed tag in the activity's fragment manager.
                DialogExtensions.showDialog(activity.supportFragmentManager, dialog, "AD_URL_CLICK_CONFIRMATION")
                Unit
            }
            27 -> {
                val event = first as PlayerEvent
                val handler = receiver as PlayerEventHandler
                // The handler branches on the state's ordinal. 0 resets, 1 deactivates the
                // controller, and 2 and 3 go to the session callbacks. Any other ordinal throws.
                when (event.info.state.ordinal) {
                    0 -> handler.reset()
                    1 -> handler.controller.setActive(false)
                    2, 3 -> {
                        // Callbacks fire only when the handler is prepared, not released, and has
                        // a session. Otherwise states 2 and 3 are dropped.
                        if (!handler.isReleased && handler.isPrepared) {
                            val session = handler.session
                            if (session != null) {
                                val callbacks = session.callbacks
                                val ordinal = event.info.state.ordinal
                                // The ordinal is checked again so that 2 and 3 share the guard
                                // above: 2 calls onStarted and 3 calls onCompleted.
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        callbacks.onCompleted(event)
                                    }
                                } else {
                                    callbacks.onStarted(event)
                                }
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            28 -> {
                // The list's element type is not checked here; the adapter receives it as
                // delivered.
                val items = first as List<*>
                (receiver as ContentListAdapter).submitList(items)
                Unit
            }
            else -> {
                // The fallback branch expects the entered code as a String. It sets loading to
                // true before launching the submit block in the view model's scope.
                val code = first as String
                val viewModel = receiver as CodeLoginViewModel
                viewModel.setLoading(true)
                h62.P(dod.z(viewModel), null, null, CodeSubmitBlock(viewModel, code, null, 0), 3)
                Unit
            }
        }
    }
}
