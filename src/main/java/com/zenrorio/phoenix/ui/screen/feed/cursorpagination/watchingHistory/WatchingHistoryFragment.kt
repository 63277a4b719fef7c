/*
 * Shows the watching history as a paginated grid, with a trash item in the toolbar that clears the
 * history after the user confirms. Each button press in an AlertDialog is posted as a
 * DialogActionEvent on the default EventBus. This fragment receives those events in onDialogAction
 * only while it is registered, which is between onStart and onStop. A confirmed clear hides the
 * trash item and calls the view model's clearHistory; a failure that arrives through clearResult
 * opens an error dialog and shows the item again. The item starts hidden and is shown only while
 * the adapter holds items.
 */
package com.zenrorio.phoenix.ui.screen.feed.cursorpagination.watchingHistory

import android.content.Context
import android.content.DialogInterface
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import feedtype.EntityFeedType
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.tricoloronline.mobile.R
import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.protobuf.Value
import common.Resource as State
import valvovia.AnalyticsScreen
import valvovia.CursorFeedGridFragment
import valvovia.ContentScreen
import valvovia.DialogActionEvent
import valvovia.FmtFeedWithIllustratedErrorBinding
import valvovia.ToolbarBinding
import valvovia.UiStatisticsEvent
import valvovia.VodType
import valvovia.WatchingHistoryItem
import valvovia.isHorizontalMode
import valvovia.trackContentClick
import valvovia.wrapWithError
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchingHistoryFragment :
    CursorFeedGridFragment(R.layout.fmt_feed_with_illustrated_error) {

    /**
     * Reported to analytics both in onResume and in onLoadingHidden, so one visit can record the
     * screen more than once.
     */
    val screenName = AnalyticsScreen.WatchHistoryScreen

    private val viewBinding by viewBinding(FmtFeedWithIllustratedErrorBinding::bind)

    /** The feed of the base class and this screen's clearing of the history (its presenter). */
    override val viewModel: WatchingHistoryViewModel by viewModel()

    override val emptyMessageRes: Int = R.string.watched_no_content

    override val screenType: ContentScreen = ContentScreen.WatchingHistoryScreen

    override val isPaginated: Boolean = true

    /**
     * Only opens the confirmation dialog, with delete and cancel buttons; the clear itself happens
     * in onDialogAction. Returning true marks the click as consumed.
     */
    private val clearHistoryClickListener = MenuItem.OnMenuItemClickListener {
        showActionDialog(ACTION_WATCHING_HISTORY_CLEAR_CONFIRMATION, getString(R.string.de_delete_message),
            getString(R.string.action_delete), getString(R.string.action_cancel))

        true
    }

    override val isRefreshEnabled = false
    override val progressView get() = viewBinding.progress
    override val emptyStateView get() = viewBinding.emptyState
    override val recyclerView get() = viewBinding.recycler
    override val swipeRefreshLayout get() = viewBinding.swipeRefresh

    /**
     * Reads the column count from an integer resource chosen by orientation. If the fragment is
     * detached and context is null, it falls back to a single column.
     */
    override fun getSpanCount(): Int {
        val context = context
        return if (context != null) {
            val resId = if (context.isHorizontalMode) {
                R.integer.watching_history_item_landscape_orientation_span_count
            } else {
                R.integer.watching_history_item_portrait_orientation_span_count
            }
            context.resources.getInteger(resId)
        } else {
            1
        }
    }

    override fun getToolbarContainer(): ToolbarBinding = viewBinding.feedToolbar

    /**
     * Only WatchingHistoryItem entities react. Films open VodDetailsActivity and serials open
     * SeriesDetailActivity, both through detailsLauncher. Any other vod type opens nothing, but
     * the content click is still tracked.
     */
    override fun onItemClick(entity: Entity) {
        if (entity is WatchingHistoryItem) {
            when (entity.vodType) {
                VodType.FILM -> VodDetailsActivity.start(this, entity, detailsLauncher)
                VodType.SERIAL -> SeriesDetailActivity.start(this, entity, detailsLauncher)
                else -> Unit
            }
            analytics.trackContentClick(entity.id, screenType)
        }
    }

    override fun onStart() {
        super.onStart()
        // Dialog results are received only while registered; an event posted while the fragment is
        // stopped has no subscriber here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoadingHidden() {
        analytics.trackScreenShown(screenName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item is added hidden each time the view is created; setDeleteMenuVisible finds it
        // again by MENU_ITEM_CLEAR.
        viewBinding.feedToolbar.feedToolbar.menu.add(0, MENU_ITEM_CLEAR, 0, R.string.delete_history).apply {
            isVisible = false
            setIcon(R.drawable.v_ic_trash)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener(clearHistoryClickListener)
        }

        // Pull-to-refresh is switched off to match isRefreshEnabled being false.
        viewBinding.swipeRefresh.isRefreshing = false
        viewBinding.swipeRefresh.isEnabled = false

        // Both observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel.feedLiveData.observe(viewLifecycleOwner, ::renderUiState)
        viewModel.clearResult.observe(viewLifecycleOwner, ::renderClearWatchingHistory)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreenShown(screenName)
    }

    private fun renderUiState(uiState: State<*>) {
        // Any state other than Success, such as loading or error, hides the trash item.
        setDeleteMenuVisible(uiState is State.Success<*>)
    }

    /**
     * Only Error states are handled, and the non-null assertion requires them to carry a
     * throwable.
     */
    private fun renderClearWatchingHistory(uiState: State<*>) {
        if (uiState is State.Error<*>) {
            showError(uiState.error!!)
        }
    }

    /**
     * The dialog has only an OK button, and its ACTION_WATCHING_HISTORY_ERROR result is ignored by
     * onDialogAction. The trash item is shown again, provided items remain, so the user can retry.
     */
    fun showError(error: Throwable) {
        val message = getString(R.string.error_history).wrapWithError(error)
        showActionDialog(
            requestCode = ACTION_WATCHING_HISTORY_ERROR,
            message = message,
            positiveButtonText = getString(R.string.action_ok),
        )
        setDeleteMenuVisible(true)
    }


    private fun showActionDialog(
        requestCode: Int,
        message: String,
        positiveButtonText: String?,
        negativeButtonText: String? = null
    ) {
        // Each press posts the request code together with the DialogInterface button constant. For
        // example, confirming a clear posts (435, BUTTON_POSITIVE). The negative button is added
        // only when its text is not null.
        val post = { which: Int -> EventBus.getDefault().post(DialogActionEvent(requestCode, which)) }
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, which -> post(which) }
            .apply { negativeButtonText?.let { setNegativeButton(it) { _, which -> post(which) } } }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Only the positive button of the clear confirmation acts; cancel and the error dialog's
        // OK do nothing here.
        if (action.resultCode == DialogInterface.BUTTON_POSITIVE &&
            action.requestCode == ACTION_WATCHING_HISTORY_CLEAR_CONFIRMATION
        ) {
            // The item stays hidden until a later Success feed state or a clear error shows it
            // again.
            setDeleteMenuVisible(false)
            // Clears the history in the view model's scope (loading is set before its coroutine
            // runs, and the deletion is not cancelled when this view is destroyed) and reports the
            // button press.
            viewModel.clearHistory()
            // The screen is sent as a protobuf string Value holding the enum name, such as
            // "WatchingHistoryScreen".
            analytics.trackEvent(
                UiStatisticsEvent.RemoveHistoryButtonPressed.eventName,
                mapOf("screen" to Value.newBuilder().setStringValue(screenType.name).build())
            )
        }
    }

    fun setDeleteMenuVisible(visible: Boolean) {
        val deleteMenu = viewBinding.feedToolbar.feedToolbar.menu.findItem(MENU_ITEM_CLEAR)
        // findItem returns null until onViewCreated has added the item, and then nothing changes.
        // Requesting visible with an empty adapter still hides the item.
        deleteMenu?.isVisible = visible && !adapter.items.isEmpty()
    }

    companion object {
        /** Feed arguments that open the watching-history screen from outside it (deep links): its title and feed type. */
        fun createFeedArgs(context: Context) =
            FeedData(feedTitle = context.getString(R.string.settings_watch_history), feedType = EntityFeedType.WATCHING_HISTORY)

        /**
         * These request codes tell the two dialogs apart when their events reach onDialogAction.
         */
        private const val ACTION_WATCHING_HISTORY_ERROR = 436
        private const val ACTION_WATCHING_HISTORY_CLEAR_CONFIRMATION = 435
        /**
         * Toolbar item id used both to add the trash item and to find it again.
         */
        private const val MENU_ITEM_CLEAR = 29
    }
}
