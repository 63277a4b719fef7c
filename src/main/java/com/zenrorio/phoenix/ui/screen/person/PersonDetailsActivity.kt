/*
 * Shows one person's page: a collapsing app bar whose subtitle follows its collapse state, a card
 * with the person's details, and a list of feed rows built from PersonDetailsViewModel's state. A
 * card click opens a series or film page. A row's "all" goes to the interactor, and the activity
 * opens a FeedActivity when fullCarousel emits. Each of these pages is started through the same
 * result launcher, and the schedules are reloaded when one returns. The person id comes from the
 * intent extra that start puts in, and it is passed to the view model when the view model is first
 * created.
 */
package com.zenrorio.phoenix.ui.screen.person

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import feed.Feed as EntityFeed
import feedtype.EntityFeedType
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import valvovia.Serial
import com.zenrorio.phoenix.ui.widget.AppBarStateChangeListener
import com.zenrorio.tricoloronline.mobile.R
import common.Resource as State
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import valvovia.BackPressHandler
import valvovia.BaseSessionActivity
import valvovia.FeedRowsAdapter as CategoryListAdapter
import valvovia.ContentInsetsListener
import valvovia.FeedItemViewTypes
import valvovia.PersonDetailsBinding
import valvovia.PersonDetailsInteractor
import valvovia.PersonDetailsViewModel
import valvovia.PersonScreenBinding
import com.zenrorio.phoenix.viewmodel.PersonMonitoringViewModel
import valvovia.addBackPressedCallback
import valvovia.registerActivityResult
import valvovia.setInsetsListener
import valvovia.ViewUtils.setNavigationAction
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class PersonDetailsActivity : BaseSessionActivity() {
    private val dependencies: FeedItemViewTypes by inject()

    private val rootBinding by viewBinding(PersonDetailsBinding::bind, R.id.root)

    private val personContainer by viewBinding(PersonScreenBinding::bind, R.id.personContainer)

    /**
     * Sends the press through onBackPressedDispatcher, so the toolbar's navigation arrow ends in
     * the same dispatcher callbacks as the system back gesture, such as the one added at the end
     * of onCreate that finishes the page.
     */
    private val backPressedHandler by lazy {
        object : BackPressHandler {
            override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()
        }
    }

    private val interactor: PersonDetailsInteractor by viewModel()

    private val screenTracker: PersonMonitoringViewModel by viewModel()

    /**
     * The view model is created on first access, so personId is read from the intent at that
     * moment and is null when the extra is absent.
     */
    private val viewModel: PersonDetailsViewModel by viewModel {
        parametersOf(personId)
    }

    /**
     * When a launched page returns, the reload waits 200 ms inside lifecycleScope, which cancels
     * it if the activity is destroyed first.
     */
    private val activityViewModel = registerActivityResult {
        lifecycleScope.launch {
            delay(200)
            viewModel.util().reloadSchedules()
        }
    }

    /**
     * Assigned in onCreate before the state observer is attached, because renderUiState writes
     * into it.
     */
    private lateinit var adapter: CategoryListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_person_details)

        val content = findViewById<View>(android.R.id.content)
        setInsetsListener(content, ContentInsetsListener(content, false))
        // Asks the system to dispatch insets again, so the listener just set receives them at
        // once.
        content.requestApplyInsets()
        setNavigationAction(rootBinding.toolbar, backPressedHandler::onBackPressed)

        val appbar = rootBinding.appBarLayout

        // Subscribe to collapse changes
        val renderUiMainContainerConfig = callbackFlow<AppBarStateChangeListener.State> {
            val listener = object : AppBarStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout,
                    state: AppBarStateChangeListener.State,
                ) {
                    // trySend does not suspend inside the callback; a state is dropped if the
                    // channel buffer is full.
                    trySend(state)
                }
            }
            appbar.addOnOffsetChangedListener(listener)
            // awaitClose keeps the flow open and removes the listener once collection stops;
            // asLiveData stops collecting a short while after the observer below becomes inactive.
            awaitClose { appbar.removeOnOffsetChangedListener(listener) }
        }.asLiveData()
        renderUiMainContainerConfig.observe(this, ::renderSubTitle)

        // The first callback handles a card click and the second a row's "all" button; a clicked
        // item that is not an Entity still triggers collapse but opens nothing.
        adapter = CategoryListAdapter(
            {
                interactor.collapse()
                // The card's page opens over it (the first commit's PersonDetailsLambda item click): a series' page, else a film's.
                (it as? Entity)?.let { card -> activityViewModel.launch(if (card is Serial) Intent(this, SeriesDetailActivity::class.java).putExtra("VOD_SERIAL_ID_KEY", card) else Intent(this, VodDetailsActivity::class.java).putExtra("VOD_MODEL_KEY", card)) }
            },
            ::showAllFeedContent,
            dependencies.provideFlags(),
        )

        adapter.let {
            rootBinding.recyclerView.adapter = it
        }

        viewModel.state.observe(this, ::renderUiState)
        // A row's "all" opens the person's works in that row's role (the row's title) as a whole feed.
        interactor.fullCarousel.observe(this) { (post, _) ->
            val person = viewModel.state.value?.data?.person ?: return@observe
            // With no loaded state, the return above drops the click; the row title serves as both
            // feedSubtitle and personPostId.
            activityViewModel.launch(Intent(this, FeedActivity::class.java).putExtra("feed_key", FeedData(person.id, person.firstName, EntityFeedType.PERSON, feedSubtitle = post, personId = person.id, personPostId = post)))
        }

        addBackPressedCallback(backPressedHandler, this, true) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen event is reported only once per tracker; without the extra it goes with no parameters.
        screenTracker.openPerson(personId)
    }

    /**
     * Uses the same key that start writes, and reads the intent again on every access.
     */
    private val personId: String? get() = intent?.extras?.getString(KEY_PERSON_ID)

    private fun renderSubTitle(stateChanged: AppBarStateChangeListener.State) {
        // Only EXPANDED clears the subtitle; any other state shows the persons subtitle.
        rootBinding.toolbar.subtitle = when (stateChanged) {
            AppBarStateChangeListener.State.EXPANDED -> ""
            else -> getString(R.string.subtitle_persons)
        }
    }

    private fun renderUiState(uiState: State<PersonDetailsUiState>) {
        showLoading(uiState is State.Loading)
        // Every state that is not Error hides the error view.
        if (uiState is State.Error) showError(uiState.error) else rootBinding.errorView.update(false, "", null)

        // Data is rendered whatever the state type, so a Loading or Error that carries data still
        // fills the page; null data hides the grid and stops here.
        val data = uiState.data
        personContainer.gridView.isVisible = data != null
        if (data == null) return

        rootBinding.appBarLayout.setExpanded(data.appbarExpanded)

        rootBinding.toolbar.title = data.person.firstName

        personContainer.cardInfo.setData(data.person)
        adapter.run {
            // A new ArrayList is handed over, so the adapter does not share the state's own list.
            setItems(ArrayList(data.allTabsData))
        }
    }

    private fun showAllFeedContent(feed: EntityFeed) {
        // The row's title, as a string, and its items go to the interactor, which later emits
        // through fullCarousel.
        interactor.openFullCarousel(feed.title.toString(), feed.items)
    }

    private fun showError(throwable: Throwable?) {
        // Example: an ApiBodyException whose userTitle is empty fails the takeIf check and shows
        // unexpected_error; a null or unknown throwable does the same.
        val message = when (throwable) {
            is EntityListException -> throwable.message
            is ApiBodyException -> throwable.userTitle
            is NoMdsException -> getString(R.string.err_mds_unavailable)
            is NoInternetException -> getString(R.string.err_gsop_srv_unavailable)
            else -> null
        }?.takeIf { it.isNotEmpty() } ?: getString(R.string.unexpected_error)

        rootBinding.errorView.update(true, message, null)
    }

    /**
     * The loader's root view is cast to FrameLayout before it is toggled.
     */
    private fun showLoading(isVisible: Boolean) {
        (rootBinding.loader.layoutLoader as FrameLayout).isVisible = isVisible
    }

    companion object {
        /**
         * Shared by start and the personId getter, so the two must stay in step.
         */
        private const val KEY_PERSON_ID = "PERSON_ID"

        /** The request code a person page is opened with. */
        const val REQUEST_CODE = 0

        /** Opens the page of person [personId] from [fragment]; [launcher] hears when it closes. */
        fun start(fragment: androidx.fragment.app.Fragment, personId: String, launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>) {
            // The caller registers the launcher, so the caller decides what happens when this page
            // finishes.
            launcher.launch(android.content.Intent(fragment.requireContext(), PersonDetailsActivity::class.java).putExtra(KEY_PERSON_ID, personId))
        }
    }
}
