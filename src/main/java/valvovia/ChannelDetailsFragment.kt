/*
 * Drives a TV channel details screen: the toolbar carries the channel name, the icon, a live
 * button and a favourite button, and below it sit a pager of day schedules, player controls and
 * notification banners. onViewCreated sets up the views and subscribes the render methods to
 * view-model streams; those methods write into the binding and report results back to
 * ChannelGuideViewModel. The current channel is read on demand from the activity-scoped
 * PlayerEventsViewModel, and openPlayer and onDialogAction send their commands back through the
 * same model. onResume and onPause pair up the EventBus registration, the buy listener and the
 * adapter's host reference. onStart and onStop pair up the pre-draw listener that fits the
 * activity's player over childContainer. onDestroyView stores the selected tab and scroll position
 * in the view model.
 */
package valvovia

import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

import com.google.android.material.tabs.TabLayoutMediator
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.views.toolbar.ToggleImageButton
import com.zenrorio.tricoloronline.mobile.R

import org.greenrobot.eventbus.EventBus
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.viewmodel.blackout.BlackoutViewModel.BlackoutNotificationMessage
import com.zenrorio.phoenix.viewmodel.favorites.FavoriteChannelViewModel
import com.zenrorio.phoenix.views.toolbar.AppToolbar
import com.zenrorio.tricoloronline.mobile.databinding.FmtChannelDetailsBinding
import com.zenrorio.util.architecture.UiText
import com.zenrorio.util.architecture.asString
import favoritebutton.FavoriteButtonState
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The fragment is its own pre-draw listener, so adding and removing it always refers to this
 * instance, and isPreDrawRegistered tracks whether it is attached.
 */
class ChannelDetailsFragment : Fragment(R.layout.fmt_channel_details), ViewTreeObserver.OnPreDrawListener {
    private lateinit var toolbar: Toolbar
    /**
     * Recomputed on every read from the shared events value; it is null whenever the latest event
     * is not a TvPlayerState, and the play paths below then do nothing.
     */
    private val channelState: TvPlayerState?
        get() = playerViewModel.events.value as? TvPlayerState
    private val viewBinding by viewBinding(FmtChannelDetailsBinding::bind)
    private lateinit var channelNameView: TextView
    private lateinit var channelIconView: ImageView
    private var pendingTask: Job? = null
    /**
     * childContainer's position in contentRoot's coordinates from the previous pre-draw pass;
     * positioning counts as settled only when two passes in a row give the same point.
     */
    private var lastPosition: Point? = null

    /**
     * Keeps onStart from adding the listener twice; it is cleared in onStop and also when
     * onPreDraw removes itself after settling.
     */
    private var isPreDrawRegistered = false
    private lateinit var adapter: EpgGroupAdapter
    /**
     * Set only in onPause, so onStart restarts the guide view model when the screen comes back,
     * not on its first start.
     */
    private var needsRestart = false

    private val viewModel by viewModel<ChannelGuideViewModel>()
    private val epgListViewModel by viewModel<EpgListViewModel>()
    private val playerRouter by viewModel<ChannelAnalytics>()
    private val epgViewModel by viewModel<PlayerLayoutViewModel>()
    private val contentViewModel by viewModel<PreferredTracksViewModel>(named("PREFERRED_TRACK_PROVIDERS_TV"))
    /**
     * Activity-scoped, so the player state and commands are shared with the hosting activity and
     * its other screens.
     */
    private val playerViewModel by activityViewModel<PlayerEventsViewModel>()
    private val favoriteViewModel by activityViewModel<FavoriteChannelViewModel>()
    private val notificationViewModel by viewModel<PlaybackNotificationViewModel>()

