/*
 * Drives a search screen. Each edit of the query field, or the keyboard's search action, goes
 * through search, which either resets the screen for a blank query or asks SearchViewModel to
 * search the trimmed text. The view model's uiState goes to renderUiState, which toggles the
 * preloader, sends a result-shown event and passes errors or data to SearchActionHandler; the view
 * model's other events reach the same handler under other integer codes. Tapping a result calls
 * openEntity, which sends a statistics event and either opens the item through the base class or,
 * for a qualifying programme, stores it in pickedProgram until renderEpgDetails can fill in its
 * details and open it.
 */
package valvovia

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.viewmodel.FiltersMonitoringViewModel
import com.zenrorio.phoenix.viewmodel.SearchMonitoringViewModel
import com.zenrorio.tricoloronline.mobile.R
import extensions.hideKeyboard
import com.zenrorio.phoenix.viewmodel.EpgDescriptionLoadingViewModel
import common.Resource
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : BaseEntityFragment(R.layout.fmt_search) {
    /**
     * Bound from the fragment's view through the delegate, so it is only usable while that view
     * exists, from onViewCreated on.
     */
    val viewBinding: FmtSearchBinding by viewBinding(FmtSearchBinding::bind)
    /** The result rows, one a section that found something; a row's title opens the whole section. */
    val adapter: FeedRowsAdapter by lazy {
        // The first callback ignores any clicked item that is not an Entity; the second casts
        // without a check, so every section click must carry a HomePageFeedModel.
        FeedRowsAdapter({ (it as? Entity)?.let(::openEntity) }, { openSection(it as HomePageFeedModel) }, emptyMap())
    }
    val viewModel: SearchViewModel by viewModel()
    /** The search statistics. */
    val searchHandler: SearchMonitoringViewModel by viewModel()
    /** An EPG result's programme details, loaded (and loaded again when the connection is back) before its card opens. */
    val epgDescriptionViewModel: EpgDescriptionLoadingViewModel by viewModel()
    /**
     * Set only in openEntity and read by renderEpgDetails; nothing in this class clears it, so
     * each later EPG state acts on the last programme picked.
     */
    private var pickedProgram: ProgramEntity? = null
    // A touch outside the field hides the keyboard.
    private val touchListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) v.hideKeyboard()
        // Returning false leaves the event unconsumed, so the touched view still handles it, for
        // example by scrolling the list.
        false
    }
    /** The filters' statistics (the filter button reports the search screen). */
    val imageHelper: Lazy<FiltersMonitoringViewModel> = viewModel()
    // The recognizer's matches: the likeliest one goes into the field; none, a toast.
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        SearchActionHandler(this, 3).invoke(IntentEvent(result.resultCode, result.data))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EdgeToEdge.applyFragmentInsets(this, false)
        // Added with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { SearchActionHandler(this@SearchFragment, 4).invoke(this) }
        with(viewBinding) {
            // Clearing the text fires doAfterTextChanged, so the blank-query reset in search runs
            // without a separate call.
            root.findViewById<View>(R.id.eraseButton).setOnClickListener { searchEditText.text.clear() }
            root.findViewById<View>(R.id.voiceSearchButton).setOnClickListener { SearchActionHandler(this@SearchFragment, 8).invoke(it) }
            root.findViewById<View>(R.id.filterButton).setOnClickListener { SearchActionHandler(this@SearchFragment, 0).invoke(it) }
            searchEditText.apply {
                requestFocus()
                // Returns true, consuming the action, only for the search action. The text watcher
                // has already searched the same text, so this sends the current query again.
                setOnEditorActionListener { field, actionId, _ ->
                    (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(field.text.toString()) }
                }
                // Runs on every edit, so each keystroke starts a search; a null Editable counts as
                // an empty query.
                doAfterTextChanged { search(it?.toString().orEmpty()) }
            }
        }
        with(viewBinding) {
            // One listener serves all three surfaces, so a tap on the background, the list or the
            // error view hides the keyboard.
            root.setOnTouchListener(touchListener)
            categoriesRecyclerView.setOnTouchListener(touchListener)
            fullscreenError.setOnTouchListener(touchListener)
        }
        EdgeToEdge.applyBottomInsets(viewBinding.initialHint)
        EdgeToEdge.applyBottomInsets(viewBinding.fullscreenError)
        viewBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        with(viewBinding.categoriesRecyclerView) {
            adapter = this@SearchFragment.adapter
        }
        // Every observer uses viewLifecycleOwner, so it stops when the view is destroyed and a
        // recreated view gets fresh observers instead of duplicates.
        viewModel.uiState.observe(viewLifecycleOwner, this::renderUiState)
        epgDescriptionViewModel.resultState.observe(viewLifecycleOwner, ::renderEpgDetails)
        viewModel.actionEvent.observe(viewLifecycleOwner) { SearchActionHandler(this, 5).invoke(it) }
        viewModel.messageEvent.observe(viewLifecycleOwner) { SearchActionHandler(this, 6).invoke(it) }
        viewModel.queryState.observe(viewLifecycleOwner) { SearchActionHandler(this, 7).invoke(it) }

        // Highlight the accent part of the start text with the theme color
        val text = getText(R.string.search_start_text_android)
        val cs = SpannableString.valueOf(text)
        val targetText = getString(R.string.search_start_text_color)
        // indexOf gives -1 when the accent text is not in the start text, which then shows
        // uncoloured. For example, a match at 10 with length 5 gives an end of 15, and the
        // exclusive end colours characters 10 to 14.
        val indexStart = cs.indexOf(targetText)
        if (indexStart != -1) {
            val indexEnd = indexStart + targetText.length
            val color = requireContext().getColor(R.color.lighten100)
            cs.setSpan(
                ForegroundColorSpan(color),
                indexStart,
                indexEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        viewBinding.initialHint.text = cs
    }

    /**
     * An empty query shows the start text and no rows; any other query is searched (a newer one
     * replaces a search still running).
     */
    private fun search(query: String) {
        // isBlank treats whitespace-only text as empty, so three spaces reset the screen. Other
        // text is trimmed first, so " film " searches "film".
        val empty = query.isBlank()
        // INVISIBLE rather than GONE keeps the erase button's space in the layout.
        viewBinding.eraseFrame.visibility = if (empty) View.INVISIBLE else View.VISIBLE
        viewBinding.initialHint.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) {
            viewBinding.fullscreenError.visibility = View.GONE
            adapter.setItems(ArrayList())
        } else {
            viewModel.search(query.trim())
        }
    }

    /** The search's state: the placeholder while it loads, then its rows or its error. */
    private fun renderUiState(state: ContentHolder<SearchResult>) {
        viewBinding.preloader.visibility = if (state.loading) View.VISIBLE else View.GONE
        // While loading, the rows and the error view stay as they were; only the preloader
        // changes.
        if (state.loading) return
        // Runs before the error check, so it also runs for an error state, but it reports only
        // when uiState holds a SearchResult.
        onLoadingHidden()
        val error = state.error
        viewBinding.fullscreenError.visibility = View.GONE
        if (error != null) {
            SearchActionHandler(this, 1).invoke(error)
            return
        }
        SearchActionHandler(this, 2).invoke(state.data)
    }

    /** A row's title opens all of that section's results for the query. */
    private fun openSection(row: HomePageFeedModel) {
        // The query comes from the last result in uiState, not from the field, so the section
        // opens with the query that produced the rows. With no result data, the tap does nothing.
        val query = (viewModel.uiState.value?.data)?.query ?: return
        FeedActivity.start(this, FeedData(feedTitle = row.title, feedType = row.type, searchQuery = query), activityLauncher)
    }

    override fun onLoadingHidden() {
        // The safe casts give null when there is no state or its data is not a SearchResult, and
        // then no event is sent.
        val result = (viewModel.uiState.value as? ContentHolder<*>)?.data as? SearchResult
        result?.let { searchResult ->
            searchHandler.onSearchEvent(SearchStatisticsEvent.SearchResultShow, searchResult.query)
        }
    }

    override fun openEntity(entity: Entity) {
        viewBinding.searchEditText.hideKeyboard()
        // A programme of the EPG section opens its card once its details are loaded.
        if (entity is ProgramEntity && entity.type != "program_group" && entity.channel != null && entity.detailsUrl.isNullOrEmpty()) {
            // Only programmes that are not of type program_group, have a channel and have no
            // detailsUrl wait here; every other entity, including programmes with a detailsUrl,
            // opens at once in the else branch.
            pickedProgram = entity
            epgDescriptionViewModel.loadEpgDescription(Entity.SearchEpg(entity.id, entity.title, entity.position, entity.epgId, entity.channelId))
        } else {
            super.openEntity(entity)
        }
        // The statistics event is sent whichever branch opened the entity; entity types not listed
        // send nothing.
        when (entity) {
            is ProgramEntity -> searchHandler.onProgramBannerPressed(entity.channel?.contentId, entity.channel?.snt?.toString(), entity.programId)

            // The channel's programme on air is looked up before the event goes.
            is SearchChannelEntity -> with(entity.channel) { searchHandler.onChannelBannerPressed(id, contentId, snt?.toString()) }

            is PersonEntity -> searchHandler.onPersonBannerPressed(entity.personId)

            // Same shape as the person event: titleId only when the id is non-null.
            is Film, is Serial -> searchHandler.onVodBannerPressed(entity.id)
        }
    }

    private fun renderEpgDetails(state: Resource<Entity.SearchEpg>) {
        // With no picked programme the state is ignored, because the details have no entity to go
        // into.
        val program = pickedProgram ?: return
        // A success with null data opens nothing; otherwise the description and age rating are
        // written into the stored entity before openSearchProgram shows it.
        if (state.isSuccess) state.data?.let {
            program.description = it.description
            program.rating = it.ageRating
            openSearchProgram(program)
        }
        // Success and error are checked separately, so a state that is neither, such as loading,
        // changes nothing.
        if (state.isError) showSnakeBar(getString(R.string.error_epg_description))
    }

    fun buildStyledTitle(textRes: Int, fontRes: Int, sizeRes: Int): SpannableString {
        val title = SpannableString(resources.getString(textRes))
        // getFont loads the font resource through the context the fragment is attached to.
        val typeface: Typeface? = context?.let { context ->
            ResourcesCompat.getFont(context, fontRes)
        }
        // Both spans cover the whole string, from 0 to its length. With exclusive-exclusive flags,
        // text inserted at either edge stays unstyled.
        title.setSpan(
            TypefaceSpan(typeface!!), 0,
            title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // getDimensionPixelSize turns the dimension into whole pixels, and AbsoluteSizeSpan reads
        // its size as pixels by default.
        title.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(sizeRes)), 0,
            title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return title
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
