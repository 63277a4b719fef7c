package com.zenrorio.phoenix.reminders

import android.os.Bundle
import android.view.View
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtRemindersBinding
import valvovia.AppUtils
import valvovia.ArrayUtils
import valvovia.ConfigurationLoader
import valvovia.CoroutineUtils
import valvovia.DeviceUtils
import valvovia.DrawerBaseFragment
import valvovia.EdgeToEdge
import valvovia.FunctionReferenceAdapter
import valvovia.RemindersAdapter
import valvovia.RemindersInitializer
import valvovia.RemindersViewModel
import valvovia.SpacingItemDecoration
import valvovia.ViewBindingUtils
import valvovia.ViewModelLazyFactory

/**
 * Screen listing reminders. It renders each state emitted by the view model's uiState.
 */
class RemindersFragment : DrawerBaseFragment(R.layout.fmt_reminders) {
    private val viewBinding by ViewBindingUtils.viewBindingDelegate(this, FmtRemindersBinding::bind)
    /**
     * Unsynchronized lazy, so it must only be touched from the main thread.
     */
    private val viewModel2 by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(13, this, RemindersInitializer(this, 2))
    )
    private val timersViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RemindersInitializer(this, 0))
    private val listViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RemindersInitializer(this, 1))
    private var adapter: RemindersAdapter? = null

    override fun onPause() {
        super.onPause()
        // The work is tied to the view lifecycle, so it is cancelled if the view is destroyed.
        CoroutineUtils.launch(
            AppUtils.getLifecycleScope(viewLifecycleOwner),
            null,
            null,
            ConfigurationLoader(this, null, 13),
            3
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(R.string.navigation_timers)
        EdgeToEdge.applyFragmentInsets(this, false)

        // Item changes never resize the RecyclerView itself, which saves a layout pass.
        viewBinding.recyclerView.setHasFixedSize(true)

        // Spacing between items is added on tablets only.
        if (DeviceUtils.isTablet(requireContext())) {
            viewBinding.recyclerView.addItemDecoration(
                SpacingItemDecoration(requireContext(), false))
        }

        adapter = RemindersAdapter(this@RemindersFragment.getString(R.string.timers_list_others), this)
        viewBinding.recyclerView.adapter = adapter
        // Renders each UI state emitted by the view model
        ArrayUtils.observe(
            this,
            (viewModel2 as RemindersViewModel).uiState,
            FunctionReferenceAdapter(
                2,
                this,
                RemindersFragment::class.java,
                "renderUiState",
                "renderUiState(Lcom/zenrorio/util/architecture/State;)V",
                4,
                5
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter lets it and its views be released while the fragment outlives its
        // view.
        viewBinding.recyclerView.adapter = null
    }
}
