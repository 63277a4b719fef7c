package valvovia

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R

class GenreHostFragment : Fragment(R.layout.fmt_genre_host) {
    private val navigationViewModel by lazy(GenreHostInitializer(this, 0))
    private val genreListViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ParameterizedViewModelInitializer(this, GenreHostOwnerProducer(this, 0), GenreHostInitializer(this, 4), 19),
    )
    private val genreRefreshViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(19, this, GenreHostOwnerProducer(this, 1)))
    private val genreFilterViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(20, this, GenreHostOwnerProducer(this, 2)))
    private val genrePagerAdapter by lazy(GenreHostInitializer(this, 3))
    private val tabLabelsProvider by lazy(GenreHostInitializer(this, 1))
    private val pagerAdapterHolder by lazy(GenreHostInitializer(this, 2))
    val viewBinding: FmtGenreHostBinding by ViewBindingUtils.viewBinding(this, GenreHostBindingFactory.INSTANCE)
    private val visibilityListener = PageChangeDispatcher(this, 3)

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so the listener gets page changes only
        // while the fragment is started and is never added twice.
        viewBinding.pager.registerOnPageChangeCallback(visibilityListener)
    }

    override fun onStop() {
        super.onStop()
        viewBinding.pager.unregisterOnPageChangeCallback(visibilityListener)
    }

    override fun onResume() {
        super.onResume()
        (genreRefreshViewModel as ResumeAwareViewModel).onScreenResumed()
    }

    /**
     * Set in onViewCreated and detached in onDestroyView; reading it before the view is created
     * throws.
     */
    lateinit var tabMediator: TabLayoutMediator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, false)
        with(viewBinding) {
            with(toolbar) {
                (activity as? BaseActivity)?.let {
                    attachToActivity(R.string.toolbar_genres, it, (navigationViewModel as BackPressHandler)::onBackPressed)
                }
                addButton(AppToolbarMenuItem(icon = R.drawable.v_ic_action_filter, onClick = GenreHostCallback(this@GenreHostFragment, 1)))
            }
            with(pager) {
                adapter = genrePagerAdapter as FeedPagerAdapter
                // Runs after the adapter is assigned so the position refers to its pages; false
                // jumps there without a scroll animation.
                setCurrentItem((genreListViewModel as GenreHostViewModel).currentPage, false)
            }
            // Attaching needs the pager adapter already set, or TabLayoutMediator throws; true
            // keeps the tabs in sync when adapter data changes.
            tabMediator = TabLayoutMediator(tabs, pager, true, TabConfigurator(this@GenreHostFragment, 15)).also { it.attach() }
            (genreListViewModel as GenreHostViewModel).uiState.observe(
                viewLifecycleOwner,
                ObserverWrapper(
                    BoundMethodReference(
                        1,
                        this@GenreHostFragment,
                        GenreHostFragment::class.java,
                        "renderUiState",
                        "renderUiState(Lcom/zenrorio/util/architecture/State;)V",
                        0,
                        15,
                    ),
                    13,
                ),
            )
            ObserverUtils.addBackPressedCallback(
                navigationViewModel as BackPressHandler,
                this@GenreHostFragment,
                true,
                GenreHostCallback(this@GenreHostFragment, 0),
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the attach in onViewCreated, since a new view gets a new mediator.
        tabMediator.detach()
    }

    companion object {
        @JvmField
        val companionInstance = FragmentCompanion(9)
    }
}
