/*
 * Routes one callback argument to a screen-specific handler, chosen by the kind fixed at
 * construction. invoke casts the bound receiver and the argument to the types that branch expects.
 * It then updates views, view-model streams, navigation, toasts or dialogs on that receiver. Most
 * branches react to emitted states such as player state, list loading state, expand state or
 * errors, and return Unit; kinds 17, 18 and 19 instead return a value built from the receiver. A
 * kind paired with the wrong receiver or argument type fails at the casts, so kind and receiver
 * must be constructed together. Several branches keep flags or the last state on the receiver, so
 * that setup runs once and later emissions can be compared with earlier ones.
 */
package valvovia

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.OneShotPreDrawListener
import androidx.navigation.fragment.findNavController
import coil.load
import valvovia.TabLayoutMediator
import com.zenrorio.phoenix.core.drm.DrmInteractor.DeleteAccountException
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.screen.categories.FilmsCategoriesFragment
import com.zenrorio.phoenix.ui.screen.channels.ChannelsFragment
import com.zenrorio.phoenix.ui.screen.deeplink.DeepLinkActivity
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.continueWatching.ContinueWatchingFeedFragment
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.launch.LauncherActivity
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinArgs
import com.zenrorio.phoenix.ui.screen.profile.account.deleting.DeletingAccountActivity
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.choicecard.ChoiceCardReplenishFragment
import com.zenrorio.phoenix.ui.screen.profile.settings.devices.DomainDevicesFragment
import com.zenrorio.phoenix.ui.screen.profile.support.faq.FaqAnswerFragment
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.tricoloronline.mobile.R
import java.util.Objects
import kotlinx.coroutines.flow.update

