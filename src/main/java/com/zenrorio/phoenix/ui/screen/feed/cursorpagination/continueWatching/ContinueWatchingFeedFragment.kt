package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.continueWatching

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerData
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import valvovia.BackPressOwner
import valvovia.BaseActivity
import valvovia.ContinueWatchingInfo
import valvovia.ContinueWatchingPlayData
import valvovia.DialogActionEvent
import valvovia.FmtFeedWithTextErrorBinding
import valvovia.GridSpacingDecoration
import valvovia.HomeContinueWatchingItem
import valvovia.ItemAdapter
import valvovia.ParentPinFlowNotExist
import valvovia.ParentPinFlowPinOff
import valvovia.ParentPinFlowReset
import valvovia.ParentPinFlowResult
import valvovia.ParentPinFlowSuccess
import valvovia.ParentPinRepeatAction
import valvovia.ParentPinViewModel
import valvovia.PinPopupType
import valvovia.RutubePlayerDirection
import valvovia.SeriesPlayerData
import valvovia.Serial
import valvovia.State
import valvovia.VodPlayerData
import valvovia.VodProviderId
import valvovia.VodType
import valvovia.actionDialog
import valvovia.getNavigationResult
import valvovia.getPixelSize
import valvovia.logError
import valvovia.navigateTo
import valvovia.registerLauncher
import valvovia.showDialog
import valvovia.toRutubePlayerData
import valvovia.viewBindingProperty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Grid feed of continue-watching items. Tapping an item loads play data and then opens a player or
 * a details screen. Parent PIN results resume that same opening.
 */
