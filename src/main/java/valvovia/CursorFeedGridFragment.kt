package valvovia

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import org.koin.android.ext.android.inject

/**
 * A grid screen of content cards from a cursor feed: shows progress while the first page loads,
 * the cards (next pages load at the end of the grid) or [emptyMessageRes] when there are none;
 * swipe refresh reloads; a card click goes to [onItemClick].
 */
abstract class CursorFeedGridFragment(fragmentLayoutId: Int) : BaseFragment(fragmentLayoutId) {
    abstract val viewModel: FeedViewModel
    abstract val emptyMessageRes: Int
    abstract val screenType: ContentScreen
    abstract val isRefreshEnabled: Boolean
    abstract val progressView: View
    abstract val emptyStateView: TextView
    abstract val recyclerView: RecyclerView
    abstract val swipeRefreshLayout: SwipeRefreshLayout

    /** The width of a grid column; [getSpanCount] fits as many as the screen is wide. */
    open val columnWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.widget_film_vertical_width)

    /** False for a feed shown in one page: the end of the grid then loads nothing more. */
    open val isPaginated: Boolean = true

    val analytics: AnalyticsTracker by inject()

    /** Details opened from a card; the feed is reloaded on return (the card may have left it). */
    val detailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.refreshAllPages() }

    open val adapter = CardAdapter { onItemClick(it) }

    /** Called when the screen leaves the foreground (onPause). */
    open fun onScreenHidden() {}

    /** The screen's own toolbar, or null when the host shows one; its up button goes back. */
    open fun getToolbarContainer(): ToolbarBinding? = null

    /** The number of grid columns. */
    open fun getSpanCount(): Int = (resources.displayMetrics.widthPixels / columnWidth).coerceAtLeast(1)

    abstract fun onItemClick(item: Entity)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        getToolbarContainer()?.let { toolbar ->
            toolbar.root.visibility = View.VISIBLE
            toolbar.feedToolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        swipeRefreshLayout.isEnabled = isRefreshEnabled
        swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        viewModel.feedLiveData.observe(viewLifecycleOwner) { result ->
            val items = result.data?.items.orEmpty()
            progressView.visibility = if (result.isLoading) View.VISIBLE else View.GONE
            if (!result.isLoading) swipeRefreshLayout.isRefreshing = false
            // The progress is hidden: the screen now shows what it loaded.
            if (!result.isLoading) onLoadingHidden()
            emptyStateView.setText(emptyMessageRes)
            emptyStateView.visibility = if (!result.isLoading && items.isEmpty()) View.VISIBLE else View.GONE
            adapter.items = items
        }
    }

    override fun onPause() {
        super.onPause()
        onScreenHidden()
    }

    /** A grid of [getSpanCount] columns; a paginated feed loads its next page at the end of the grid. */
    open fun setupRecyclerView() {
        recyclerView.layoutManager = GridLayoutManager(requireContext(), getSpanCount())
        recyclerView.adapter = adapter
        if (isPaginated) recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (!rv.canScrollVertically(1)) viewModel.loadNextPage { }
            }
        })
    }

    class CardAdapter(private val onClick: (Entity) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Entity> = emptyList()
            set(value) { field = value; notifyDataSetChanged() }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            SimpleViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                minHeight = (160 * resources.displayMetrics.density).toInt()
                setBackgroundColor(0xFF33373D.toInt())
                setTextColor(0xFFFFFFFF.toInt())
            })

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = item.title
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }
}
