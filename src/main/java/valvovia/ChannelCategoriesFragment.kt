/*
 * Shows channel categories in a RecyclerView, either as a vertical list or as a grid, depending on
 * the layout mode held by the activity-scoped LayoutModeState. Category data comes from
 * contentViewModel.store as a Resource. renderUiState shows or hides the progress and error views,
 * then gives the same sections to both adapters, so the data is already in place when the mode
 * switches. Mode changes go to ChannelListHandler with 0, and results from an opened channel go to
 * it with 1. onDestroyView detaches the adapter and layout manager from the RecyclerView, while
 * the adapters themselves stay on the fragment.
 */
package valvovia

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrorio.phoenix.viewmodel.channels.ChannelsViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.LayoutChannelCategoriesBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import common.Resource
import interactors.ChannelsInteractor

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChannelCategoriesFragment : BaseFragment(R.layout.layout_channel_categories) {

    var linearLayoutManager: LinearLayoutManager? = null
    var gridLayoutManager: GridLayoutManager? = null
    val viewBinding: LayoutChannelCategoriesBinding by viewBinding(LayoutChannelCategoriesBinding::bind)

    val stateViewModel: LayoutModeState by activityViewModel()

    private val sharedViewModel: ChannelsViewModel by activityViewModel()
    private val contentViewModel: TimerViewModel by activityViewModel()
    private val channelsInteractor: ChannelsInteractor by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    // A channel opens in the player (TvStreamingActivity); the channel it closes on comes back to lifecycleDelegate.
    val listAdapter by lazy { CategoryAdapter(requireContext()) { item: ChannelItem -> openChannel(item) } }
    private val gridAdapter by lazy { GridAdapterProvider(::openChannel) }

    private fun openChannel(item: ChannelItem) = ChannelOpener.openChannel(this, item.channel, null, lifecycleDelegate)

    /**
     * The result launcher is registered in a property initializer, so registration happens while
     * the fragment is being created, which is before it is started as the Activity Result API
     * requires.
     */
    private val lifecycleDelegate = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ChannelListHandler(this, 1).invoke(IntentEvent(it.resultCode, it.data)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spinner's indeterminate drawable is tinted with SRC_IN, which keeps the drawable's
        // shape but replaces its colour with progressColor.
        val progressColor = requireContext().getColor(ViewExtensions.resolveColorRes(requireContext(), R.attr.colorLighten100, R.color.lighten100))
        viewBinding.progressBar.indeterminateDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)

        this@ChannelCategoriesFragment.linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        this@ChannelCategoriesFragment.gridLayoutManager = GridLayoutManager(context, resources.gridSpanCount(7), RecyclerView.VERTICAL, false).apply {
            // Category titles take the whole width of the grid.
            val grid = this
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A header fills every span of its row, and each channel takes one cell; with a
                // span count of 4, a header uses all 4 cells and each channel uses 1.
                override fun getSpanSize(position: Int) = if (gridAdapter.isHeader(position)) grid.spanCount else 1
            }
        }
        viewBinding.recyclerView.apply {
            // With no item animator, nothing animates when the full-list refreshes in
            // renderUiState happen.
            itemAnimator = null
            this.adapter = selectAdapter()
            // Content changes do not make the RecyclerView measure itself again.
            setHasFixedSize(true)
        }

        stateViewModel.modeLiveData
            .observe(viewLifecycleOwner) { ChannelListHandler(this, 0).invoke(it) }

        contentViewModel.store
            .observe(viewLifecycleOwner) { @Suppress("UNCHECKED_CAST") renderUiState(it as Resource<List<RestCategory>>) }
    }

    override fun onLoadingHidden() {
        // Sends the event with no parameters.
        analyticsTracker.track("UiTvScreenShown", emptyMap())
    }

    fun selectAdapter() : RecyclerView.Adapter<*>? {
        // The adapter follows the current mode, so this is evaluated again whenever it is called
        // rather than being stored.
        return when (stateViewModel.mode()) {
            LayoutMode.Detailed -> listAdapter as CategoryAdapter
            LayoutMode.Grid -> (gridAdapter as GridAdapterProvider).adapter()
        }
    }

    /** Loading, the categories with their channels (and what is on now), or the error that stopped it. */
    private fun renderUiState(state: Resource<List<RestCategory>>) {
        viewBinding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        viewBinding.statusText.visibility = if (state.isError) View.VISIBLE else View.GONE
        if (state.isError) viewBinding.statusText.setText(R.string.channels_load_error)
        // When a Resource has no data, for example while loading or after an error, both adapters
        // keep the sections they showed before.
        val categories = state.data ?: return
        @Suppress("UNCHECKED_CAST")
        val sections = categories.map { ChannelSection(it.name, channelsInteractor.mapChannels(it.channels as List<TvChannel>)) }
        listAdapter.items = sections
        // The list adapter redraws every item, because it is told only that the whole data set
        // changed.
        listAdapter.notifyDataSetChanged()
        // The grid adapter gets the same sections, so both layouts hold identical data.
        gridAdapter.submit(sections)
    }

    override fun onStart() {
        super.onStart()

        (viewBinding.recyclerView.layoutManager as? GridLayoutManager)?.let {
            it.spanCount = resources.gridSpanCount(7)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        (viewBinding.recyclerView.layoutManager as? GridLayoutManager)?.let {
            it.spanCount = resources.gridSpanCount(7)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding.recyclerView.apply {
            // The adapters outlive the view, so they are detached here and set again on the next
            // view through selectAdapter.
            layoutManager = null
            adapter = null
        }
    }
}