// One bound function reference per kind; the receiver is the object the function was bound to.
class CallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : ol5(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {

    /**
     * Kinds 0 to 28 have their own branches. Any other value, including 29 and above or a negative
     * kind, falls into the else branch, which treats the receiver as a FilmsCategoriesFragment.
     */
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                // Player state for CategoryScreen. Only a PlayerReadyState has any effect; every
                // other state is ignored.
                val state = argument as PlayerState
                val host = receiver as CategoryScreen
                val ready = state as? PlayerReadyState
                if (ready != null) {
                    val program = ready.program
                    val viewModel = host.viewModel
                    val playerState = viewModel.playerState
                    // The previous program is read before playerState.value is overwritten below.
                    // If the assignment moved above this read, sameProgram would compare the new
                    // program with itself and always be true.
                    val previousProgram = playerState.value?.program
                    val isLive = ready.isLive
                    val sameProgram = previousProgram == program
                    playerState.value = ready
                    viewModel.playerStateRelay.publish(ready)
                    // A different program clears both the day and event indices to -1 and reloads
                    // the schedule. The same program keeps the current selection.
                    if (!sameProgram) {
                        viewModel.selectedDayIndex = -1
                        viewModel.selectedEventIndex = -1
                        viewModel.reloadSchedule()
                    }
                    // Idle takes precedence over live. For example, an idle live stream gives
                    // None, and a non-idle, non-live stream gives CatchUp.
                    val mode = if (viewModel.isIdle()) PlaybackMode.None else if (isLive) PlaybackMode.Live else PlaybackMode.CatchUp
                    viewModel.playbackMode.j(mode)
                    // The selection is read once, outside the update lambda, so every retry of the
                    // update uses the same selection.
                    val selection = viewModel.currentSelection()
                    // update applies the lambda to the current value and retries until the write
                    // succeeds. With a selection, every displayed program field is replaced from
                    // it, and its program must be a ChannelProgram or the cast fails. Without a
                    // selection, only isCatchUpEnabled is reset to false and the other fields are
                    // kept.
                    viewModel.programInfo.update { info ->
                        if (selection != null) {
                            val current = selection.program as ChannelProgram
                            info.copy(
                                logoUrl = current.logoUrl,
                                title = current.title,
                                isCatchUpEnabled = viewModel.isCatchUpEnabled,
                                startTime = current.startTime,
                                endTime = current.endTime,
                                description = current.description
                            )
                        } else {
                            info.copy(isCatchUpEnabled = false)
                        }
                    }
                    // The same expandState object is mutated in place and then emitted below.
                    // Fullscreen hides and collapses the panel; otherwise the panel is shown and
                    // expanded according to the player settings.
                    val expandState = viewModel.expandState
                    if (viewModel.isFullscreen) {
                        expandState.isVisible = false
                        expandState.isExpand = false
                    } else {
                        expandState.isVisible = true
                        expandState.isExpand = (viewModel.settings as PlayerSettings).expandByDefault
                    }
                    viewModel.expandStateEvents.j(expandState)
                    // playerState.value was set to ready above, so the second test checks the new
                    // state's program. A live stream always starts progress updates. A catch-up
                    // state starts them only when its program is non-null.
                    if (isLive) {
                        viewModel.startProgressUpdates()
                    } else if (playerState.value?.program != null) {
                        viewModel.startProgressUpdates()
                    }
                    viewModel.hasProgram.j(program != null)
                    // The flag lives on the host, so loadInitial runs only for the first ready
                    // state this screen receives, not on every later emission.
                    if (!host.initialLoadRequested) {
                        host.viewModel.loadInitial()
                        host.initialLoadRequested = true
                    }
                }
            }

            1 -> {
                // List loading state for the CategoryScreen pager and tabs.
                val state = argument as ListUiState
                val host = receiver as CategoryScreen
                val binding = host.binding
                // The waiting spinner is shown only while loading. Both Success and Error hide it.
                binding.categoryWaitingPb.visibility = if (state.loadProgress == LoadProgress.Loading) View.VISIBLE else View.GONE
                if (state.loadProgress == LoadProgress.Success) {
                    val successBinding = host.binding
                    val pager = successBinding.ivContainer
                    val adapterList = state.adapterList
                    if (adapterList != null) {
                        val adapter = host.adapter
                        // The first successful list replaces the pager's pages wholesale. Later
                        // lists leave the pages unchanged and push each day's events into the page
                        // adapter at the same index. Pages whose adapter is null are skipped.
                        if (adapter.pages.isEmpty()) {
                            adapter.pages = adapterList
                            adapter.notifyDataSetChanged()
                        } else {
                            adapterList.forEachIndexed { index, item ->
                                val pageAdapter = adapter.adapters[index] as EpgAdapter?
                                pageAdapter?.setItems((item as EpgDay).events)
                            }
                        }
                    }
                    // && binds tighter than ||. Tabs are therefore attached whenever selectAll is
                    // set, or when no mediator exists yet and the view model asks for tabs. The
                    // new mediator is stored on the host, so the second condition is false on the
                    // next emission.
                    if (state.selectAll || host.tabMediator == null && host.viewModel.shouldAttachTabs) {
                        val tabs = successBinding.tlContainer
                        val adapter = host.adapter
                        val mediator = TabLayoutMediator(tabs, pager, false, TabTitleConfigurator(26, adapter, tabs))
                        mediator.attach()
                        host.tabMediator = mediator
                    }
                    val selected = state.selectedAdapterIndex
                    if (selected != null) {
                        // The selection runs once, before the pager's next draw, and the listener
                        // then removes itself.
                        OneShotPreDrawListener.add(pager, PagerSelectionAction(pager, host, selected, 0))
                    }
                }
                // These visibilities are applied for every state, including Loading. On error the
                // tabs become INVISIBLE, which keeps their layout space, while the pager becomes
                // GONE. Otherwise the tabs and pager are shown and the error text is hidden.
                val isError = state.loadProgress == LoadProgress.Error
                binding.tlContainer.visibility = if (isError) View.INVISIBLE else View.VISIBLE
                binding.ivContainer.visibility = if (!isError) View.VISIBLE else View.GONE
                binding.errorMessageTv.visibility = if (isError) View.VISIBLE else View.GONE
            }

            2 -> {
                // Event progress bar for CategoryScreen.
                val state = argument as EventProgressState
                val host = receiver as CategoryScreen
                host.binding.epbProgressBar.visibility = if (state.isVisible) View.VISIBLE else View.GONE
                val range = state.progressBarState
                // The bounds change only when a range is supplied. Without a range, the previous
                // min and max stay in place while the positions below are still updated.
                if (range != null) {
                    val progressBar = host.binding.epbProgressBar
                    progressBar.setMin(range.min)
                    progressBar.setMax(range.max)
                }
                // The second-progress flag and both positions are written after any new range, on
                // every emission.
                host.binding.epbProgressBar.setEnableSecondProgress(state.enableSecondProgress)
                host.binding.epbProgressBar.setSecondProgress(state.secondPosition)
                host.binding.epbProgressBar.setProgress(state.currentPosition)
            }

            3 -> {
                // Expand state for the CategoryScreen panel.
                val state = argument as ExpandState
                val host = receiver as CategoryScreen
                val binding = host.binding
                val container = binding.rlContainer
                // The host is registered as a pre-draw listener at most once. The flag is set only
                // after a view and its observer are found, so if the view is still null, a later
                // emission tries again.
                if (!host.expandAnimationIsSet) {
                    val view = host.view
                    if (view != null) {
                        val observer = view.viewTreeObserver
                        if (observer != null) {
                            host.expandAnimationIsSet = true
                            observer.addOnPreDrawListener(host)
                        }
                    }
                }
                // This is computed before the container's visibility is changed below. For
                // example, a GONE container with isExpand true gives true, while a VISIBLE
                // container with isExpand true gives false. A missing container always gives
                // false.
                val visibilityChanges = container != null && (container.visibility == View.VISIBLE) != state.isExpand
                // The toggle button is rotated only when it is visible and the panel is actually
                // switching. It is set to 180 degrees for expanded and 0 for collapsed, so
                // repeating the same state leaves the rotation untouched.
                if (state.isVisible && visibilityChanges) {
                    host.binding.rlToTvButton?.rotation = if (state.isExpand) 180.0f else 0.0f
                }
                container?.visibility = if (state.isExpand) View.VISIBLE else View.GONE
                binding.rlToTvButton?.visibility = if (state.isVisible) View.VISIBLE else View.GONE
            }

            4 -> {
                // Player state for PlayerControlsFragment. As in kind 0, only a ready state has
                // any effect.
                val state = argument as PlayerState
                val host = receiver as PlayerControlsFragment
                val ready = state as? PlayerReadyState
                if (ready != null) {
                    val previous = host.tracksState
                    // samePlayback is true only when an earlier ready state exists and its
                    // isPlaying matches. The first ready state therefore always counts as a change
                    // and sets up the play controls.
                    val samePlayback = previous != null && previous.isPlaying == ready.isPlaying
                    host.tracksState = ready
                    val access = ready.access
                    val binding = host.binding
                    binding.lockedOverlay.visibility = if (access is AccessLocked) View.VISIBLE else View.GONE
                    val buyButton = binding.buyButton
                    val purchasable: Boolean
                    // Purchasable content shows the buy button. A non-blank label is formatted as
                    // the text. Otherwise the text is the action_buy string, followed by a space
                    // and the formatted price when a price exists; for example, a blank label with
                    // a price gives the buy text plus the price, and no price gives the buy text
                    // alone. The old price view is hidden when there is no old price.
                    if (access is AccessPurchasable) {
                        buyButton.visibility = View.VISIBLE
                        val label = access.label
                        val text = if (!label.isNullOrBlank()) {
                            PriceFormatter.formatLabel(label, host.currencySettings.currency)
                        } else {
                            val buy = host.getString(R.string.action_buy)
                            val price = access.price
                            if (price != null) "$buy ${PriceFormatter.formatPrice(price, host.currencySettings.currency)}" else buy
                        }
                        buyButton.text = text
                        val oldPrice = access.oldPrice
                        val oldPriceText = if (oldPrice != null) PriceFormatter.formatLabel(oldPrice, host.currencySettings.currency) else null
                        ViewExt.setTextOrGone(binding.oldPriceTv, oldPriceText)
                        purchasable = true
                    } else {
                        buyButton.visibility = View.GONE
                        binding.oldPriceTv.visibility = View.GONE
                        purchasable = false
                    }
                    // The centre controls need both a ready state that is not locked and content
                    // that is not purchasable. isLocked is read from the state, separately from
                    // the AccessLocked check that drives the overlay above.
                    host.binding.centerControls.visibility = if (!ready.isLocked && !purchasable) View.VISIBLE else View.GONE
                    val tracks = ready.tracks
                    val tracksButton = host.binding.butSettings
                    // The tracks button appears only when there is at least one option, and it is
                    // checked when a track is selected.
                    tracksButton.visibility = if (tracks.options.isNotEmpty()) View.VISIBLE else View.GONE
                    tracksButton.setChecked(tracks.selected != null)
                    // The play area, play state and play/pause icon are updated only when
                    // isPlaying differs from the previous ready state. This avoids resetting the
                    // listener and icon on every emission.
                    if (!samePlayback) {
                        val isPlaying = ready.isPlaying
                        val playArea = host.binding.playArea
                        // Tapping the area starts playback only while paused.
                        playArea.setOnClickListener(if (!isPlaying) host.playClickListener else null)
                        host.updatePlayState(ready.isPlaying)
                        val playPause = host.binding.playPause
                        if (ready.isPlaying) {
                            playPause.showPauseState()
                        } else {
                            playPause.showPlayState()
                        }
                    }
                }
            }

            5 -> {
                // Forwards the nullable casting state to the view model's cast stream, wrapped in
                // CastingStateCommand.
                val castingState = argument as CastingState?
                val host = receiver as PlayerControlsFragment
                host.viewModel.cast.j(CastingStateCommand(castingState))
            }

            6 -> {
                // Forwards the chosen audio track, which may be null, to the cast stream. It is
                // tracked only when a ready state with a tagged content id has been stored by kind
                // 4.
                val track = argument as AudioTrack?
                val host = receiver as PlayerControlsFragment
                host.viewModel.cast.j(AudioTrackCommand(track))
                val tracksState = host.tracksState
                if (tracksState != null) {
                    val contentId = tracksState.taggedContentId
                    if (contentId != null) {
                        host.tracker.setAudioTrack(contentId, host.tracksState?.program, PlayerSource.EpgVideoPlayer, track)
                    }
                }
            }

            7 -> {
                // true selects the grid list mode and false selects the detailed mode.
                val isGrid = argument as Boolean
                val host = receiver as ChannelsFragment
                host.viewModel.listMode.j(if (isGrid) ChannelListMode.Grid else ChannelListMode.Detailed)
            }

            8 -> {
                // true applies FilterEnabled with a null argument, and false applies
                // FilterDisabled.
                val isEnabled = argument as Boolean
                val host = receiver as ChannelsFragment
                host.viewModel.applyFilter(if (isEnabled) FilterEnabled(null) else FilterDisabled)
            }

            9 -> {
                // A null payment and a payment with a null url both take the pop-back branch.
                val payment = argument as PaymentUrl?
                val url = payment?.url
                val host = receiver as ChoiceCardReplenishFragment
                if (url != null) {
                    val navController = host.findNavController()
                    val destination = navController.currentDestination
                    // The navigation runs only if the current destination defines this action,
                    // because navigating by an action id the destination lacks would throw. The
                    // url is passed under the "successMessage" key.
                    if (destination != null && destination.getAction(R.id.actionToSuccessCardPaymentFragment) != null) {
                        val bundle = Bundle()
                        bundle.putString("successMessage", url)
                        navController.navigate(R.id.actionToSuccessCardPaymentFragment, bundle, null, null)
                    } else {
                        Objects.toString(navController.currentDestination?.label)
                    }
                } else {
                    // inclusive is true, so replenishBalanceFragment itself is popped together
                    // with everything above it.
                    host.findNavController().popBackStack(R.id.replenishBalanceFragment, true)
                }
            }

            10 -> {
                // Series info for ParentPinFragment hides the PIN progress before handing the info
                // to the view model.
                val info = argument as SeriesInfo
                val host = receiver as ParentPinFragment
                host.binding.pinProgress.visibility = View.GONE
                host.viewModel.seriesInfo.j(info)
            }

            11 -> {
                val status = argument as PinCheckStatus
                val host = receiver as ParentPinFragment
                // The branch is chosen by enum position: position 0 shows the progress, position 1
                // shows the failure popup, and any other position throws.
                when (status.ordinal) {
                    0 -> host.binding.pinProgress.visibility = View.VISIBLE
                    1 -> host.showFailPopup()
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            12 -> {
                // Passes the clicked entity to the continue-watching fragment.
                val entity = argument as Entity
                (receiver as ContinueWatchingFeedFragment).onEntityClick(entity)
            }

            13 -> {
                // Continue-watching load state. The error handler is created on each call, whether
                // or not it is used.
                val state = argument as EntityListModel<*>
                val host = receiver as ContinueWatchingFeedFragment
                val errorHandler = FeedErrorHandler(host, 1)
                // Loading shows the loader and nothing else. Any other state hides it first, then
                // handles an error if one is set, and handles the success value only when there is
                // no error.
                if (state.isLoading) {
                    host.showLoading()
                } else {
                    host.hideLoading()
                    val error = state.error
                    if (error != null) {
                        errorHandler.invoke(error)
                    } else {
                        val info = state.success as ContinueWatchingInfo?
                        if (info != null) {
                            val cpl = info.cpl
                            val data = info.data
                            val id = data.id
                            val tracker = host.tracker
                            val source = host.continueWatchingBlock?.tracksName
                            // The tap is tracked before any playback or navigation. The source is
                            // null when the fragment has no continue-watching block.
                            tracker.tap(id, ScreenId.FeedScreen, source = source)
                            // With a cpl, the content plays directly. Without one, FILM opens VOD
                            // details, SERIES opens series details, and other content types do
                            // nothing.
                            if (cpl != null) {
                                host.player.play(cpl.toPlayable())
                            } else {
                                val extras = host.extrasModel
                                when (data.contentType) {
                                    ContentType.FILM -> VodDetailsActivity.launch(host, data, extras)
                                    ContentType.SERIES -> SeriesDetailActivity.launch(host, data, extras)
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }

            14 -> {
                // Result of the PIN popup on the continue-watching screen.
                val result = argument as PinPopupResult
                val host = receiver as ContinueWatchingFeedFragment
                // cpl is taken from the data value as it stands when the result arrives. It is
                // null when there is no data or no success value.
                val current = host.viewModel.data.value as EntityListModel<*>?
                val cpl = (current?.success as ContinueWatchingInfo?)?.cpl
                // The branch is chosen by enum position. Positions 0 and 3 both dismiss the popup,
                // and any position outside 0 to 3 throws.
                when (result.action.ordinal) {
                    0 -> host.showPopup(PinPopupType.None)
                    1 -> {
                        // The tracking call re-reads the latest data, but the navigation arguments
                        // below use the cpl captured at the top. The content id and title may be
                        // null.
                        val latest = host.viewModel.data.value as EntityListModel<*>?
                        val latestCpl = (latest?.success as ContinueWatchingInfo?)?.cpl
                        if (latestCpl != null) {
                            host.tracker.trackPinRequest(latestCpl.contentId(), latestCpl.title())
                        }
                        val contentId = cpl?.contentId()
                        val title = cpl?.title()
                        val args = ParentInputPinArgs(PinInputMode.CheckPin, contentId, title)
                        NavigationExt.navigate(host, ParentPinDirections(args))
                    }
                    2 -> {
                        val contentId = cpl?.contentId()
                        val title = cpl?.title()
                        // Opens the purchase screen with the captured content id and title, either
                        // of which may be null.
                        NavigationExt.navigate(host, ContentPurchaseDirections(contentId, title))
                    }
                    3 -> host.showPopup(PinPopupType.None)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            15 -> {
                // DeepLinkActivity::performAction
                (receiver as DeepLinkActivity).performAction(argument as DeepLinkType)
            }

            16 -> {
                // Failure while deleting the account.
                val error = argument as Throwable
                val host = receiver as DeletingAccountActivity
                // A user abort only switches the screen to its error state and shows no dialog.
                if (error is DeleteAccountException.UserAbortedException) {
                    host.setViewState(ViewState.Error)
                } else {
                    val fragmentManager = host.supportFragmentManager
                    // Errors that are not DeleteAccountException, and reasons whose message is
                    // null or blank, fall back to the generic err_lib_notext text.
                    val deleteError = error as? DeleteAccountException
                    val message = CommonExt.nullIfBlank(deleteError?.reason?.message)
                        ?: host.getString(R.string.err_lib_notext)
                    DialogShower.show(
                        fragmentManager,
                        DialogFactory.create(4445, message, DeleteAccountDialogCallback(host, 1)),
                        "ActionDialogFragment"
                    )
                }
            }

            17 -> {
                // Returns the handler's result for the query string instead of Unit.
                val query = argument as String
                return (receiver as QueryHandler).handleQuery(query)
            }

            18 -> {
                val name = argument as Name
                // Returns whatever openName yields for this name.
                return (receiver as EntryScreen).openName(name)
            }

            19 -> {
                val key = argument as EntryKey
                val host = receiver as EntryScreen
                // Builds and returns a new KeyedEntry that pairs this screen with the key on every
                // call.
                return KeyedEntry(host, key)
            }

            20 -> {
                // Device list state for DomainDevicesFragment. Rendering is delegated with two
                // callbacks bound to the same host that differ only in their second argument.
                val state = argument as EntityListModel<*>
                val host = receiver as DomainDevicesFragment
                Objects.toString(state)
                CommonExt.render(state, onData = DomainDevicesCallback(host, 1), onError = DomainDevicesCallback(host, 2))
            }

            21 -> {
                // Confirms a deactivated device with a toast.
                val deviceName = argument as String
                val host = receiver as DomainDevicesFragment
                val deactivated = host.getText(R.string.text_deact)
                // The message is the device name, a space, and the text_deact string.
                val message = "$deviceName $deactivated"
                val context = ToastHelper.appContext
                // If no application context is available, no toast is shown. Otherwise any toast
                // still shown through this helper is cancelled and the new one is stored, so a new
                // toast replaces the old one instead of queuing behind it.
                if (context != null) {
                    val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                    ToastHelper.currentToast?.cancel()
                    toast.show()
                    ToastHelper.currentToast = toast
                }
            }

            22 -> {
                // Device list error shown as a dialog.
                val error = argument as Throwable
                val host = receiver as DomainDevicesFragment
                Objects.toString(error)
                val fragmentManager = host.d()
                // A NoInternetException shows the guide_string1 text. Any other error shows its
                // own message, or an empty string when the message is null.
                val message: CharSequence = if (error is NoInternetException) {
                    host.getText(R.string.guide_string1)
                } else {
                    error.message ?: ""
                }
                DialogShower.show(
                    fragmentManager,
                    DialogFactory.create(5000, message, DomainDevicesCallback(host, 0)),
                    "ActionDialogFragment"
                )
            }

            23 -> {
                // The number is truncated to an Int, so for example 1.9 also counts as 1.
                val state = (argument as Number).toInt()
                val host = receiver as ViewBinder
                // Only the value 1 binds the controls, and only when controls are present. Every
                // other value does nothing.
                if (state == 1) {
                    val controls = host.controls
                    if (controls != null) {
                        host.bind(controls)
                    }
                }
            }

            24 -> {
                val state = argument as EntityListModel<*>
                // Purchase or availability result for EventDetailsDialog.
                val host = receiver as EventDetailsDialog
                // An error shows a toast, but the handling does not stop there. A success value in
                // the same state is still processed below.
                if (state.error != null) {
                    ToastHelper.show(R.string.event_already_end)
                }
                val purchaseType = state.success as PurchaseTypeValue?
                if (purchaseType != null) {
                    // The branch is chosen by enum position. Position 0 restores the selected
                    // event from the "selected-event" argument, position 1 clears it, position 2
                    // confirms the scheduled timer and disables the timer control, and position 3
                    // only refreshes availability. Any other position throws.
                    when (purchaseType.ordinal) {
                        0 -> {
                            host.tvEpgEntity = UiExt.getParcelableCompat(host.M(), EpgItem::class.java, "selected-event")
                            host.updateAvailability()
                        }

                        1 -> {
                            host.tvEpgEntity = null
                            host.updateAvailability()
                        }

                        2 -> {
                            val context = ToastHelper.appContext
                            if (context != null) {
                                // Shown with the same single-toast rule as kind 21, using the long
                                // duration.
                                val toast = Toast.makeText(context, R.string.timer_info_scheduled, Toast.LENGTH_LONG)
                                ToastHelper.currentToast?.cancel()
                                toast.show()
                                ToastHelper.currentToast = toast
                            }
                            host.setTimerEnabled(false)
                        }

                        3 -> host.updateAvailability()
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            25 -> {
                // Program details content for EventDetailsDialog.
                val state = argument as EntityListModel<*>
                val host = receiver as EventDetailsDialog
                val binding = host.binding
                val description = binding.descriptionTv
                // The description is visible whenever loading has ended, including on error.
                description.visibility = if (!state.isLoading) View.VISIBLE else View.GONE
                val program = (host.navigationArgs.selection as ProgramSelection).program
                val blackoutView = host.binding.blackoutError
                // The blackout text is recomputed from the selected program on every emission, and
                // the view is hidden when the provider returns null.
                val blackOut = host.blackOutTextProvider.provide(program, true)
                if (blackOut != null) {
                    blackoutView.visibility = View.VISIBLE
                    blackoutView.text = blackOut
                } else {
                    blackoutView.visibility = View.GONE
                }
                val model = state.success as PlaybackEpgModel?
                if (model != null) {
                    // The image loads with a horizontal placeholder drawable shown until the
                    // program image arrives.
                    binding.programImage.load(model.programImage) {
                        placeholder(R.drawable.v_placeholder_horizontal)
                    }
                    val titleView = binding.epgTitleTv
                    val title = model.title
                    val date = model.date
                    // Without a context the time stays empty. The title then gets a leading space,
                    // and both spans cover zero characters.
                    var time = ""
                    val context = host.context
                    if (context != null) {
                        time = DateFormatter.formatTime(date, context)
                    }
                    // If the context is null, text stays null and the title view is cleared.
                    var text: SpannableString? = null
                    val themedContext = host.context
                    if (themedContext != null) {
                        // The current program uses the theme's selection colour attribute and
                        // other programs use the default colour attribute. When the theme does not
                        // define the attribute, lighten100 or lighten60 is used instead.
                        val colorRes = if ((host.navigationArgs.selection as ProgramSelection).isCurrent) {
                            val value = TypedValue()
                            if (themedContext.theme.resolveAttribute(R.attr.channelDetailTextSelectionColor, value, true)) {
                                value.resourceId
                            } else {
                                R.color.lighten100
                            }
                        } else {
                            val value = TypedValue()
                            if (themedContext.theme.resolveAttribute(R.attr.channelDetailTextProgramDefaultColor, value, true)) {
                                value.resourceId
                            } else {
                                R.color.lighten60
                            }
                        }
                        // The text is the time, a space and the title. The spans cover indices 0
                        // up to, but not including, the time length; a five-character time
                        // therefore styles indices 0 to 4 and leaves the space and title unstyled.
                        text = SpannableString("$time $title")
                        // The time prefix is drawn in medium font and the state color.
                        text.setSpan(
                            CustomTypefaceSpan(FontLoader.load(R.font.roboto_medium, themedContext)!!),
                            0, time.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        text.setSpan(ForegroundColorSpan(themedContext.getColor(colorRes)), 0, time.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    titleView.text = text
                    description.setText(model.description)
                    UiExt.applyGradient(binding.epgIcon, model.startColor, model.endColor, model.icon)
                }
            }

            26 -> {
                val state = argument as EntityListModel<*>
                // Passes the state to the dialog's own renderer.
                val host = receiver as EventDetailsDialog
                host.renderState(state)
            }

            27 -> {
                // FAQ answer screen state.
                val state = argument as PersonDetailsState?
                val host = receiver as FaqAnswerFragment
                val binding = host.binding
                val toolbar = binding.toolbar
                val progress = binding.progress
                // Loading shows the progress and clears the toolbar title. Ready hides the
                // progress and shows the question from the navigation arguments. A null state or
                // any other value leaves both views unchanged.
                when (state) {
                    PersonDetailsState.Loading -> {
                        progress.visibility = View.VISIBLE
                        toolbar.title = ""
                    }

                    PersonDetailsState.Ready -> {
                        progress.visibility = View.GONE
                        toolbar.title = host.navigationArgs.model.question
                    }

                    else -> {}
                }
            }

            28 -> {
                // Favorite channels state. A null state skips the progress and error handling and
                // only sets the empty flag.
                val state = argument as EntityListModel<*>?
                val host = receiver as FavoriteChannelsFragment
                if (state != null) {
                    (host.binding.progressLayout.content as FrameLayout).visibility = if (state.isLoading) View.VISIBLE else View.GONE
                }
                if (state != null) {
                    val error = state.error
                    // Errors are reported only when host.p() is false. EntityListException and
                    // ApiBodyException errors appear as a toast, and any other error appears as a
                    // dialog with a single OK button.
                    if (error != null && !host.p()) {
                        if (error !is EntityListException && error !is ApiBodyException) {
                            val message = FavoriteChannelsFragment.errorText(host, error)
                            val ok = host.getString(R.string.action_ok)
                            val dialog = DialogFactory.create(3222, message, OkButtonAction(ok, 6))
                            val fragmentManager = host.d()
                            DialogShower.show(fragmentManager, dialog, "ActionDialogFragment")
                        } else {
                            ToastHelper.show(FavoriteChannelsFragment.errorText(host, error))
                        }
                    }
                }
                val result = state?.success as FavoritesResult?
                if (result != null) {
                    // The list counts as non-empty only when a success value exists and has at
                    // least one channel to check. Every other case, including a null or
                    // still-loading state without success, sets the empty flag.
                    val success = if (result.shouldBeChecked.isNotEmpty()) result else null
                    if (success != null) {
                        val adapter = host.favoriteChannelsAdapter
                        if (adapter != null) {
                            val selectedChannels = success.shouldBeChecked
                            val order = host.getString(R.string.channels_settings_favorites)
                            // The adapter is refilled only if it exists, but the empty flag is
                            // cleared either way.
                            adapter.refill(order, selectedChannels)
                        }
                        host.setEmptyFlag(false)
                    } else {
                        host.setEmptyFlag(true)
                    }
                } else {
                    host.setEmptyFlag(true)
                }
            }

            else -> {
                // Films categories state.
                val state = argument as EntityListModel<*>?
                val host = receiver as FilmsCategoriesFragment
                if (state != null) {
                    val isLoading = state.isLoading
                    // Before any categories are shown, loading uses the full-screen progress. Once
                    // items exist, loading is shown through the swipe-refresh indicator instead.
                    if (host.categoriesAdapter.items.isEmpty()) {
                        (host.binding.progressLayout.content as FrameLayout).visibility = if (isLoading) View.VISIBLE else View.GONE
                    } else {
                        host.binding.swipeRefresh.isRefreshing = isLoading
                    }
                }
                // An error with no items shows the error layout and disables swipe refresh. An
                // error while items are present leaves both views unchanged. No error, or a null
                // state, hides the error layout and enables swipe refresh.
                if (state != null && state.error != null) {
                    if (host.categoriesAdapter.items.isEmpty()) {
                        val errorView: View = host.binding.errorLayout.content as LinearLayout
                        errorView.visibility = View.VISIBLE
                        host.binding.swipeRefresh.isEnabled = false
                    }
                } else {
                    val errorView: View = host.binding.errorLayout.content as LinearLayout
                    errorView.visibility = View.GONE
                    host.binding.swipeRefresh.isEnabled = true
                }
                if (state != null) {
                    // Items are submitted only when the success value is a non-null list.
                    val items = state.success as List<*>?
                    if (items != null) {
                        host.categoriesAdapter.submitItems(items)
                    }
                }
            }
        }
        // Every branch except kinds 17 to 19 ends here. Those three return their value earlier.
        return Unit
    }
}