    /**
     * Undoes what onResume set up, so dialog events and buy taps are not handled while the
     * fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        adapter.hostFragment = null
        viewBinding.btnBuy.setOnClickListener(null)
        val eventBus = EventBus.getDefault()
        // The isRegistered checks let pause and resume run any number of times without registering
        // or unregistering twice.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
        needsRestart = true
    }

    override fun onResume() {
        super.onResume()
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        viewBinding.btnBuy.setOnClickListener {
            onBuyClicked()
        }
        adapter.hostFragment = this
        viewModel.apply {
            // the adapter still holds the schedule, so it is shown again without reloading
            if (adapter.items.size > 0) {
                // Marks the cached schedule as a success and republishes it through epgListState,
                // which runs renderEpgListState again.
                epgList.status = RequestStatus.Success
                epgList.hasError = false
                epgList.message = null
                epgListState.value = epgList
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The view's tree observer is used only if the view exists; the flag is set before adding,
        // so a second onStart skips this block.
        if (!isPreDrawRegistered) {
            view?.viewTreeObserver?.let { viewTreeObserver ->
                isPreDrawRegistered = true
                viewTreeObserver.addOnPreDrawListener(this@ChannelDetailsFragment)
            }
        }
        // A restart happens only after the fragment has been paused at least once.
        if (needsRestart) viewModel.restart()
    }

    override fun onStop() {
        view?.viewTreeObserver?.let { viewTreeObserver ->
            viewTreeObserver.removeOnPreDrawListener(this@ChannelDetailsFragment)
        }
        // Reset here so that the next onStart adds the listener again and positioning of the
        // player starts over.
        isPreDrawRegistered = false
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        showSystemUI(false)
        expandPlayerControlsTouchArea(viewBinding.tvStreamingController)
        with(viewBinding.toolbar) {
            // The inner toolbar becomes the action bar only when the host is a
            // TvStreamingActivity; the navigation click and the custom title are set in either
            // case.
            this@ChannelDetailsFragment.toolbar = this.innerToolbar
            (this@ChannelDetailsFragment.activity as? TvStreamingActivity)?.run {
                setSupportActionBar(this@ChannelDetailsFragment.toolbar)
                supportActionBar?.run {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowTitleEnabled(false) // the channel's title, not the window's
                    show()
                }
            }
            this@ChannelDetailsFragment.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            // The inflated title view supplies channelNameView and channelIconView, which
            // renderContent and refreshTitle write to, so it has to exist before the observers
            // below are attached.
            Coroutines.inflate(
                this@ChannelDetailsFragment.toolbar, R.layout.view_channel_details_toolbar_title
            ).apply {
                channelNameView = findViewById(R.id.tvChannelName)
                channelIconView = findViewById(R.id.iv_toolbar_channel_icon)
                setView(this)
            }
            // The button is added only if no ToggleImageButton with this tag is in the toolbar
            // yet, which avoids a duplicate live button.
            if (findViewWithTag<View>("play_live_button_tag") !is ToggleImageButton) {
                addButton(
                    AppToolbarMenuItem(
                        icon = R.drawable.v_ic_live,
                        onIcon = R.drawable.v_ic_live_on,
                        isChecked = false,
                        tag = "play_live_button_tag",
                        onCLick = { openPlayer(Place.ContentCard) },
                    )
                )
            }
            // The favourite button setUpFavoriteMenuBtn checks; a tap asks to add or remove the channel.
            if (findViewWithTag<View>("favorite-button-tag") !is ToggleImageButton) {
                // At tap time the click reads the button's checked state and the current channel
                // id from the guide view model and passes both to the shared favourite model.
                addButton(
                    AppToolbarMenuItem(
                        icon = R.drawable.v_ic_favorite,
                        onIcon = R.drawable.v_ic_favorite_selected,
                        tag = "favorite-button-tag",
                        onCLick = {
                            favoriteViewModel.setFavorite(
                                findViewWithTag<ToggleImageButton>("favorite-button-tag").isChecked,
                                viewModel.currentChannelState.value?.channelId.orEmpty(),
                            )
                        },
                    )
                )
            }
        }

        val progressBar = viewBinding.pbLoading
        val loadingDrawable = progressBar.indeterminateDrawable
        val progressContext = progressBar.context
        val typedValue = TypedValue()
        // The spinner is tinted with the theme's colorLighten87 when the theme defines it, and
        // with R.color.lighten87 otherwise; SRC_IN keeps the drawable's shape and replaces its
        // colour.
        loadingDrawable.applyColorFilter(
            progressContext.getColor(
                if (progressContext.theme.resolveAttribute(R.attr.colorLighten87, typedValue, true)) {
                    typedValue.resourceId
                } else {
                    R.color.lighten87
                }
            ),
            BlendModeCompat.SRC_IN
        )
        // The adapter is created only when a context is present; every later use of the lateinit
        // adapter depends on this step having run.
        context?.let { context ->
            adapter = EpgGroupAdapter(context)
            viewBinding.epgDetailsViewPager.adapter = adapter
            // A tab's title treats the group id as an epoch day; for example, id 0 becomes
            // LocalDate 1970-01-01 and reads "чт, 1 января".
            TabLayoutMediator(viewBinding.epgDetailsTabLayout, viewBinding.epgDetailsViewPager) { tab, position ->
                tab.text = adapter.getItem(position)?.let { LocalDate.ofEpochDay(it.id).format(DAY_TITLE) }
            }.attach()
        }
        viewBinding.playerControlsContainer.bind(viewBinding.button360.root)
        viewBinding.playerControlsContainer.setVolumeSeekVisibility(false)
        viewBinding.playerControlsContainer.setOnSeekChangeListener {
            viewModel.onSeekChange(this)
        }

        // The orientation and tablet flags and the Loading status are set before any observer is
        // attached, so the first render already sees them.
        with(viewModel) {
            isLandscapeMode = !isPortrait(requireContext())
            isTabletMode = isTablet(requireContext())
            epgList.status = RequestStatus.Loading
        }

        // bind state
        playerViewModel.events.observe(viewLifecycleOwner, ::processPlayerState)
        // Several unrelated signals (vodController, isSuitableTracksExist, isLoadingState, flowA,
        // the buy button) each lead to openPlayer, which does nothing until channelState holds a
        // TvPlayerState.
        viewModel.vodController.observe(viewLifecycleOwner) { openPlayer(Place.ContentCard) }
        collectOnLifecycle(viewModel.epgState, ::renderContent)
        viewModel.epgListState.observe(viewLifecycleOwner, ::renderEpgListState)
        viewModel.eventProgress.observe(viewLifecycleOwner, ::renderEventProgress)
        viewModel.expandState.observe(viewLifecycleOwner, ::renderExpanderState)
        viewModel.isSuitableTracksExist.observe(viewLifecycleOwner) { openPlayer(Place.ContentCard) }
        collectOnLifecycle(viewModel.updatingStr) { refreshTitle(it) }
        epgViewModel.isLoadingState.observe(viewLifecycleOwner) { openPlayer(Place.ContentCard) }
        contentViewModel.flowA.observe(viewLifecycleOwner) { openPlayer(Place.ContentCard) }
        collectOnLifecycle(notificationViewModel.endOfTimeshiftEvent, ::processLiveNotificationState)
        collectOnLifecycle(notificationViewModel.restrictionMessage, ::processBlackOutNotificationState)
        collectOnLifecycle(notificationViewModel.gradusUnstableMessage, ::processSlowInternetNotificationState)
        // Each change in restrictions recomputes the three play-button flags.
        epgListViewModel.restrictions.observe(viewLifecycleOwner) { updateControlsState() }
        favoriteViewModel.favoriteButtonState.observe(viewLifecycleOwner, ::setUpFavoriteMenuBtn)
    }

    // Decides which play actions are offered for the current channel, taking its restrictions into account
    private fun updateControlsState() {
        // When the current event is live, a program is playable only if it is neither restricted
        // nor liveRestricted; otherwise neither archiveRestricted nor restricted. With no current
        // EPG the result is false, and with no restrictions it is true. Example: live with
        // restricted = true gives false.
        val canPlayProgram =
            if (channelState?.currentEpg != null) {
                val restrictions = epgListViewModel.restrictions.value
                if (restrictions != null) {
                    val restricted = restrictions.restricted
                    val isLive = channelState?.isLive ?: false
                    !((!isLive || restricted || restrictions.liveRestricted) &&
                            (isLive || restrictions.archiveRestricted || restricted))
                } else true
            } else false

        val restrictions = epgListViewModel.restrictions.value
        val canPlayChannel =
            if (restrictions != null) {
                val isLive = channelState?.isLive ?: false
                // Same rule as above but ignoring the program-level restricted flag: live needs
                // !liveRestricted, non-live needs !archiveRestricted.
                !((!isLive || restrictions.liveRestricted) && (isLive || restrictions.archiveRestricted))
            } else true

        // The button stays visible for a live channel even when the program itself is blocked; the
        // flag reads the guide view model's channel state, not channelState.
        val showPlayButton = canPlayProgram || viewModel.currentChannelState.value?.isLive == true

        viewModel.playButtonsState.value = PlayButtonsState(canPlayProgram, canPlayChannel, showPlayButton)
    }

    /**
     * Posts GoLiveEvent on the shared commands, tells the guide model that the player opened, and
     * reports the press to playerRouter with the given source.
     */
    private fun openPlayer(source: Place) {
        val channelData = channelState ?: return
        playerViewModel.commands.value = GoLiveEvent

        viewModel.onPlayerOpened()

        playerRouter.onLivePressed(channelData.channel, source)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        with(viewModel) {
            isLandscapeMode = !isPortrait(requireContext())
            isTabletMode = isTablet(requireContext())
        }
        // After a rotation the orientation and tablet flags are recomputed and the system bars are
        // updated.
        updateSystemBars()
    }

