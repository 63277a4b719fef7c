/*
 * Shows the continue-watching feed as a grid and, when an item is tapped, asks the view model for
 * its play data and then opens the matching player or details screen. A tap on a film or series
 * item calls onContinueWatchingClicked, and the view model publishes the outcome through
 * playerDataEvent. renderContinueWatching reacts to that outcome, and on success openContent reads
 * the latest value of the same event to pick the destination. Players started through
 * playerLauncher refresh the feed when they return. A parent PIN result found when the view is
 * created re-runs openContent with a PIN popup type.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.continueWatching

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerData
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.tricoloronline.mobile.R
import common.Resource as State
import feedtype.EntityFeedType as VodType
import timber.log.Timber
import valvovia.AnalyticsScreen
import valvovia.CursorFeedGridFragment
import valvovia.BackResult as ParentPinRepeatAction
import valvovia.CancelResult as ParentPinFlowSuccess
import valvovia.ContentScreen
import valvovia.DialogActionEvent
import valvovia.DialogModel
import valvovia.FlowNotExist as ParentPinFlowNotExist
import valvovia.FmtFeedWithIllustratedErrorBinding as FmtFeedWithTextErrorBinding
import valvovia.GridSpacingDecoration
import valvovia.HomeContinueWatchingItem
import valvovia.InstallSuccess as ParentPinFlowPinOff
import valvovia.PinScreenFlow as PinPopupType
import valvovia.PinScreenFlowResult as ParentPinFlowResult
import valvovia.ResetSuccess as ParentPinFlowReset
import valvovia.Serial
import valvovia.ToRutubePlayerDirections as RutubePlayerDirection
import valvovia.VodPlayerLauncher
import valvovia.getNavigationResult
import valvovia.toRutubePlayerData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContinueWatchingFeedFragment :
    CursorFeedGridFragment(
        fragmentLayoutId = R.layout.fmt_feed_with_illustrated_error,
    ) {
    val viewBinding: FmtFeedWithTextErrorBinding by viewBinding(FmtFeedWithTextErrorBinding::bind)

    override val viewModel: ContinueWatchingFeedViewModel by viewModel()

    override val screenType = ContentScreen.ContinueWatchingScreen

    override val emptyMessageRes = R.string.tape_empty_message

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. Whatever the player returns, including a cancel, the feed is
     * refreshed.
     */
    private val playerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.refresh() }

    override val progressView
        get() = viewBinding.progress

    override val emptyStateView
        get() = viewBinding.emptyState

    override val recyclerView
        get() = viewBinding.recycler

    override val swipeRefreshLayout
        get() = viewBinding.swipeRefresh

    override val isRefreshEnabled = false

    override val columnWidth
        get() = resources.getDimensionPixelSize(R.dimen.widget_film_vertical_width)

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so onDialogAction only gets dialog events
        // while the fragment is started. Greenrobot EventBus throws if the same subscriber is
        // registered twice, so these two calls must stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreenShown(AnalyticsScreen.ContinueWatchingScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.playerDataEvent.observe(viewLifecycleOwner, ::renderContinueWatching)

        // Assumes the base class has already installed a GridLayoutManager; any other layout
        // manager would make this cast throw.
        recyclerView.let { rv ->
            (rv.layoutManager as GridLayoutManager).let { lm ->
                rv.addItemDecoration(GridSpacingDecoration(lm))
            }
        }

        // Result left by the parent PIN screen before returning here
        (getNavigationResult("PARENT_PIN_SCREEN_FLOW_RESULT_KEY") as ParentPinFlowResult?)?.let { result ->
            when (result) {
                // openContent re-reads the view model's last playerDataEvent value. This branch
                // only opens something if the play data from the tap made before the PIN screen is
                // still held there.
                ParentPinFlowSuccess, ParentPinRepeatAction -> {
                    openContent(result = PinPopupType.None)
                }
                is ParentPinFlowReset -> when {
                    // A reset opens the player only when shouldOpenPlayer is set; otherwise this
                    // when has no matching branch and nothing happens.
                    result.shouldOpenPlayer -> openContent(result = PinPopupType.PinReset)
                }
                ParentPinFlowPinOff -> {
                    openContent(result = PinPopupType.PinInstalled)
                }
                // No content is opened for this result; the missing flow is only logged.
                ParentPinFlowNotExist -> {
                    Timber.e("current flow not exist for $TAG")
                }
            }
        }
    }

    override fun onScreenHidden() {
        analytics.trackScreenHidden(AnalyticsScreen.ContinueWatchingScreen)
    }

    override fun onItemClick(item: Entity) {
        // Continue-watching items first fetch play data through the view model, and those whose
        // vodType is neither FILM nor SERIES are ignored. Any other entity opens its details
        // screen directly: series details for Serial, VOD details otherwise.
        if (item is HomeContinueWatchingItem) {
            when (item.vodType) {
                VodType.FILM, VodType.SERIES -> {
                    // Runs in the view model's scope rather than the fragment's. Its result comes
                    // back through playerDataEvent, not as a return value.
                    viewModel.viewModelScope.launch {
                        viewModel.onContinueWatchingClicked(item)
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

    private fun onParentPinEvent(result: ParentPinFlowResult) {
        openContent(
            result = when (result) {
                ParentPinFlowSuccess, ParentPinRepeatAction -> PinPopupType.None
                is ParentPinFlowReset -> if (result.shouldOpenPlayer) PinPopupType.PinReset else return
                ParentPinFlowPinOff -> PinPopupType.PinInstalled
                ParentPinFlowNotExist -> {
                    Timber.e("current flow not exist for $TAG")
                    return
                }
            }
        )
    }

    /** The play data of the clicked item: loading shows the progress, an error its message, the data opens it. */
    private fun renderContinueWatching(state: State<ContinueWatchingFeedViewModel.ContinueWatchingInfo>) {
        progressView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // A null error message becomes an empty message line. The dialog uses the default request
        // code 0, which onDialogAction does not act on.
        state.error?.let { showActionDialog(title = getString(R.string.unexpected_error), message = it.message.orEmpty()) }
        if (state.isSuccess) openContent(result = PinPopupType.None)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        when {
            // Only an OK result for request code 3002 closes the whole hosting activity; every
            // other dialog event is ignored.
            action.requestCode == DIALOG_FLOW_KEY && action.resultCode == Activity.RESULT_OK -> {
                requireActivity().finish()
            }
        }
    }

    /**
     * Does nothing while no state or no data has been published. With player data it starts a
     * player and passes result on as the PIN popup type. Without player data it falls back to the
     * details screen for films and series and ignores other types.
     */
    fun openContent(result: PinPopupType) {
        val state = viewModel.playerDataEvent.value
        if (state != null) {
            val data = state.data
            if (data != null) {
                val playData = data.playerData
                val continueWatchingData = data.entity
                if (playData != null) {
                    when (playData) {
                        is VodPlayerData -> {
                            when (playData.isRutubeContent) {
                                true -> {
                                    // Rutube content is opened through navigation instead of
                                    // playerLauncher, so the PIN popup type is not passed and no
                                    // refresh follows on return.
                                    val rutubeData: RutubePlayerData = playData.toRutubePlayerData()
                                    findNavController().navigate(RutubePlayerDirection(rutubeData))
                                }
                                false -> {
                                    VodPlayerLauncher.start(this, playData, playerLauncher, result)
                                }
                            }
                        }
                        is SeriesPlayerData -> {
                            // Series also play through playerLauncher, so returning from the
                            // series player refreshes the feed too. The play data and popup type
                            // go in as intent extras under these keys.
                            playerLauncher.launch(
                                Intent(requireContext(), SeriesPlayerActivity::class.java)
                                    .putExtra("video-player-data", playData)
                                    .putExtra("EXTRA_PARENT_PIN_POPUP", result)
                            )
                        }
                    }
                } else {
                    when (continueWatchingData.vodType) {
                        VodType.FILM -> VodDetailsActivity.start(this, continueWatchingData, detailsLauncher)
                        VodType.SERIES -> SeriesDetailActivity.start(this, continueWatchingData, detailsLauncher)
                        else -> {}
                    }
                }
            }
        }
    }

    fun showActionDialog(
        requestCode: Int = 0,
        title: String,
        message: String,
        description: String? = null,
    ) {
        // Joins the non-null parts with newlines. For example, title "Error", message "Timeout"
        // and no description give "Error\nTimeout".
        DialogModel(requestCode, listOfNotNull(title, message, description).joinToString("\n")).show(requireContext())
    }

    companion object {
        /**
         * Request code whose OK result makes onDialogAction finish the activity.
         */
        private const val DIALOG_FLOW_KEY = 3002
        /**
         * Used in the log message written when a PIN flow result reports that no flow exists.
         */
        val TAG = ContinueWatchingFeedFragment::class.simpleName
    }
}
