package valvovia

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : BaseEntityFragment(R.layout.fmt_search) {
    val viewBinding: FmtSearchBinding by viewBinding(SearchFragmentBinder.BINDER)
    private val fragmentHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FragmentHelper(this) }
    val adapter: SearchAdapter by lazy { SearchAdapter() }
    val viewModel: SearchViewModel by viewModel()
    val searchHandler: SearchHandler by viewModel()
    private val contentHelper: ContentHelper by viewModel()
    private val imageHelper: ImageHelper by viewModel()
    private val touchListener = TouchDismissListener()
    private val backPressHandler by lazy { BackPressedHandler(this) }
    private val resultLauncher = FragmentRouter.registerLauncher(this, SearchActionHandler(this, 3))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyFragmentInsets(false)
        ObserverUtils.subscribe(backPressHandler, this, true, SearchActionHandler(this, 4))
        with(viewBinding) {
            btnMicrophone.setOnClickListener(ClickListener(this, 26))
            onDebounced(btnForward, SearchActionHandler(this@SearchFragment, 8))
            onDebounced(btnClearSearch, SearchActionHandler(this@SearchFragment, 0))
            etInput.apply {
                // Focus is requested on open so typing can start at once.
                requestFocus()
                setOnEditorActionListener(EditorActionListener(this@with))
                addTextChangedListener(FieldTextWatcher(2, this@with, this@SearchFragment))
            }
        }
        with(viewBinding) {
            constraintLayout.setOnTouchListener(touchListener)
            rvSearchResult.setOnTouchListener(touchListener)
            container.setOnTouchListener(touchListener)
        }
        applyBottomInsets(viewBinding.tvBackToSearchStart)
        applyBottomInsets(viewBinding.container)
        with(viewBinding.btnBack) {
            setSafeClickListener(backPressHandler::onBackPressed)
        }
        with(viewBinding.rvSearchResult) {
            adapter = this@SearchFragment.adapter
        }
        // All observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // not stacked when it is recreated.
        viewModel.uiState.observe(viewLifecycleOwner, CallbackWrapper2(this::renderUiState, 18))
        viewModel.actionEvent.observe(viewLifecycleOwner, CallbackWrapper2(SearchActionHandler(this, 5), 18))
        viewModel.messageEvent.observe(viewLifecycleOwner, CallbackWrapper2(SearchActionHandler(this, 6), 18))
        viewModel.queryState.observe(viewLifecycleOwner, CallbackWrapper2(SearchActionHandler(this, 7), 18))

        // Highlight the accent part of the start text with the theme color
        val text = getText(R.string.search_start_text_android)
        val cs = SpannableString.valueOf(text)
        val targetText = getString(R.string.search_start_text_color)
        // indexOf returns -1 when the accent text is absent from the start text, and the text is
        // then shown without color.
        val indexStart = cs.indexOf(targetText)
        if (indexStart != -1) {
            // The end is exclusive; a match at 10 of a 5-char target colors chars 10 to 14.
            val indexEnd = indexStart + targetText.length
            val color = requireContext().getColor(
                requireContext().getColorByAttr(
                    R.attr.colorLighten100,
                    R.color.lighten100
                )
            )
            cs.setSpan(
                ForegroundColorSpan(color),
                indexStart,
                indexEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        viewBinding.tvBackToSearchStart.text = cs
    }

    override fun onLoadingHidden() {
        // Logging happens only when the current state is a ContentHolder whose data is a
        // SearchResult. Any other state yields null and nothing is sent.
        val result = (viewModel.uiState.value as? ContentHolder<*>)?.data as? SearchResult
        result?.let { searchResult ->
            searchHandler.logEvent(
                SearchEvent2.SearchResultShow, searchResult.query
            )
        }
    }

    override fun openEntity(entity: Entity) {
        // The input field takes focus when the view is created, so the soft keyboard is hidden
        // before the entity opens.
        viewBinding.etInput.hideKeyboard()
        super.openEntity(entity)
        when (entity) {
            is ProgramEntity -> {
                searchHandler.logProgramOpened(entity.content?.title, entity.content?.subtitle, entity.info)
            }

            is ContentEntity -> {
                val handler = searchHandler
                with(entity.content) {
                    val contentId = id
                    val contentTitle = title
                    val contentType = type?.toString()
                    // This runs in the handler's viewModelScope, not the view's lifecycle, so it
                    // is not tied to this view.
                    handler.viewModelScope.launch {
                        handler.sendContentPressed(contentTitle, contentType, contentId)
                    }
                }
            }

            is PersonEntity -> {
                val handler = searchHandler
                val personId = entity.personId
                val analytics = handler.analytics
                // contentId and sntId are always sent empty. personID is added only when known,
                // after them, in insertion order.
                val params = linkedMapOf(
                    "contentId" to AnalyticsValue.of(""),
                    "sntId" to AnalyticsValue.of("")
                )
                if (personId != null) {
                    params["personID"] = AnalyticsValue.of(personId)
                }
                analytics.sendEvent("UiBannerPersonPressed", params)
            }

            is Film, is SeriesEntity, is ChannelEntity, is Serial -> {
                val handler = searchHandler
                val id = entity.id
                val analytics = handler.analytics
                // Same shape as the person event: two empty keys always, then titleId only when
                // the id is non-null.
                val params = linkedMapOf(
                    "contentId" to AnalyticsValue.of(""),
                    "sntId" to AnalyticsValue.of("")
                )
                if (id != null) {
                    params["titleId"] = AnalyticsValue.of(id)
                }
                analytics.sendEvent("UiBannerVodPressed", params)
            }
        }
    }

    fun buildStyledTitle(textRes: Int, fontRes: Int, sizeRes: Int): SpannableString {
        val title = SpannableString(resources.getString(textRes))
        val typeface: Typeface? = context?.let { context ->
            FontLoader.load(fontRes, context)
        }
        // Both spans cover the whole string, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // added at either edge unstyled.
        title.setSpan(
            CustomTypefaceSpan(typeface!!), 0,
            title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        title.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(sizeRes)), 0,
            title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return title
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FragmentRouter.reapplyConfiguration(this)
    }
}