    private fun processPlayerState(playerState: PlayerData) {
        // Events that are not TV states are ignored; for a TV state the subtitle list decides
        // whether the audio and captions control is shown.
        val state = playerState as? TvPlayerState ?: return
        viewModel.onChannel(state)
        configTracksVisibility(TracksDescriptor(state.subtitleSettings.subtitles))
    }

    private fun configTracksVisibility(tracksDescriptor: TracksDescriptor) {
        viewBinding.playerControlsContainer.audioCaptionsVisibility(tracksDescriptor.hasSubTitles())
    }

    private fun renderContent(state: ChannelDetailsState) {
        state.channel?.let { channelModel ->
            viewBinding.apply {
                // The name goes both to the toolbar title and to the body text, since the body
                // text can be hidden by renderExpanderState.
                channelNameView.text = channelModel.channelName
                configView(
                    adultContentContainer.tvAdultContentChannelIcon,
                    channelIconView,
                    channelModel,
                )
                tvChannelName.text = channelModel.channelName
                tvChannelDescription.text = channelModel.description
                tvChannelFullDescription.text = channelModel.fullDescription
                // No age limit leaves the guidance null; the same text is copied to the streaming
                // controller.
                tvChannelGuidance.text = channelModel.channel.ageLimit?.let { getString(R.string.channel_details_guidance, it) }
                tvStreamingController.tvAdultContentChannelGuidance.text = tvChannelGuidance.text
                playerControlsContainer.showProgress(channelModel.status != StateLiveProgress.Finished)
            }
            // If the view model's adultChannelId matches this channel, the whole root is guarded
            // as RESTRICTED.
            val adultContentAlready = viewModel.adultChannelId == channelModel.channelId
            if (adultContentAlready) {
                viewBinding.root.setGuard(true, true, Guard.Type.RESTRICTED)
            }
            viewModel.loadChannelSuccess(channelModel.channelId)
        }
        // The adapter turns the schedule state into its content list, and that list is handed back
        // to the view model.
        state.epgListState?.let { epgListUi ->
            viewModel.loadSchedulesSuccess(adapter.getContentList(epgListUi))
        }
    }

