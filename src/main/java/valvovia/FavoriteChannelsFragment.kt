package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.tricoloronline.mobile.R

/**
 * Shows the favorite channels as a grid or list and switches layout, padding and decorations when
 * the mode changes.
 */
class FavoriteChannelsFragment : BaseFragment(R.layout.layout_favorite_channels) {

    private val viewBinding: LayoutFavoriteChannelsBinding by ViewBindingUtils.fragmentViewBinding(
        this,
        LayoutFavoriteChannelsBinding::bind
    )

    /**
     * NONE means no locking, so the first access must stay on one thread.
     */
    @Suppress("UNCHECKED_CAST")
    private val dataViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(5, this, FavoriteChannelsProvider(this, 0))
    ) as Lazy<LayoutModeState>

    @Suppress("UNCHECKED_CAST")
    private val favoritesViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(6, this, FavoriteChannelsProvider(this, 2))
    ) as Lazy<AdsRepository>

    private val settingsViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(7, this, FavoriteChannelsProvider(this, 3))
    )

    @Suppress("UNCHECKED_CAST")
    private val analyticsTracker by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        FavoriteChannelsProvider(this, 1)
    ) as Lazy<IptvEventTracker>

    @Suppress("UNCHECKED_CAST")
    private val itemDecoration by lazy(FavoriteChannelsTask(this, 0)) as Lazy<ItemSpacingDecoration>

    private val activityLauncher = FragmentRouter.register(
        this,
        FavoriteChannelsCallback(this, 3)
    )

    private var adapter: ChannelListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter outlives the view and is reused when the view is recreated.
        adapter = adapter ?: ChannelListAdapter(
            dataViewModel.currentLayoutMode(),
            FavoriteChannelsCallback(this, 0),
        )

        viewBinding.channelList.apply {
            adapter = this@FavoriteChannelsFragment.adapter
            // The span count is computed from the mode at creation; applyLayoutMode updates it
            // later.
            layoutManager =
                GridLayoutManager(
                    context,
                    getColumnCount(dataViewModel.currentLayoutMode())
                ).apply {
                    spanSizeLookup = ColumnSpanLookup(
                        this@FavoriteChannelsFragment,
                        this,
                        1
                    )
                }

            addOnScrollListener(
                InfiniteScrollListener(
                    this,
                    ScrollCounter(0),
                    favoritesViewModel,
                    4
                )
            )
        }
        // Without a context the drawable is null and the empty-state image is cleared.
        val drawable = context?.let { SupportUtils.loadDrawable(R.drawable.v_ic_favorite_no_data, it) }
        (viewBinding.emptyState.imageView as AppCompatImageView).setImageDrawable(drawable)
        with(favoritesViewModel) {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, not the fragment.
            uiState.observe(
                viewLifecycleOwner,
                CallbackWrapper2(
                    UiStateReference(
                        1,
                        this@FavoriteChannelsFragment,
                        FavoriteChannelsFragment::class.java,
                        "renderUiState",
                        "renderUiState(Lcom/zenrorio/util/architecture/State;)V",
                        0,
                        28
                    ),
                    10
                )
            )
            events.observe(viewLifecycleOwner, CallbackWrapper2(FavoriteChannelsCallback(this@FavoriteChannelsFragment, 1), 10))
        }
        dataViewModel.layoutModeData.observe(viewLifecycleOwner, CallbackWrapper2(FavoriteChannelsCallback(this, 2), 10))
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen resumes. onHiddenChanged covers a fragment being shown
        // again without resuming.
        favoritesViewModel.refresh()
    }

    override fun onLoadingHidden() {
        analyticsTracker.trackEvent("UiTvScreenShown", emptyMap())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewBinding.channelList.run {
            // The current width and height are captured now so the one-shot listener can react
            // once the new layout has run.
            viewTreeObserver.addOnGlobalLayoutListener(
                OneShotLayoutListener(
                    LayoutSizeCheck(
                        width,
                        height,
                        0,
                        this
                    ),
                    FavoriteChannelsTask(this@FavoriteChannelsFragment, 1),
                    this
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the dead view. The field keeps it for the next onViewCreated.
        viewBinding.channelList.adapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            favoritesViewModel.refresh()
        }
    }

    fun getColumnCount(dv: LayoutMode): Int = when (dv) {
        // Columns = (screen width − 2 × padding) / (item size + margin), using integer division;
        // for example, (1080 − 32) / 112 = 9.
        LayoutMode.Grid -> (resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.tape_grid_padding) * 2) / (resources.getDimensionPixelSize(R.dimen.channel_list_mode_grid_item_size) + resources.getDimensionPixelSize(R.dimen.channel_list_mode_grid_item_margin))
        LayoutMode.List -> resources.getInteger(R.integer.channel_list_favorite_item_column_count)
    }

    fun applyLayoutMode(f: LayoutMode) {
        with(viewBinding.channelList) {
            (this.layoutManager as? GridLayoutManager)?.spanCount = getColumnCount(f)

            this@FavoriteChannelsFragment.adapter?.apply {
                this.viewMode = f
                notifyDataSetChanged()
            }
            // Grid mode uses side margins and no decoration. List mode uses the decoration and
            // zero margins.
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

    /**
     * Sets left and right margins, not padding, and reassigns the params so the change is applied.
     */
    fun setHorizontalPadding(i: Int) {
        viewBinding.channelList.apply {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(i, 0, i, 0)
            layoutParams = marginLayoutParams
        }
    }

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
         * An empty body or empty details fall back to the generic unexpected-error text. NoMds and
         * all other errors get fixed texts.
         */
        fun FavoriteChannelsFragment.errorMessageFor(e: Throwable): String {
            val string = this.getString(R.string.unexpected_error)

            val listOf = if (e is NoMdsException) {
                getString(R.string.err_mds_unavailable)
            } else if (e is ApiBodyException) {
                e.bodyMessage.takeIf(String::isNotEmpty)
            } else if (e is EntityListException) {
                e.details?.takeIf(String::isNotEmpty)
            } else {
                getString(R.string.err_gsop_unavailable)
            }
            return listOf ?: string
        }
    }
}
