package valvovia

import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager

import com.zenrorio.phoenix.core.model.api.offers.AdditionalParam
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity.Subscription as SubscriptionInfo
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.offers.SubscriptionContentCategoryActivity
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.phoenix.ui.screen.subscriptions.details.SubscriptionDetailsFragment
import com.zenrorio.phoenix.ui.screen.subscriptions.list.SubscriptionsListFragment
import com.zenrorio.phoenix.ui.screen.player.overlay.components.ProgressComponent.ViewEvent as BindState
import com.zenrorio.phoenix.viewmodel.player.VodPlayerFragmentViewModel as PlayerControlsViewModel
import valvovia.SubtitleViewModel as SubtitleSelectorViewModel
import com.zenrorio.tricoloronline.mobile.R
import valvovia.OfferScreen as SourceScreen
import valvovia.PlayPauseOverlayComponent.State as PlayPauseEvent
import valvovia.PlayPauseState as PlayPauseButtonState
import valvovia.PlayerBinding as TvStreamingBinding
import valvovia.PlayerData as PlaybackState
import valvovia.Serial as SerialItem
import valvovia.SubscriptionDetailsViewModel.AdditionalParamsState as SubscriptionStatus
import valvovia.ToolbarInfo as BindInfo
import valvovia.VodPlayerState as AdRequestBase

import kotlin.collections.toList
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.lifecycle.viewModelScope

/**
 * One function object serves many callbacks. The kind value picks the branch in invoke, and the
 * receiver must be the type that branch casts to, or the cast throws ClassCastException.
 */
class ActionHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(
    arity, receiver, owner, name, signature, flags
), Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to the type its kind expects. A wrong argument type throws
     * ClassCastException instead of being ignored.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val channelItem = p1 as ChannelItem
                val receiver = this.receiver as SeriesPlayerFragment
                receiver.infoPopupsViewModel.uiEvents.postValue(ContentSelectedEvent(channelItem))
                return Unit
            }

            1 -> {
                val trackInfo = p1 as AudioTrackInfo
                val receiver = this.receiver as SeriesPlayerFragment
                receiver.infoPopupsViewModel.uiEvents.postValue(AudioTrackInfoSelectedEvent(trackInfo))
                return Unit
            }

            2 -> {
                // A null track is accepted, and its null index and language are passed on to both
                // calls.
                val track = p1 as AudioTrack?
                val receiver = this.receiver as SeriesPlayerFragment
                receiver.infoPopupsViewModel.uiEvents.postValue(AudioTrackPressedEvent(track?.trackIdx))
                receiver.audioTrackViewModel.selectAudioTrack(
                    receiver.episodeTitle,
                    track?.trackIdx,
                    track?.language
                )
                return Unit
            }

            3 -> {
                val list = p1 as List<*>
                val receiver = this.receiver as PlayerControlsViewModel
                // Items are assigned before refresh so the refresh sees the new list.
                receiver.items = list
                receiver.refresh()
                return Unit
            }

            4 -> {
                val state = p1 as PlaybackState
                val receiver = this.receiver as SeriesPlayerFragment
                // Only AdRequestBase states update the controls. Any other PlaybackState skips to
                // the controlsEnabled line below.
                val active = state as? AdRequestBase
                if (active != null) {
                    val live = active.live
                    val controls = receiver.controlsViewModel
                    val playPauseState = controls.playPauseState
                    // These comparisons must run before currentState is overwritten, or every flag
                    // would compare active with itself. With no previous state, paused, speed,
                    // loading and seekable count as changed. Content, subtitle, title and
                    // timestamps count as unchanged only when the new value is also null.
                    val previous = controls.currentState
                    val loading = active.loading
                    val sameContent = previous?.content == active.content
                    val samePaused = previous != null && previous.paused == active.paused
                    val sameSpeed = previous != null && previous.speed == active.speed
                    val sameSubtitle = previous?.subtitle == active.subtitle
                    val sameTitle = previous?.title == active.title
                    val sameTimestamps = previous?.timestamps == active.timestamps
                    val sameLoading = previous != null && previous.loading == loading
                    val sameSeekable = previous != null && active.isSeekable() == previous.isSeekable()
                    // A live switch is posted only between two known states, never for the first
                    // state received.
                    if (previous != null && previous.live != live) {
                        controls.liveChanges.postValue(active.liveEvent)
                    }
                    // Stored before the blocks below, which read controls.currentState back and so
                    // see this new state.
                    controls.currentState = active
                    controls.stateFlow.value = active
                    if (!sameContent || !sameSpeed || !sameSubtitle || !sameTitle || !sameLoading || !sameSeekable) {
                        controls.updateTitle()
                        controls.updateDescription()
                    }
                    // On new content or a loading change, a loading state hides the button;
                    // otherwise the pause button is shown.
                    if (!sameContent || !sameLoading) {
                        val buttonState =
                            if (loading) PlayPauseButtonState.Hidden else PlayPauseButtonState.ShowingPauseButton
                        playPauseState.postValue(PlayPauseEvent(buttonState))
                        controls.refresh()
                    }
                    if (!samePaused) {
                        val current = controls.currentState
                        // While loading, a paused change leaves the button alone, so a hidden
                        // button stays hidden.
                        if (current == null || !current.loading) {
                            if (current != null && current.paused) {
                                playPauseState.postValue(PlayPauseEvent(PlayPauseButtonState.ShowingPlayButton))
                            } else {
                                playPauseState.postValue(PlayPauseEvent(PlayPauseButtonState.ShowingPauseButton))
                            }
                        }
                    }
                    if (!sameSpeed) {
                        controls.refresh()
                    }
                    // Timestamps are reposted together with the loading flag whenever either of
                    // them changes.
                    if (!sameTimestamps || !sameLoading) {
                        val current = controls.currentState
                        if (current != null) {
                            controls.streamState.postValue(StreamState(current.timestamps, current.loading))
                        }
                    }
                    if (!sameLoading) {
                        val current = controls.currentState
                        if (current != null) {
                            // Controls are made visible only when the state is not loading.
                            controls.controlsVisibility.value = ControlsVisibility(!current.loading, 2)
                        }
                    }
                    // Retry until the toolbar state is swapped without a concurrent change
                    val toolbarState = controls.toolbarState
                    while (true) {
                        val value = toolbarState.value
                        // The value is re-read on every pass, so a change made between the read
                        // and the swap is not overwritten. The new value carries this state's
                        // quality label and live flag.
                        if (toolbarState.compareAndSet(
                                value,
                                ToolbarState.withChanges(value as ToolbarState, active.qualityLabel, false, live, 2)
                            )
                        ) {
                            break
                        }
                    }
                }
                // Runs for every state, including ones skipped above. Controls are disabled once
                // playback has ended.
                receiver.overlay.controlsEnabled = !state.isEnded()
                return Unit
            }

            5 -> {
                val event = p1 as PlayPauseEvent
                (this.receiver as PlayPauseOverlayComponent).render(event)
                return Unit
            }

            6 -> {
                val info = p1 as BindInfo
                (this.receiver as PlayerToolbarPresenter).render(info)
                return Unit
            }

            7 -> {
                val state = p1 as BindState
                (this.receiver as PlaybackControlsPresenter).render(state)
                return Unit
            }

            8 -> {
                val state = p1 as RewindButtonState
                (this.receiver as DoubleTapOverlayController).render(state)
                return Unit
            }

            9 -> {
                val state = p1 as StreamState
                (this.receiver as VodStreamTimestampsOverlayComponent).render(state)
                return Unit
            }

            10 -> {
                val state = p1 as BottomBarState
                (this.receiver as PlayerBottomBarPresenter).render(state)
                return Unit
            }

            11 -> {
                val value = p1 as Boolean
                val receiver = this.receiver as SeriesPlayerFragment
                receiver.playerEventsViewModel.setPlaying(value)
                return Unit
            }

            12 -> {
                // Any Number is accepted; a fractional value is truncated to Long.
                val position = (p1 as Number).toLong()
                val receiver = this.receiver as SeriesPlaybackController
                receiver.router.closeMenus()
                receiver.playerState.position = position
                val activity = receiver.router.activity as SeriesPlayerActivity
                activity.setControlsVisible(false)
                receiver.playerInteractor.iptvPlayerManager.seekTo(position)
                val overlayController = receiver.configOverlayController
                // isBlocked is a function evaluated on each seek. The overlay is shown only when
                // it returns false.
                if (!(overlayController.isBlocked.invoke() as Boolean)) {
                    overlayController.showOverlay.show()
                }
                return Unit
            }

            13 -> {
                val entity = p1 as Entity
                val receiver = this.receiver as SeriesContentOverlay
                val activity = receiver.parentFragment.requireActivity()
                // The hosting activity is finished first and then used to launch either the serial
                // or the VOD screen, depending on the entity type.
                activity.finish()
                receiver.vodPlayerViewModel.startVodPlayer(entity.id, SourceScreen.PlayerAndInfoPanel)
                if (entity is SerialItem) {
                    SeriesExtensions.startActivitySerials(activity, entity, null)
                } else {
                    AppExtensions.startActivityVod(activity, entity, null)
                }
                return Unit
            }

            14 -> {
                val holder = p1 as ContentHolder<*>?
                val receiver = this.receiver as SubscriptionContentCategoryActivity
                if (holder != null) {
                    val loading = holder.isLoading
                    // With an empty list, loading shows the full-screen progress layout. Once
                    // items exist, the swipe refresh indicator is used instead, so the list stays
                    // on screen.
                    if (receiver.adapter.items.isEmpty()) {
                        (receiver.binding.progressLayout.root as View).visibility =
                            if (loading) View.VISIBLE else View.GONE
                    } else {
                        receiver.binding.swipeRefresh.isRefreshing = loading
                    }
                }
                val binding = receiver.binding
                // An error shows the error view only when nothing is listed; existing items stay
                // visible. A null holder, or one without an error, hides the error view and
                // re-enables swipe refresh.
                if (holder != null && holder.error != null) {
                    if (receiver.adapter.items.isEmpty()) {
                        val errorView: View = binding.errorContainer.root as LinearLayout
                        errorView.visibility = View.VISIBLE
                        binding.swipeRefresh.isEnabled = false
                        binding.offersListView.visibility = View.GONE
                    }
                } else {
                    val errorView: View = binding.errorContainer.root as LinearLayout
                    errorView.visibility = View.GONE
                    binding.swipeRefresh.isEnabled = true
                }
                if (holder != null) {
                    // Data is submitted even while still loading. Null data leaves the adapter as
                    // it was.
                    val data = holder.data as List<*>?
                    if (data != null) {
                        receiver.adapter.submitItems(data)
                        receiver.binding.offersListView.visibility =
                            if (receiver.screenState.contentVisible) View.VISIBLE else View.GONE
                    }
                }
                return Unit
            }

            15 -> {
                val entity = p1 as Entity
                (this.receiver as MetadataBase).onEntitySelected(entity)
                return Unit
            }

            16 -> {
                val holder = p1 as ContentHolder<*>
                val receiver = this.receiver as SubscriptionDetailsFragment
                val onSuccess = RetryHandler(receiver, 1)
                // Loading hides any earlier error before showing progress. Data reaches
                // RetryHandler only when loading has finished without an error.
                if (holder.isLoading) {
                    receiver.binding.errorContainer.hide()
                    receiver.setLoading(true)
                } else {
                    receiver.setLoading(false)
                    val error = holder.error
                    if (error != null) {
                        val binding = receiver.binding
                        val message = ErrorMessages.messageFor(receiver, error)
                        ErrorViews.show(binding.errorContainer, true, message)
                    } else {
                        onSuccess.invoke(holder.data)
                    }
                }
                return Unit
            }

            17 -> {
                val status = p1 as SubscriptionStatus
                val rotation = status.rotation
                val receiver = this.receiver as SubscriptionDetailsFragment
                // The badge and the arrow animation are updated only while the activity is alive.
                if (UiUtils.isAlive(receiver.requireActivity())) {
                    // The badge shows only for the expanded rotation. The arrow animates from
                    // fromDegrees to toDegrees of the same rotation.
                    val isExpanded = rotation == Rotations.expanded
                    val binding = receiver.binding
                    TransitionManager.beginDelayedTransition(binding.contentContainer, null)
                    binding.statusBadge.visibility = if (isExpanded) View.VISIBLE else View.GONE
                    val binding1 = receiver.binding
                    val buttonAnimator = ObjectAnimator.ofFloat(
                        binding1.expandArrow, View.ROTATION,
                        rotation.fromDegrees,
                        rotation.toDegrees
                    )
                    buttonAnimator.interpolator = EasingInterpolator(1)
                    val detailsLayout = binding1.detailsLayout
                    // detailsLayout may be null, and the listener is then not attached. The
                    // animation still runs without it.
                    if (detailsLayout != null) {
                        buttonAnimator.addListener(ListenerWrapper(detailsLayout, if (isExpanded) 0 else 2))
                    }
                    buttonAnimator.start()
                }
                return Unit
            }

            18 -> {
                val details = p1 as SubscriptionDetails
                val receiver = this.receiver as SubscriptionDetailsFragment
                // The result is set under this key before popping back, so the previous screen can
                // read it on return.
                FragmentNavigation.setResult(receiver, "SUBSCRIPTION_DETAILS_KEY", details)
                receiver.findNavController().popBackStack()
                return Unit
            }

            // Keeps only enabled params with a non-empty value, in their original order. For
            // example, [a enabled "x", b disabled "y", c enabled ""] keeps only a. Empty input
            // gives an empty list.
            19 -> {
                val list = p1 as List<*>
                val filtered = ArrayList<Any?>()
                for (item in list) {
                    val param = item as AdditionalParam
                    if (param.enabled) {
                        val value = param.value
                        if (value != null && value.isNotEmpty()) {
                            filtered.add(item)
                        }
                    }
                }
                return filtered.toList()
            }

            20 -> {
                val info = p1 as SubscriptionInfo
                val receiver = this.receiver as SubscriptionsListFragment
                val analytics = receiver.analyticsTracker.value as SubscriptionAnalytics
                val details = info.details
                val subscriptionId = details.subscriptionId
                analytics.tracker.logEvent(
                    PaymentMethodAction.SubscriptionItemPressed,
                    ButtonPressedEvent(
                        ScreenId.SubscriptionsList, null, subscriptionId, null, null, null, null, null, null,
                        null, null, null, null, null, null, 65530
                    )
                )
                val status = details.status
                // An offer status on an inactive subscription opens the offers screen. Every other
                // case, including active subscriptions, opens the details screen.
                if (SubscriptionCode.offerStatuses.contains(status) && !info.isActive) {
                    ActivityLaunchers.launchOffers(
                        receiver,
                        OffersArguments(details),
                        receiver.offersLauncher,
                        null,
                        false,
                        24
                    )
                } else {
                    val title = details.title
                    FragmentNavigation.navigate(
                        receiver,
                        OpenSubscriptionDetails(details.subscriptionId, title, null)
                    )
                }
                return Unit
            }

            21 -> {
                val event = p1 as OptionSelectedEvent
                val receiver = this.receiver as SubtitleSelectorDialog
                val viewModel = receiver.viewModel.value as SubtitleSelectorViewModel
                val state = viewModel.state
                val current = state.current()
                if (current != null) {
                    val selectorState = current as SelectorState
                    var match: Any? = null
                    for (option in selectorState.options) {
                        // The first option with a matching id wins. With no match, withSelected
                        // receives null.
                        if ((option as SelectorOption).id == event.id) {
                            match = option
                            break
                        }
                    }
                    val updated = SelectorState.withSelected(selectorState, match as SelectorOption?)
                    state.post(updated)
                    viewModel.selection.post(updated.selected)
                    // The dialog closes only after both the new state and the selection have been
                    // posted.
                    receiver.dismiss()
                    return Unit
                }
                // Reached only when the state holds no current value.
                throw NullPointerException("Required value was null.")
                return null
            }

            22 -> {
                val velocity = (p1 as DragVelocity).packedValue
                val receiver = this.receiver as SeriesPlayerPresenter
                // Without a registered DragHandler the velocity is dropped and no coroutine
                // starts.
                val handler = Features.lookup(receiver, DragHandlerKey.KEY) as DragHandler?
                if (handler != null) {
                    val callback = DragCallback(receiver, velocity)
                    AppExtensions.launchCoroutine(
                        receiver.coroutineScope,
                        null,
                        null,
                        VelocityDispatchTask(receiver, velocity, handler, callback, null),
                        3
                    )
                }
                return Unit
            }

            23 -> {
                @Suppress("UNCHECKED_CAST")
                val function = p1 as Function1<Any?, Unit>
                (this.receiver as CanvasHost).callbacks.register(function)
                return Unit
            }

            24 -> {
                val holder = p1 as ContentHolder<*>?
                val receiver = this.receiver as TvStreamingActivity
                // Either data or an error restarts the heartbeat with false. A holder carrying
                // both triggers it twice.
                if (holder != null) {
                    val result = holder.data as TnsCounterResult?
                    if (result != null) {
                        result.toString()
                        receiver.startHeartbeat(false)
                    }
                }
                if (holder != null) {
                    val error = holder.error
                    if (error != null) {
                        error.toString()
                        receiver.startHeartbeat(false)
                    }
                }
                return Unit
            }

            25 -> {
                val event = p1 as UiEvent
                (this.receiver as TvStreamingActivity).handleUiEvent(event)
                return Unit
            }

            26 -> {
                val visible = p1 as Boolean
                val receiver = this.receiver as TvStreamingActivity
                // INVISIBLE keeps the logo's space in the layout, unlike GONE. A null channelLogo
                // leaves nothing to change.
                if (visible) {
                    (receiver.viewBinding as TvStreamingBinding).channelLogo?.visibility = View.VISIBLE
                } else {
                    (receiver.viewBinding as TvStreamingBinding).channelLogo?.visibility = View.INVISIBLE
                }
                return Unit
            }

            27 -> {
                val error = p1 as Throwable
                val receiver = this.receiver as TvStreamingActivity
                // Auth errors offer login or cancel. EntityListException and ApiBodyException only
                // get a toast, and any other error gets a dialog with an OK button.
                if (error is NoAuthException) {
                    val message = receiver.getString(R.string.favorites_channels_authorization)
                    TvStreamingActivity.showActionDialog(
                        receiver,
                        42,
                        message,
                        receiver.getString(R.string.auth_btn_login),
                        receiver.getString(R.string.action_cancel),
                        2
                    )
                } else if (error !is EntityListException && error !is ApiBodyException) {
                    TvStreamingActivity.showActionDialog(
                        receiver,
                        43,
                        TvStreamingActivity.errorMessageFor(receiver, error),
                        receiver.getString(R.string.action_ok),
                        null,
                        18
                    )
                } else {
                    Toasts.show(TvStreamingActivity.errorMessageFor(receiver, error))
                }
                return Unit
            }

            28 -> {
                val added = p1 as Boolean
                val receiver = this.receiver as TvStreamingActivity
                // No toast is shown while isLiveTv is true.
                if (!receiver.playerViewModel.isLiveTv) {
                    val message = receiver.getString(
                        if (added) R.string.favorite_channel_added else R.string.favorite_channel_removed
                    )
                    Toasts.show(message)
                }
                return Unit
            }

            else -> {
                val request = p1 as QueryRequest
                val receiver = this.receiver as SearchViewModel
                val job = receiver.job
                // The previous search is cancelled first, so only the latest query emits into
                // queryState.
                job?.cancel(null)
                val queryState = receiver.queryState
                receiver.job = AppExtensions.launchCoroutine(
                    receiver.viewModelScope,
                    null,
                    null,
                    EmitTask(queryState, request, null, 9),
                    3
                )
                return Unit
            }
        }
    }
}