class ContinueWatchingFeedFragment :
    BackPressOwner(
        fragmentLayoutId = R.layout.fmt_feed_with_text_error,
    ) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBindingProperty(FmtFeedWithTextErrorBinding::bind)

    override val viewModel: ContinueWatchingInfo by viewModel()

    override val adapter = ItemAdapter(
        itemSpanMode = featureFlags.itemSpanMode(),
        itemClickListener = ::onItemClick,
        itemFocusListener = null
    )

    override val emptyMessageRes = R.string.tape_empty_message

    /**
     * Reloads the feed when the series player returns, so watch progress is current. Only the
     * series player is started with this launcher.
     */
    private val playerLauncher = registerLauncher { viewModel.refresh() }

    private val parentPinViewModel: ParentPinViewModel by activityViewModel()

    override val progressView
        get() = viewBinding.progress

    override val emptyStateView
        get() = viewBinding.emptyState

    override val recyclerView
        get() = viewBinding.recycler

    override val swipeRefreshLayout
        get() = viewBinding.swipeRefresh

    /**
     * Pull-to-refresh is off; the feed reloads only through refresh(), for example after the
     * player returns.
     */
    override val isRefreshEnabled = false

    override val columnWidth
        get() = resources.getPixelSize(R.dimen.widget_film_vertical_width)

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so dialog results are handled only while the
        // fragment is visible. Both calls must stay paired, or EventBus rejects a second
        // registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackContinueWatchingShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.continueWatchingState.observe(viewLifecycleOwner, ::renderContinueWatching)

        parentPinViewModel.flowResult.observe(viewLifecycleOwner, ::onParentPinEvent)

        // Assumes the base class gave the recycler a GridLayoutManager; any other manager throws
        // ClassCastException here.
        recyclerView.let { rv ->
            (rv.layoutManager as GridLayoutManager).let { lm ->
                rv.addItemDecoration(GridSpacingDecoration(lm))
            }
        }

        // Result left by the parent PIN screen before returning here
        (getNavigationResult("PARENT_PIN_SCREEN_FLOW_RESULT_KEY") as ParentPinFlowResult?)?.let { result ->
            when (result) {
                // Handles a PIN result that was left while this view was gone. Success and repeat
                // open content with no popup.
                ParentPinFlowSuccess, ParentPinRepeatAction -> {
                    openContent(result = PinPopupType.None)
                }
                is ParentPinFlowReset -> when {
                    // A reset result that is not isReset opens nothing.
                    result.isReset -> openContent(result = PinPopupType.PinReset)
                }
                ParentPinFlowPinOff -> {
                    openContent(result = PinPopupType.PinInstalled)
                }
                ParentPinFlowNotExist -> {
                    logError("current flow not exist for $TAG")
                }
            }
        }
    }

    override fun onScreenHidden() {
        analytics.trackContinueWatchingHidden()
    }

    override fun onItemClick(item: Entity) {
        if (item is HomeContinueWatchingItem) {
            when (item.type) {
                VodType.Film, VodType.Series -> {
                    // Runs in viewModelScope so loading continues even if this fragment's view is
                    // destroyed. Item types other than Film and Series are ignored.
                    viewModel.viewModelScope.launch {
                        viewModel.loadPlayData(item)
                    }
                }
                else -> {}
            }
        } else {
            when (item) {
                is Serial -> SeriesDetailActivity.start(this, item, detailsLauncher)
                else -> VodDetailsActivity.start(this, item, detailsLauncher)
            }
        }
    }

    /**
     * Same mapping as the navigation result in onViewCreated. A non-reset ParentPinFlowReset and
     * ParentPinFlowNotExist return early without opening anything.
     */
    private fun onParentPinEvent(result: ParentPinFlowResult) {
        openContent(
            result = when (result) {
                ParentPinFlowSuccess, ParentPinRepeatAction -> PinPopupType.None
                is ParentPinFlowReset -> if (result.isReset) PinPopupType.PinReset else return
                ParentPinFlowPinOff -> PinPopupType.PinInstalled
                ParentPinFlowNotExist -> {
                    logError("current flow not exist for $TAG")
                    return
                }
            }
        )
    }

    private fun renderContinueWatching(state: State<ContinueWatchingPlayData>) {
        render(state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        when {
            // Only dialogs shown with DIALOG_FLOW_KEY and confirmed with RESULT_OK reach the
            // activity; all other dialog events are dropped.
            action.requestCode == DIALOG_FLOW_KEY && action.resultCode == Activity.RESULT_OK -> {
                (requireActivity() as BaseActivity).onActionConfirmed()
            }
        }
    }

    /**
     * Reads whatever state is current. A null state or null data opens nothing, so this must run
     * only after loadPlayData has produced data.
     */
    fun openContent(result: PinPopupType) {
        val state = viewModel.continueWatchingState.value
        if (state != null) {
            val data = state.data
            if (data != null) {
                val playData = data.playerData
                val continueWatchingData = data.item
                if (playData != null) {
                    when (playData) {
                        is VodPlayerData -> {
                            when (playData.isRutube) {
                                true -> {
                                    // The Rutube path uses navigation instead of an activity and
                                    // does not receive the PIN popup type.
                                    val rutubeData: RutubePlayerData = playData.toRutubePlayerData()
                                    navigateTo(RutubePlayerDirection(rutubeData))
                                }
                                false -> {
                                    VodPlayerActivity.start(
                                        fragment = this,
                                        data = playData,
                                        result = result
                                    )
                                }
                            }
                        }
                        is SeriesPlayerData -> {
                            SeriesPlayerActivity.start(
                                this,
                                playData,
                                VodProviderId(playData.providerId),
                                result,
                                playerLauncher
                            )
                        }
                    }
                } else {
                    // With no player data, falls back to the details screen for films and series;
                    // other types do nothing.
                    when (continueWatchingData.type) {
                        VodType.Film -> VodDetailsActivity.start(this, continueWatchingData, detailsLauncher)
                        VodType.Series -> SeriesDetailActivity.start(this, continueWatchingData, detailsLauncher)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The default requestCode of 0 does not match DIALOG_FLOW_KEY, so its confirmation is not
     * forwarded by onDialogAction.
     */
    fun showActionDialog(
        requestCode: Int = 0,
        title: String,
        message: String,
        description: String? = null,
    ) {
        val dialog = actionDialog(requestCode, title) {
            this.message = message
            this.description = description
        }
        parentFragmentManager.showDialog(dialog, "ActionDialogFragment")
    }

    companion object {
        /**
         * Must equal the request code of the dialog whose confirmation goes to onActionConfirmed.
         */
        private const val DIALOG_FLOW_KEY = 3002
        val TAG = ContinueWatchingFeedFragment::class.simpleName
    }
}
