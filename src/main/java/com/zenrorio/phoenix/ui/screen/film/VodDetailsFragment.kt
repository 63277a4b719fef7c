/*
 * Shows one film's details page: its description, action buttons for watching, buying or the
 * trailer, and a feed of similar films. The navigation arguments' entity is passed to
 * VodDetailsViewModel, whose LiveData and events drive rendering and the opening of other screens.
 * Dialog answers arrive on the EventBus only between onStart and onStop and are routed by request
 * code. The parent-PIN, auth, player and page results all flow back through launchers registered
 * at construction. Those results either re-render the page, reload the film or open the player.
 */
package com.zenrorio.phoenix.ui.screen.film

import android.content.Intent
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import valvovia.Serial
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import valvovia.DialogModel
import valvovia.ContentTier as ActionType
import valvovia.UiButtonEvent as AnalyticsEvent
import valvovia.AnalyticsScreen
import valvovia.AuthAnalyticsViewModel
import valvovia.MultiResultContract
import valvovia.ParcelableBoolean
import valvovia.BackResult
import valvovia.BaseActivity
import com.zenrorio.phoenix.viewmodel.BaseFilmViewModel as BaseVodViewModel
import valvovia.CancelResult
import valvovia.Place as ContentSource
import valvovia.DialogActionEvent
import com.zenrorio.phoenix.viewmodel.favorites.FavoriteVodViewModel as FavoriteViewModel
import valvovia.ContentListAdapter as FeedAdapter
import valvovia.FeedBinding
import feed.Feed as FeedSection
import feedtype.EntityFeedType as FeedType
import filmdetails.FilmDetailsInteractor as FilmDetailsLazyHelper
import valvovia.FlowNotExist
import valvovia.FmtFilmDetailsBinding
import valvovia.IAppPinFlowScreenHelper
import valvovia.IDisplayFormatter
import valvovia.InstallSuccess
import valvovia.LayoutBuyActionBinding
import valvovia.LayoutVodDescriptionBinding
import valvovia.ParentPinViewModel
import valvovia.PendingAuthAction
import valvovia.PinScreenFlow
import valvovia.PinScreenFlowResult
import valvovia.ResetSuccess
import valvovia.RestrictionInfo
import valvovia.ToRutubePlayerDirections
import valvovia.UserDataStore as UserDataLazy
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData as VodContent
import valvovia.VodDetailsFragmentArgs
import com.zenrorio.phoenix.viewmodel.VodDetailsViewModel
import vod.VodModel as VodFilm
import valvovia.VodParentPinActionFlowResult
import valvovia.VodPlayerLauncher
import valvovia.WatchAnalyticsAction
import valvovia.WatchAnalyticsParams
import valvovia.WatchController
import valvovia.addBackHandler
import valvovia.dpToPx
import valvovia.formatPrice
import valvovia.formatTemplate
import valvovia.getNavigationResult
import valvovia.observeEvent
import timber.log.Timber
import valvovia.setFullscreen
import valvovia.setOnSafeClickListener
import valvovia.ViewExtensions
import valvovia.toRutubePlayerData
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VodDetailsFragment : Fragment(R.layout.fmt_film_details) {

    /**
     * Holds a pixel size, zero until onViewCreated converts the integer resource.
     * renderDescription applies it with COMPLEX_UNIT_PX, so it must stay in pixels.
     */
    private var subtitleTextSize: Int = 0

    private val viewBinding by viewBinding(FmtFilmDetailsBinding::bind)

    /**
     * Binds to the view with id descriptionViewStub. onViewCreated inflates the stub with that
     * same id as inflatedId, so the lookup finds the inflated description layout; any access
     * before that inflation has nothing valid to bind.
     */
    private val descriptionBinding by viewBinding(LayoutVodDescriptionBinding::bind, R.id.descriptionViewStub)

    private val formatter by inject<IDisplayFormatter>()
    private val userDataLazy by inject<UserDataLazy>()
    private val lazyHelper by lazy { get<FilmDetailsLazyHelper>() }
    val watchController by viewModel<WatchController>()
    internal val parentPinViewModel by viewModel<ParentPinViewModel>()
    private val pinFlowHelper by viewModel<IAppPinFlowScreenHelper>()
    private val analyticsTracker by viewModel<AuthAnalyticsViewModel>()

    /**
     * Navigation arguments despite the name; their entity supplies filmId and the parameter for
     * VodDetailsViewModel.
     */
    private val filmViewModel: VodDetailsFragmentArgs by navArgs()

    /**
     * Resolved lazily, so the navigation arguments are first read when vodViewModel is first
     * touched, not at construction.
     */
    val vodViewModel by viewModel<VodDetailsViewModel> {
        parametersOf(filmViewModel.entity)
    }

    private val favoriteViewModel by viewModel<FavoriteViewModel>()

    private val relatedAdapter: FeedAdapter

    private val filmsAdapter: FeedAdapter

    /**
     * filmsAdapter is given the formatter's orientation strategy and a vertical item layout, and
     * later serves the similar-films feed. relatedAdapter starts with an empty strategy map. Both
     * clicks go through vodViewModel, which is only touched when an item is clicked.
     */
    init {
        // Both feeds share one item click handler
        val onItemClick = { item: Any? -> vodViewModel.onFeedItemClick(item) }
        relatedAdapter = FeedAdapter(emptyMap<Any, Any>(), onItemClick)
        filmsAdapter = FeedAdapter(formatter.orientationStrategy, onItemClick).apply {
            itemLayoutId = R.layout.item_vod_film_vertical
        }
    }

    /**
     * Activity result launchers must be registered while the fragment is being constructed, before
     * it reaches CREATED, which is why all of them are property initialisers.
     */
    private val pinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        pinFlowHelper.onPinResult(result)
    }

    private val trailerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        reloadFilm()
    }

    /**
     * Whether this launch is a retry after login is recorded in vodViewModel.pendingAuthRequest by
     * onDialogAction just before each launch. The result is handed to onAuthResult.
     */
    private val authLauncher = registerForActivityResult(MultiResultContract(3)) { result ->
        vodViewModel.onAuthResult(result)
    }

    private val playerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        reloadFilm()
    }

    private val offersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        reloadFilm()
    }

    /** A similar card's page or the similar-content feed; the film reloads on return, as from the offers. */
    private val pageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ -> reloadFilm() }

    /**
     * The requestCode is what onDialogAction later switches on (418, 421 or 3338). With no
     * cancelText the negative button text is null.
     */
    fun showActionDialog(
        requestCode: Int,
        message: String,
        okText: String,
        cancelText: String? = null
    ) {
        DialogModel(requestCode, message).apply {
            positive = okText
            negative = cancelText
        }.show(requireContext())
    }

    /**
     * Pairs with the register call in onStart, so dialog events are handled only while the
     * fragment is started. Registering twice without this would make EventBus throw.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // A suspended reload is skipped even if the view model wants one; reloadFilm clears the
        // suspension.
        if (!vodViewModel.reloadSuspended) {
            val viewModel: BaseVodViewModel = vodViewModel
            if (viewModel.needsReload) {
                viewModel.viewModelScope.launch { viewModel.reload() }
            }
        }
    }

    /**
     * The watch controller is started with this film's id only on the first resume. The flag is
     * set afterwards so later resumes do nothing.
     */
    override fun onResume() {
        super.onResume()

        val controller = watchController
        val id = filmId
        if (!controller.isStarted) {
            controller.start(id)
        }
        controller.isStarted = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFullscreen(false)

        // Must run before anything reads descriptionBinding. Reusing the stub id as inflatedId
        // keeps the same id valid after inflation.
        viewBinding.descriptionViewStub.apply {
            layoutResource = R.layout.layout_vod_description
            inflatedId = R.id.descriptionViewStub
            inflate()
        }

        // The integer resource is read as dp and converted to pixels for the current display.
        subtitleTextSize = resources.getInteger(R.integer.film_default_subtitle_text_size)
            .dpToPx(requireContext())

        (activity as? BaseActivity)?.let { baseActivity ->
            viewBinding.toolbar.attachToActivity(R.string.toolbar_film_description, baseActivity) {
                requireActivity().finish() // the film page starts its activity's graph: nothing below it to pop
            }
        }

        descriptionBinding.relatedContentFeed.list.adapter = filmsAdapter
        descriptionBinding.linksFeed.list.adapter = relatedAdapter

        // Each non-null film redraws the description, the buttons and the similar-films section;
        // null emissions are ignored.
        vodViewModel.filmData.observe(viewLifecycleOwner) { film ->
            film?.let { renderDescription(it); renderActions(it); renderFeedSection(it.similarFilms, descriptionBinding.relatedContentFeed, filmsAdapter) }
        }
        // Cards that are a Serial open the series screen and all others open another film page.
        // Both go through pageLauncher, so this film reloads on return.
        vodViewModel.openEntityEvent.observe(viewLifecycleOwner) { card ->
            if (card is Serial) SeriesDetailActivity.start(this, card, pageLauncher) else VodDetailsActivity.start(this, card, pageLauncher)
        }
        vodViewModel.openFeedEvent.observe(viewLifecycleOwner) { feed ->
            FeedActivity.start(this, FeedData(feed.id, feed.title, feed.type, feed.position), pageLauncher)
        }
        // Only re-renders the buttons, so the buy block can swap its price frame for the
        // confirmation loader. renderActions reads the current value itself.
        vodViewModel.purchaseInProgress.observe(viewLifecycleOwner) {
            vodViewModel.currentFilm()?.let { renderActions(it) }
        }
        vodViewModel.syncError.observe(viewLifecycleOwner, ::renderSyncError)
        vodViewModel.offersScreenEvent.observe(viewLifecycleOwner) { flow ->
            offersLauncher.launch(Intent(requireContext(), OffersActivity::class.java).putExtra("PURCHASE_FLOW_TYPE", flow))
        }
        // The event payload is ignored; the player opens with no PIN flow.
        vodViewModel.playerScreenEvent.observe(viewLifecycleOwner) { openPlayer(PinScreenFlow.None) }
        observeEvent(vodViewModel.parentPinEvent, parentPinViewModel::loadParentPinEvent)
        favoriteViewModel.errorEvent.observe(viewLifecycleOwner, ::processFavoriteError)
        parentPinViewModel.screenFlowResult.observe(viewLifecycleOwner, ::onParentPinEvent)

        // A result left by the parent-PIN screen is read when the view is created. Cancel and back
        // still open the player without PIN. A reset opens it only if shouldOpenPlayer is set, and
        // an install opens it flagged as installed.
        getNavigationResult<PinScreenFlowResult>("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")?.let { flowResult ->
            when (flowResult) {
                CancelResult, BackResult -> openPlayer(PinScreenFlow.None)
                is ResetSuccess -> if (flowResult.shouldOpenPlayer) openPlayer(PinScreenFlow.PinReset)
                InstallSuccess -> openPlayer(PinScreenFlow.PinInstalled)
                FlowNotExist -> {
                    Timber.e("current flow not exist for $TAG")
                    // Nothing opens; the back-press callback and the 3338 result listener below
                    // are still registered for this view.
                }
            }
        }

        addBackHandler { requireActivity().finish() } // only while the film page shows: a page it opened in its graph pops first

        // A fragment result under "3338" from the parent manager reloads the film. It is bound to
        // the view lifecycle, so it stops with the view.
        parentFragmentManager.setFragmentResultListener("3338", viewLifecycleOwner) { _, _ -> reloadFilm() }
    }

    /**
     * A non-blank offer text for the action wins and is formatted with the locale. Otherwise Buy
     * shows the buy label followed by a space and the formatted price, or the bare label when
     * there is no price. Avod and the rest choose a continue or a start label from the film's
     * watch progress.
     */
    fun getActionText(film: VodFilm, actionType: ActionType): String {
        film.offer?.actions
            ?.firstOrNull { it.action == actionType }
            ?.text
            ?.takeUnless { it.isBlank() }
            ?.let { return formatTemplate(it, formatter.locale) }

        val actionContinue = vodViewModel.hasWatchProgress(film)

        return when (actionType) {
            ActionType.Buy -> {
                val price = film.offer?.price?.let { formatPrice(it, formatter.locale) }
                price?.let { "${getString(R.string.action_buy)} $it" } ?: getString(R.string.action_buy)
            }

            ActionType.Avod -> {
                if (actionContinue) getString(R.string.continue_avod)
                else getString(R.string.watch_movie_avod)
            }

            else -> {
                if (actionContinue) getString(R.string.continue_watch)
                else getString(R.string.watch_movie)
            }
        }
    }

    /**
     * The style is applied through a ContextThemeWrapper with defStyleAttr 0, and the height comes
     * from a dimension resource. On click the view model is told of the action before the caller's
     * own handler runs. The trailer button passes null film and action type.
     */
    fun createActionButton(
        text: String,
        style: Int,
        actionType: ActionType?,
        film: VodFilm?,
        onClick: () -> Unit
    ): Button =
        Button(
            ContextThemeWrapper(requireContext(), style), null, 0
        ).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.target_action_button_height).toInt()
            )
            this.text = text
            setOnSafeClickListener {
                vodViewModel.onActionClick(film, actionType)
                onClick()
            }
        }

    val filmId: String
        get() = filmViewModel.entity.id

    /**
     * Returns the restriction's message; a null restriction or a blank message falls back to the
     * generic error text.
     */
    private fun getErrorText(restriction: RestrictionInfo?): String =
        restriction?.message?.takeUnless { it.isBlank() } ?: getString(R.string.unexpected_error)

    /** The screen's views (the R8 UiEventHandler's case 16 hides their progress). */
    fun getBinding() = viewBinding

    /**
     * Clears the suspension first so that the check in onStart can reload again later. The load
     * runs in the view model's scope, not the view's.
     */
    fun reloadFilm() {
        vodViewModel.reloadSuspended = false
        val viewModel = vodViewModel
        viewModel.viewModelScope.launch { viewModel.loadFilm() }
    }

    /** What the catalogue says of the film: its title, year and genres (in the subtitle size) and its description. */
    fun renderDescription(film: VodFilm) = with(descriptionBinding) {
        titleTextView.text = film.title
        // Year 2010 with genres Drama and Comedy gives "2010, Drama, Comedy"; with no year it
        // gives "Drama, Comedy".
        genresTextView.text = (listOfNotNull(film.year?.toString()) + film.genres).joinToString(", ")
        genresTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize.toFloat())
        descriptionTextView.text = film.description
    }

    /**
     * Rebuilds the whole button row on each call. It is called on every film emission and every
     * purchaseInProgress change, which is why the container is cleared before refilling.
     */
    fun renderActions(film: VodFilm) {
        val actionButtons: List<View> = film.offer?.let { offer ->
            offer.actionTypes
                // An offer containing ActionType.None shows no action buttons
                ?.takeUnless { it.contains(ActionType.None) }
                ?.filter { actionType ->
                    val restriction = offer.restriction
                    // With no restriction every type passes. Watch and Avod are dropped when the
                    // restriction is blocked, and Buy is kept only when it is available.
                    restriction == null || when (actionType) {
                        ActionType.None -> true
                        ActionType.Watch, ActionType.Avod -> !restriction.isBlocked()
                        ActionType.Buy -> restriction.isAvailable()
                    }
                }
                ?.mapIndexedNotNull { index, actionType ->
                    val style =
                        if (index == 0) R.style.MainActionButtonDark else R.style.SecondaryActionButtonDark

                    when (actionType) {
                        ActionType.None -> null

                        ActionType.Watch -> createActionButton(
                            text = getActionText(film, actionType),
                            style = R.style.MainActionButtonDark,
                            actionType = actionType,
                            film = film,
                            onClick = { vodViewModel.startWatching(film, actionType) }
                        )

                        ActionType.Avod -> createActionButton(
                            text = getActionText(film, actionType),
                            style = style,
                            actionType = actionType,
                            film = film,
                            onClick = { vodViewModel.startWatching(film, actionType) }
                        )

                        ActionType.Buy -> {
                            // The block's root is returned and added to the container by the loop
                            // at the end, after the container has been cleared.
                            val buyBinding = LayoutBuyActionBinding.inflate(
                                layoutInflater,
                                descriptionBinding.buttonContainer
                            )
                            val buyType = ActionType.Buy
                            buyBinding.priceFrame.addView(
                                createActionButton(
                                    text = getActionText(film, buyType),
                                    style = style,
                                    actionType = buyType,
                                    film = film,
                                    onClick = { vodViewModel.buy(film) }
                                )
                            )

                            // While a purchase is in progress the price frame is hidden and the
                            // loader is shown; otherwise the reverse.
                            val isShowPurchase = vodViewModel.purchaseInProgress.value == true
                            buyBinding.priceFrame.visibility = if (!isShowPurchase) View.VISIBLE else View.GONE
                            buyBinding.confirmationLoader.visibility = if (isShowPurchase) View.VISIBLE else View.GONE
                            // The ahead-of-buy message, when present, is locale-formatted and
                            // passed to setTextOrGone as it is, null or not.
                            val description = film.offer?.aheadOfBuyMessage
                                ?.let { formatTemplate(it, formatter.locale) }
                            ViewExtensions.setTextOrGone(buyBinding.tvDescription, description)
                            buyBinding.root
                        }
                    }
                }
        } ?: emptyList()

        // The trailer takes the main style only when the offer produced no buttons. For example, a
        // blocked Watch-only offer leaves the trailer as the main button.
        val trailerStyle =
            if (actionButtons.isEmpty()) R.style.MainActionButtonDark else R.style.SecondaryActionButtonDark

        // No button is made for a null or empty trailer URL; filterNotNull below drops the null.
        val trailerButton = film.trailerUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                createActionButton(
                    text = getString(R.string.vod_action_trailer),
                    style = trailerStyle,
                    actionType = null,
                    film = null,
                    onClick = { vodViewModel.playTrailer(film) }
                )
            }

        val viewList = (actionButtons + trailerButton).filterNotNull()
        val container = descriptionBinding.buttonContainer

        container.removeAllViews()
        viewList.forEach { container.addView(it) }
        // The container is hidden when neither offer buttons nor a trailer exist.
        container.visibility = if (viewList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Hides the header when the section is null or has no items. Otherwise it sets the title and
     * the adapter's fetch strategy from the section type before setting items. Only SIMILAR_FILMS
     * gets the arrow, which opens the full feed.
     */
    fun renderFeedSection(section: FeedSection?, feedBinding: FeedBinding, adapter: FeedAdapter) {
        val header: FeedHeaderView = feedBinding.root
        val visibleSection = section?.takeIf { it.items.isNotEmpty() }
        if (visibleSection != null) {
            header.visibility = View.VISIBLE
            header.setTitle(visibleSection.title)
            adapter.setFetchStrategy(visibleSection.type)
            adapter.setItems(visibleSection.items)
            header.setBackArrow(visibleSection.type == FeedType.SIMILAR_FILMS) {
                vodViewModel.openFeed(visibleSection)
            }
            return
        }
        header.visibility = View.GONE
    }

    /**
     * When a play is pending, the film's stream starts in the player and the pending flag clears
     * only if a stream exists. Otherwise VodContent flagged isRutubeContent navigates inside this
     * graph, and other content opens the player. Either player route reloads the film on return.
     */
    fun openPlayer(pinScreenFlow: PinScreenFlow) {
        if (vodViewModel.pendingPlay) {
            vodViewModel.currentFilm()?.stream?.let { stream ->
                vodViewModel.pendingPlay = false
                VodPlayerLauncher.start(this, stream, playerLauncher, pinScreenFlow)
            }
        } else {
            (vodViewModel.currentFilm()?.content as? VodContent)?.let { content ->
                if (content.isRutubeContent) {
                    val data: RutubePlayerData = content.toRutubePlayerData()
                    findNavController().navigate(ToRutubePlayerDirections(data))
                } else {
                    VodPlayerLauncher.start(this, content, trailerLauncher, pinScreenFlow)
                }
            }
        }
    }

    /**
     * Uses the error's own message, or the generic text when it has none.
     */
    private fun renderSyncError(error: Throwable) {
        Toast.makeText(
            requireContext(),
            error.message ?: getString(R.string.unexpected_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun processFavoriteError(error: Throwable) {
        Toast.makeText(
            requireContext(),
            error.message ?: getString(R.string.unexpected_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Passes the same result key that onViewCreated reads back, so the PIN screen's answer is
     * picked up when the view is next created.
     */
    private fun onParentPinEvent(flowResult: VodParentPinActionFlowResult) =
        pinFlowHelper.handleParentPinFlow(
            this, pinLauncher, flowResult, "PARENT_PIN_SCREEN_FLOW_RESULT_KEY"
        )

    /**
     * MAIN thread mode delivers the event on the UI thread, so launchers and view model calls here
     * run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        val dialogResultCode: Int = action.requestCode
        val result: Int = action.resultCode

        when (dialogResultCode) {
            // Only the positive button acts: it records a non-retry pending auth and launches auth
            // with true.
            418 -> {
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    vodViewModel.pendingAuthRequest = PendingAuthAction(false)
                    authLauncher.launch(ParcelableBoolean(true))
                }
            }

            421 -> {
                // The negative button means starting from the beginning; any other result
                // continues from saved progress.
                val isStartFromBegin = result == DialogInterface.BUTTON_NEGATIVE

                val film = vodViewModel.currentFilm()
                val sourceAnalyticsInfo = vodViewModel.selectedAction

                // Если запустили сначала, то отправим исходное событие в аналитику
                if (isStartFromBegin) {
                    // Starting over reports the start-watch press only when the content has an id.
                    // The card id becomes empty when no action was selected.
                    film?.content?.contentId?.let { contentId ->
                        watchController.analytics?.report(
                            WatchAnalyticsAction.StartWatchButtonPressed,
                            WatchAnalyticsParams(
                                vod = contentId,
                                cardType = ContentSource.ContentCard,
                                cardId = sourceAnalyticsInfo?.code ?: ""
                            )
                        )
                    }
                } else if (film != null && vodViewModel.hasWatchProgress(film)) {
                    // Continuing resumes the watch session only for a film that has watch progress
                    // and a content id.
                    film.content?.contentId?.let { contentId ->
                        watchController.resumeWatching(contentId, sourceAnalyticsInfo)
                    }
                }

                val viewModel = vodViewModel
                // Without VodContent nothing starts, and the progress is not reset.
                val content = viewModel.currentFilm()?.content as? VodContent ?: return
                // The progress is zeroed before startVod runs, so a start from the beginning
                // ignores the saved position.
                if (isStartFromBegin) content.setProgressPosition(0L)
                viewModel.viewModelScope.launch { viewModel.startVod() }
            }

            3338 -> {
                // Positive records a retry pending auth and launches auth with false; negative
                // drops the pending play so openPlayer will not use the stream path. Both are
                // tracked as auth-dialog button presses.
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    analyticsTracker.trackEvent(
                        AnalyticsEvent.UiAuthorizationButtonPressed,
                        AnalyticsScreen.AuthDialog
                    )
                    vodViewModel.pendingAuthRequest = PendingAuthAction(true)
                    authLauncher.launch(ParcelableBoolean(false))
                }
                if (result == DialogInterface.BUTTON_NEGATIVE) {
                    analyticsTracker.trackEvent(
                        AnalyticsEvent.UiCancelButtonPressed,
                        AnalyticsScreen.AuthDialog
                    )
                    vodViewModel.pendingPlay = false
                }
            }
        }
    }

    companion object {
        /** [showActionDialog] as the R8 callers name it (its [mask] of default arguments). */
        @JvmStatic
        fun showActionDialog(fragment: VodDetailsFragment, requestCode: Int, message: String, okText: String, cancelText: String?, mask: Int) =
            fragment.showActionDialog(requestCode, message, okText, cancelText)

        /**
         * Used as the label in the FlowNotExist log message; simpleName can be null.
         */
        val TAG: String? = VodDetailsFragment::class.simpleName
    }
}
