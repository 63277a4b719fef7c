/*
 * Shows a genre screen as a tab strip over a pager of genre feeds, with a toolbar that has a
 * filter button. The genre id, feed type and feed title come from the fragment's arguments. The
 * view model built from the id publishes the genre list, which replaces the pager adapter's genres
 * and supplies the tab titles through the mediator. The selected page is written to the view model
 * on page changes while the fragment is started, and it is restored after the view is created and
 * after each list update.
 */
package valvovia

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.filters.FiltersActivity
import com.zenrorio.phoenix.ui.screen.filters.FiltersArguments
import com.zenrorio.phoenix.viewmodel.GenreHostViewModel
import com.zenrorio.tricoloronline.mobile.R
import common.Resource
import feedtype.EntityFeedType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import valvovia.params.ContentType

class GenreHostFragment : Fragment(R.layout.fmt_genre_host) {
    /**
     * Lazy because requireActivity works only once the fragment is attached. Holds the activity's
     * back-press dispatcher.
     */
    private val navigationViewModel by lazy { requireActivity().onBackPressedDispatcher }
    /**
     * The view model is keyed by the genre id argument, and a missing id becomes an empty string.
     */
    val genreListViewModel: GenreHostViewModel by viewModel { parametersOf(requireArguments().getString("GENRE_ID_KEY").orEmpty()) }
    private val genreRefreshViewModel: PlaybackTracker by viewModel()
    private val genreFilterViewModel: FilterAnalytics by viewModel()
    private val genrePagerAdapter by lazy { FeedPagerAdapter(this, tabLabelsProvider, pagerAdapterHolder) }
    /**
     * checkNotNull throws on first use if the argument is missing or null.
     */
    private val tabLabelsProvider by lazy { checkNotNull(requireArguments().getSerializable("VOD_ITEM_TYPE_KEY") as EntityFeedType?) }
    private val pagerAdapterHolder by lazy { checkNotNull(requireArguments().getSerializable("GENRE_FEED_TITLE") as String?) }
    val viewBinding: FmtGenreHostBinding by viewBinding(FmtGenreHostBinding::bind)
    /**
     * Records the selected page in the view model so it outlasts this view.
     */
    private val visibilityListener = object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            genreListViewModel.position = position
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so only pages selected while the fragment is
        // started are recorded.
        viewBinding.pager.registerOnPageChangeCallback(visibilityListener)
    }

    override fun onStop() {
        super.onStop()
        viewBinding.pager.unregisterOnPageChangeCallback(visibilityListener)
    }

    override fun onResume() {
        super.onResume()
        genreRefreshViewModel.reportFeedScreen()
    }

    /**
     * Set in onViewCreated. onDestroyView reads it, so the two must stay paired.
     */
    lateinit var tabMediator: TabLayoutMediator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, false)
        with(viewBinding) {
            with(toolbar) {
                (activity as? BaseActivity)?.let {
                    attachToActivity(R.string.toolbar_genres, it, navigationViewModel::onBackPressed)
                }
                addButton(AppToolbarMenuItem(icon = R.drawable.v_ic_action_filter, toggleable = false, onCLick = { openFilters() }))
            }
            with(pager) {
                adapter = genrePagerAdapter
                // Applies the stored page before the genres arrive; renderUiState applies it again
                // once they are known.
                setCurrentItem(genreListViewModel.position, false)
            }
            // The third argument enables auto-refresh, so tabs are rebuilt when the adapter's data
            // changes. Titles are read by position from the adapter's current genres.
            tabMediator = TabLayoutMediator(tabs, pager, true) { tab, position -> tab.text = genrePagerAdapter.genres[position].title }.also { it.attach() }
            genreListViewModel.genres.observe(viewLifecycleOwner, ::renderUiState)
            // Back (the system's and the toolbar's up button) closes the genre screen.
            navigationViewModel.addCallback(viewLifecycleOwner) { requireActivity().finish() }
        }
    }

    /** The genres are the tabs; the one the screen was opened for is selected. */
    private fun renderUiState(state: Resource<List<Entity.Genre>>) {
        // States without data, such as loading or error, leave the tabs as they are.
        val genres = state.data ?: return
        genrePagerAdapter.genres = genres
        viewBinding.pager.setCurrentItem(genreListViewModel.position, false)
    }

    /** The filters screen for the whole genre feed of this screen's content type. */
    private fun openFilters() {
        val feedData = FeedData(requireArguments().getString("GENRE_ID_KEY").orEmpty(), pagerAdapterHolder, tabLabelsProvider)
        // SERIAL_GENRE maps to series, and every other feed type maps to films.
        val contentType = if (tabLabelsProvider == EntityFeedType.SERIAL_GENRE) ContentType.SERIES else ContentType.FILMS
        startActivity(Intent(requireContext(), FiltersActivity::class.java).putExtra("FILTERS_ARGUMENTS_KEY", FiltersArguments(emptyList(), feedData, contentType)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching drops the mediator's hold on the destroyed view's tabs and pager.
        tabMediator.detach()
    }

    companion object
}
