package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrorio.tricoloronline.mobile.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChannelCategoriesFragment : BaseFragment(R.layout.layout_channel_categories) {

    /**
     * Layout managers are rebuilt on every onViewCreated because the fragment outlives its view.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private val viewBinding: LayoutChannelCategoriesBinding by viewBinding(ChannelCategoriesBindFunction())

    private val stateViewModel: LayoutModeState by activityViewModel()

    private val sharedViewModel: ChannelsViewModel by activityViewModel()
    private val contentViewModel: TimerViewModelImpl by activityViewModel()
    private val analyticsTracker: TvAnalyticTracker by inject()
    private val listAdapter by lazy(AdapterFactory(this, 0))
    private val gridAdapter by lazy(AdapterFactory(this, 1))

    private val lifecycleDelegate = FragmentRouter.attach(this, ChannelCategoriesCallback(this, 1))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The progress tint comes from the theme attribute, with the lighten100 colour as the
        // fallback.
        val progressColor = requireContext().getColor(requireContext().resolveColorRes(R.attr.colorLighten100, R.color.lighten100))
        viewBinding.progressBar.indeterminateDrawable.tint(progressColor, TintBlendMode.SRC_IN)

        this@ChannelCategoriesFragment.linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The span count comes from resources and is recomputed in onStart and
        // onConfigurationChanged, because the same view can face a different configuration.
        this@ChannelCategoriesFragment.gridLayoutManager = GridLayoutManager(context, resources.gridSpanCount(7), RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = SpanSizeLookupProvider(this@ChannelCategoriesFragment, this, 0)
        }
        viewBinding.recyclerView.apply {
            itemAnimator = null
            // The adapter follows the mode at the moment the view is created. The mode observer
            // below sees later changes.
            this.adapter = selectAdapter()
            setHasFixedSize(true)
        }

        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed rather than piling up across view recreations.
        stateViewModel.modeLiveData
            .observe(viewLifecycleOwner, CallbackWrapper2(ChannelCategoriesCallback(this, 0), 3))

        contentViewModel.store
            .observe(viewLifecycleOwner, CallbackWrapper2(
                CallbackDispatcher(1, this, ChannelCategoriesFragment::class.java, "renderUiState", "renderUiState(Lcom/zenrorio/util/architecture/State;)V", 0, 28), 3))
    }

    override fun onLoadingHidden() {
        analyticsTracker.track("UiTvScreenShown", emptyMap())
    }

    private fun selectAdapter() : RecyclerView.Adapter<*>? {
        return when (stateViewModel.mode()) {
            // The when covers both ChannelMode values, so adding a mode will not compile until it
            // is handled here.
            ChannelMode.LIST -> listAdapter as ChannelCategoryAdapter
            ChannelMode.GRID -> (gridAdapter as GridAdapterProvider).adapter()
        }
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
            // The adapters are lazy fields of the fragment, which outlives this view. Detaching
            // them here stops them holding on to the destroyed RecyclerView.
            layoutManager = null
            adapter = null
        }
    }
}