    private fun renderEventProgress(state: EventProgress) {
        with(viewBinding.playerControlsContainer) {
            // Controls are hidden while loading, and the volume seek is shown only with content.
            isVisible = state !is EventProgress.Loading
            setVolumeSeekVisibility(state is EventProgress.Content)
        }
        (state as? EventProgress.Content)?.let { content ->
            with(viewBinding.playerControlsContainer) {
                setTimeInS(
                    viewModel.getLiveDuration().toInt()
                )
                showProgress(content.channelProgress != StateLiveProgress.Finished)
            }
        }
        // Both a positive volume and content are needed; for example, volume 0f with content still
        // gives false.
        viewModel.isControlsVisible.value =
            (
                    viewModel.playerVolume.value > 0f && state is EventProgress.Content
                    )
        viewModel.progressVisible.value = state is EventProgress.Content
    }

    private fun renderExpanderState(state: ExpanderState) {
        val expanded = state.detailsExpanded
        // The full description needs both expanded and showDetails, while the toggle arrow shows
        // when either is true.
        viewBinding.tvChannelFullDescription.isVisible = expanded && state.showDetails
        viewBinding.imgShowDetails.isVisible = expanded or state.showDetails
        // Only the Expander subtype can mark adult content: it shows the guard and the adult
        // container and hides both guidance texts, and other subtypes hide all four views.
        viewBinding.contentGuard.isVisible = when (state) {
            is ExpanderState.Expander -> state.isAdultContent
            else -> false
        }
        viewBinding.btnBuy.isVisible = state.showBuy
        viewBinding.tvChannelDescription.isVisible = state.showDetails
        viewBinding.tvChannelName.isVisible = state.showDetails
        viewBinding.tvChannelGuidance.isVisible = when (state) {
            is ExpanderState.Expander -> !state.isAdultContent
            else -> false
        }
        viewBinding.ivChannelIcon.isVisible = state.showIcon
        // Rotating 180 degrees about the X axis flips the arrow vertically when expanded.
        viewBinding.imgShowDetails.rotationX = if (expanded) 180f else 0f
        viewBinding.tvStreamingController.tvAdultContentChannelGuidance.isVisible = when (state) {
            is ExpanderState.Expander -> !state.isAdultContent
            else -> false
        }
        viewBinding.tvStreamingController.adultContentContainer.isVisible = when (state) {
            is ExpanderState.Expander -> state.isAdultContent
            else -> false
        }
    }

