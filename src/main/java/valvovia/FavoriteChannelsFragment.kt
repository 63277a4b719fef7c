/*
 * Shows the user's favourite channels as a paged grid in a RecyclerView whose first row is a
 * full-width header. onViewCreated wires up the adapter and the grid layout manager. It also adds
 * a scroll listener that asks the feed view model for more pages, and observers of the feed, the
 * reload event and the activity-wide layout mode. Each feed state passes through renderUiState,
 * which drives the loading view, the error snackbar, the list and the empty state. applyLayoutMode
 * reads itemDecoration, so it may run only after onViewCreated. The list also reloads on resume,
 * on being shown again and through handleActivityResult.
 */
package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.viewmodel.cursor.FavoriteChannelsFeedViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.LayoutFavoriteChannelsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import common.Resource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import paging.CursorPage

class FavoriteChannelsFragment : BaseFragment(R.layout.layout_favorite_channels) {

    private val viewBinding: LayoutFavoriteChannelsBinding by viewBinding(LayoutFavoriteChannelsBinding::bind)

    /**
     * Scoped to the activity, so the layout mode is shared with anything else in that activity
     * using this view model.
     */
    private val dataViewModel: LayoutModeState by activityViewModel()

    private val favoritesViewModel: FavoriteChannelsFeedViewModel by viewModel()

    val settingsViewModel: ChannelAnalytics by viewModel()

    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Set only in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var itemDecoration: GridSpacingDecoration

    /** The player is opened through it; its result comes back to [handleActivityResult]. */
    val streamingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { FavoriteChannelsCallback(this, 3).invoke(IntentEvent(it.resultCode, it.data)) }

    /**
     * Survives onDestroyView, which only detaches it from the list, so a recreated view gets the
     * same adapter instance back.
     */
    var adapter: ChannelListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the first view creation builds an adapter, with the layout mode current at that
        // moment; later ones keep the existing one.
        adapter = adapter ?: ChannelListAdapter(
            dataViewModel.layoutMode,
            FavoriteChannelsCallback(this, 0),
        )

        viewBinding.channelList.apply {
            adapter = this@FavoriteChannelsFragment.adapter
            layoutManager =
                GridLayoutManager(
                    context,
                    getColumnCount(dataViewModel.layoutMode)
                ).apply {
                    // The header row (position 0) takes the whole width.
                    val grid = this
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // spanCount is read on every call, so the header still spans the full
                        // width after applyLayoutMode changes the column count.
                        override fun getSpanSize(position: Int) = if (position == 0) grid.spanCount else 1
                    }
                }

