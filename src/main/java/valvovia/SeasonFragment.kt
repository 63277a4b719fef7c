/*
 * Shows one season's episodes as a horizontal list on a parent series screen. It shares two view
 * models with the parent fragment and owns one that is keyed by the season read from its
 * arguments. On view creation it feeds the parent's metadata into the episode view model and
 * forwards episode clicks back to the parent. It disables the list while purchases sync, and
 * positions the list at the episode named by parent episode events while this season is selected.
 */
package valvovia

import android.os.Bundle
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.viewmodel.serials.SeriesNavigationViewModel
import com.zenrorio.phoenix.ui.StartPositionLinearLayoutManager
import com.zenrorio.tricoloronline.mobile.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SeasonFragment : Fragment(R.layout.fmt_season) {

    private lateinit var episodeAdapter: EpisodeAdapter

    /**
     * The binding follows the view lifecycle, so it is only usable between onViewCreated and
     * onDestroyView.
     */
    private val viewBinding: FmtSeasonBinding by viewBinding(FmtSeasonBinding::bind)

    private val appState: ConfigProvider by inject()
    private val detailViewModel: SeriesNavigationViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val seasonViewModel: ParentSeasonViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * Created lazily on first access, which reads selectedSeason and therefore requires the
     * fragment to have arguments by then.
     */
    val episodesViewModel: SeasonEpisodesViewModel by viewModel(parameters = { parametersOf(selectedSeason) })
    val selectedSeason: SelectedSeason by lazy { SelectedSeason.fromBundle(requireArguments()) }

    override fun onDestroyView() {
        super.onDestroyView()
        detailViewModel.handled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is rebuilt for every new view; anything that reads it before onViewCreated
        // fails on the lateinit property.
        episodeAdapter = EpisodeAdapter(appState.settings) { item ->
            episodesViewModel.onEpisodeClick(item)
        }
        viewBinding.rvEpisodes.apply {
            setHasFixedSize(true)
            // The layout manager is given the episode card width in pixels, which its offset
            // updates work from.
            layoutManager = StartPositionLinearLayoutManager(
                /* context = */ context,
                /* cardWidth = */ resources.getDimensionPixelSize(R.dimen.episode_item_width),
            ).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = episodeAdapter
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.episode_item_padding)))
        }
        // The current metadata is applied at once so the episode model has it before any flow
        // emission; a null value is skipped here and in the collector below.
        val metadataDetailData = detailViewModel.metadataDetail.value
        if (metadataDetailData != null) {
            episodesViewModel.setMetadataDetail(metadataDetailData)
        }

        // Every season page receives every selected id, and selectedSeasonIdChanged filters it.
        // A new selection ends the wait for episode events of the previous one.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from scratch each
            // time it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                seasonViewModel.selectedSeasonId.collectLatest(::selectedSeasonIdChanged)
            }
        }
        FlowCollectors.collectIn(viewLifecycleOwner, detailViewModel.metadataDetail) { data ->
            data?.let { episodesViewModel.setMetadataDetail(it) }
        }
        episodesViewModel.episodeClickEvents.observe(viewLifecycleOwner, detailViewModel::setEpisodeClickEvent)
        episodesViewModel.purchaseSyncState.observe(viewLifecycleOwner, ::renderPurchaseSyncState)
        // submitList replaces the adapter's list; currentList then feeds the index lookup in
        // selectedSeasonIdChanged.
        FlowCollectors.collectIn(viewLifecycleOwner, episodesViewModel.episodes) {
            episodeAdapter.submitList(it)
        }
    }

    private fun renderPurchaseSyncState(isSyncing: Boolean) {
        // Touch input on the list is blocked for as long as the purchase sync reports true.
        viewBinding.rvEpisodes.isEnabled = !isSyncing
    }

    private suspend fun selectedSeasonIdChanged(id: String?) {
        if (id != selectedSeason.seasonId) {
            return
        }
        for (episodeEvent in detailViewModel.episodeEvents) {
            // indexOfFirst yields -1 when the event's episode is not in the list the adapter
            // currently holds.
            val itemIndex = episodeAdapter.currentList.indexOfFirst { it.episode.id == episodeEvent.episodeId }

            val recyclerView = viewBinding.rvEpisodes
            // The offset update runs once, just before the next draw, so it acts on the list after
            // layout; a layout manager of another type is ignored.
            OneShotPreDrawListener.add(recyclerView) {
                (recyclerView.layoutManager as? StartPositionLinearLayoutManager)?.updateOffset(itemIndex)
            }
        }
    }

    companion object {
        private val TAG = SeasonFragment::class.simpleName
    }
}