    private fun renderEpgListState(state: EpgListState) {
        val items = state.items

        // The play buttons are recomputed first, since the schedule update may follow a change of
        // channel state.
        updateControlsState()

        // The list is submitted only after the pager has a width: a state arriving before layout
        // waits for it.
        viewBinding.epgDetailsViewPager.doOnLayout {
            adapter.submitList(items, viewBinding.epgDetailsViewPager)
        }

        // An empty schedule disables expanding and swaps the schedule container for the empty one,
        // which shows the state's message.
        viewModel.setExpandEnabled(items.isNotEmpty())
        viewBinding.lEpgDetailsContainer.clEpgDetails.isVisible = items.isNotEmpty()
        viewBinding.lEpgDetailsEmptyContainer.tvEmptyMessage.text = state.message
        viewBinding.lEpgDetailsEmptyContainer.clEmptyEpgDetails.isVisible = items.isEmpty()
    }

    private fun processLiveNotificationState(isVisible: Boolean) {
        viewBinding.liveNotification.root.isVisible = isVisible
    }

    private fun processBlackOutNotificationState(message: BlackoutNotificationMessage) {
        viewBinding.blackOutNotification.tvMessage.text = message.msg
    }

    private fun processSlowInternetNotificationState(message: UiText) {
        viewBinding.slowInternetNotification.tvMessage.text = message.asString(requireContext())
    }

    private fun setUpFavoriteMenuBtn(state: FavoriteButtonState) {
        viewBinding.toolbar.setFavoriteButtonState(state)
    }