            // The next page is asked for once the last row shown is within 5 of the end, one request at a time.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Owned by this listener and changed only through the callback handed to
                // loadNextPage, so no further request starts while it reports true.
                var loading = false
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val grid = recyclerView.layoutManager as GridLayoutManager
                    // With 30 items and row 24 the last one visible, 30 <= 24 + 1 + 5 holds and a
                    // page is requested; with row 23 visible, 30 <= 29 fails.
                    if (grid.itemCount <= grid.findLastVisibleItemPosition() + 1 + 5 && !loading) {
                        favoritesViewModel.loadNextPage { loading = it }
                    }
                }
            })
        }
        // Built here but not attached; applyLayoutMode adds it for the detailed mode and removes
        // it for the grid.
        itemDecoration = GridSpacingDecoration(viewBinding.channelList.layoutManager as GridLayoutManager)
        // Without a context the drawable is null, and the empty-state image is cleared.
        val drawable = context?.let { AppCompatResources.getDrawable(it, R.drawable.v_ic_favorite_no_data) }
        (viewBinding.emptyState.imageView as AppCompatImageView).setImageDrawable(drawable)
        with(favoritesViewModel) {
            // Bound to the view lifecycle, so these observers end with the view and are registered
            // anew on each onViewCreated.
            feedLiveData.observe(viewLifecycleOwner, ::renderUiState)
            reloadEvent.observe(viewLifecycleOwner) { FavoriteChannelsCallback(this@FavoriteChannelsFragment, 1).invoke(it) }
        }
        dataViewModel.modeLiveData.observe(viewLifecycleOwner) { FavoriteChannelsCallback(this, 2).invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        favoritesViewModel.refresh()
    }

    /**
     * Sends the screen-shown event without parameters each time the base fragment reports the
     * loading view hidden.
     */
    override fun onLoadingHidden() {
        analyticsTracker.track("UiTvScreenShown", emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewBinding.channelList.run {
            // The size before the change is kept so the listener can tell whether the list really
            // was resized.
            val oldWidth = width
            val oldHeight = height
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first layout pass, so it acts at most once per configuration
                    // change; the column count is recomputed only if the size differs.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (width == oldWidth && height == oldHeight) return
                    applyLayoutMode(dataViewModel.layoutMode)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the list while the fragment keeps it in its field for the next
        // view.
        viewBinding.channelList.adapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Showing a hidden fragment does not call onResume, so the refresh is repeated here.
        if (!hidden) {
            favoritesViewModel.refresh()
        }
    }

    /**
     * Grid mode fits as many cells as the screen width minus padding on both sides allows, rounded
     * down. For example, a width of 1080 px, padding of 16 px, an item of 300 px and a margin of
     * 20 px give 1048 / 320 = 3 columns. The detailed mode takes a fixed count from resources.
     */
    fun getColumnCount(dv: LayoutMode): Int = when (dv) {
        LayoutMode.Grid -> (resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.tape_grid_padding) * 2) / (resources.getDimensionPixelSize(R.dimen.channel_list_mode_grid_item_size) + resources.getDimensionPixelSize(R.dimen.channel_list_mode_grid_item_margin))
        LayoutMode.Detailed -> resources.getInteger(R.integer.channel_list_favorite_item_column_count)
    }

    fun applyLayoutMode(f: LayoutMode) {
        with(viewBinding.channelList) {
            (this.layoutManager as? GridLayoutManager)?.spanCount = getColumnCount(f)

            // notifyDataSetChanged rebinds every row so each one picks up the new viewMode.
            this@FavoriteChannelsFragment.adapter?.apply {
                this.viewMode = f
                notifyDataSetChanged()
            }
            // Grid mode turns its padding into side margins and drops the spacing decoration. The
            // detailed mode zeroes the margins and adds the decoration when none is attached;
            // otherwise it only invalidates the decorations so their offsets follow the new span
            // count.
            if (f == LayoutMode.Grid) {
                setHorizontalPadding(resources.getDimension(R.dimen.tape_grid_padding).toInt())
                this.removeItemDecoration(itemDecoration)
            } else if (itemDecorationCount == 0) {
                setHorizontalPadding(0)
                this.addItemDecoration(itemDecoration)
            } else {
                this.invalidateItemDecorations()
            }
        }
    }

    fun setHorizontalPadding(i: Int) {
        viewBinding.channelList.apply {
            // Expects the parent to give the list MarginLayoutParams; any other type throws
            // ClassCastException. Reassigning layoutParams makes the view request a new layout.
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(i, 0, i, 0)
            layoutParams = marginLayoutParams
        }
    }

    /** Loading, the favourite channels (or the empty state without any), or the error that stopped the load. */
    private fun renderUiState(state: Resource<CursorPage<ChannelItem>?>) {
        if (state.isLoading) showLoadingFragment() else hideLoadingFragment()
        // An error is shown even when the same state also carries data.
        state.error?.let { showSnakeBar(errorMessageFor(it)) }
        // Without a page nothing else changes, so the list and the empty state keep what the last
        // page set.
        val items = state.data?.items ?: return
        // The title string goes along with the items on every page.
        adapter?.submitChannels(getString(R.string.favorites_channels_title), items)
        setEmptyVisible(items.isEmpty())
    }

    /** Back from the player, whose favourite button may have changed the list. */
    fun handleActivityResult() {
        favoritesViewModel.refresh()
    }

    /**
     * The text is rewritten on each call; only the root's visibility depends on z, VISIBLE when
     * true and GONE otherwise.
     */
    fun setEmptyVisible(z: Boolean) {
        viewBinding.emptyState.run {
            (textView as TextView).text = getString(R.string.favorites_channels_no_content)
            with(rootLayout as ConstraintLayout) {
                visibility = if (z) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        /**
         * Picks the text by exception type. NoMdsException and unmatched types get fixed strings.
         * ApiBodyException and EntityListException give their own userTitle or message.
         * unexpected_error is used only when that text is null or empty, as for an
         * ApiBodyException with an empty userTitle.
         */
        fun FavoriteChannelsFragment.errorMessageFor(e: Throwable): String {
            val string = this.getString(R.string.unexpected_error)

            val listOf = if (e is NoMdsException) {
                getString(R.string.err_mds_unavailable)
            } else if (e is ApiBodyException) {
                e.userTitle.takeIf(String::isNotEmpty)
            } else if (e is EntityListException) {
                e.message?.takeIf(String::isNotEmpty)
            } else {
                getString(R.string.err_gsop_unavailable)
            }
            return listOf ?: string
        }
    }
}