    private fun refreshTitle(title: String) {
        channelNameView.text = title
    }
    private fun onBuyClicked() {
        openPlayer(Place.ContentCard)
    }
    /**
     * EventBus delivers on the main thread, and only between onResume and onPause, while this
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: EventDialogAction) {
        val item = action.eventItem

        // Analytics are sent only when both a channel state and an item exist; the item is
        // expected to be an EpgItemImpl wrapping an MdsProgram.
        channelState?.let { channelModel ->
            val channel = channelModel.channel
            if (item != null) {
                val program = (item as EpgItemImpl).epgEvent as MdsProgram
                playerRouter.onStartoverOrCatchup(channel, program)
                playerRouter.onProgramsBannerPressed(channel, program, Place.EpgVideoPlayer, null)
            }
        }

        // A dialog action without an item opens the live player unless the channel is already
        // live.
        if (item == null) {
            if (channelState?.isLive != true) {
                openPlayer(Place.ContentCard)
            }
            return
        }
        // The program command is sent even when channelState is null, unlike the analytics above.
        playerViewModel.commands.value = PlayProgramEvent((item as EpgItemImpl).epgEvent as MdsProgram)
        viewModel.onPlayerOpened()
    }

    // Moves the activity's player view over the fragment's container until both match in size and position
    override fun onPreDraw(): Boolean {
        val parent = activity as? TvStreamingActivity
        // Until the host is a TvStreamingActivity and the container has a non-zero size, nothing
        // is moved and true lets the frame draw.
        if (
            parent != null
            && viewBinding.childContainer.width != 0
            && viewBinding.childContainer.height != 0
        ) {
            val parentSize = Size(parent.binding.playerContainer.width, parent.binding.playerContainer.height)
            val container = viewBinding.childContainer
            // offsetDescendantRectToMyCoords throws if the container is not a descendant of
            // contentRoot; runCatching turns that into null, so the pass is skipped.
            val position = runCatching {
                val location = Rect()
                parent.binding.contentRoot.offsetDescendantRectToMyCoords(container, location)
                Point(location.left, location.top)
            }.getOrNull()
            if (position != null) {
                // Settled means the player already matches the container's size and the position
                // equals the previous pass. The player is then flagged as positioned, with the
                // value written only if it is not already true, and the listener removes itself.
                if (
                    viewBinding.childContainer.width == parentSize.width
                    && viewBinding.childContainer.height == parentSize.height
                    && position == lastPosition
                ) {
                    with(epgViewModel.isPlayerPositioned) {
                        if (value == null || value != true) {
                            value = true
                        }
                    }
                    view?.viewTreeObserver?.let { viewTreeObserver ->
                        viewTreeObserver.removeOnPreDrawListener(this@ChannelDetailsFragment)
                    }
                    isPreDrawRegistered = false
                    return true
                }
                // Otherwise the player is moved and resized, and returning false cancels this
                // frame so the next pre-draw pass checks again. Example: a first pass at (0, 240)
                // with lastPosition null moves the player; a second pass at the same point with
                // matching sizes settles.
                lastPosition = position

                val x = position.x
                val y = position.y
                val width = viewBinding.childContainer.width
                val height = viewBinding.childContainer.height

                val playerView = parent.binding.playerContainer
                playerView.x = x.toFloat()
                playerView.y = y.toFloat()
                val layoutParams = playerView.layoutParams
                layoutParams.height = height
                layoutParams.width = width
                playerView.layoutParams = layoutParams
                return false
            }
        }
        return true
    }

    override fun onDestroyView() {
        val binding = viewBinding
        val currentTab = binding.epgDetailsTabLayout.selectedTabPosition
        val viewPager = binding.epgDetailsViewPager
        // -1 is kept when no GroupViewHolder is found or no row is visible.
        var currentProgram = -1
        (viewPager.findViewHolder(viewPager.currentItem) as? GroupViewHolder)?.let { holder ->
            val layoutManager = holder.recyclerView.layoutManager as LinearLayoutManager
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            if (firstPosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION) {
                // The middle of the visible range is saved; for example, rows 4 to 9 give (4 + 9)
                // / 2 = 6 by integer division.
                currentProgram = (firstPosition + lastVisiblePosition) / 2
            }
        }

        with(viewModel) {
            selectedTab = currentTab
            scrollPosition = currentProgram
            // Tab, scroll position and the Saved scroll state are written together, so the view
            // model can restore the schedule when the view is recreated.
            scrollState = EpgScrollState.Saved
        }

        pendingTask?.cancel()
        pendingTask = null

        super.onDestroyView()
    }

    private companion object {
        /** A day tab's title, e.g. "пн, 15 декабря". */
        val DAY_TITLE: DateTimeFormatter = DateTimeFormatter.ofPattern("EE, d MMMM", Locale("ru"))
    }
}
