/*
 * Shows the reminders list in a drawer screen and keeps it in step with the ReminderScheduler.
 * Each emission of the scheduler's remindersState makes RemindersViewModel reload. The view
 * model's reminders LiveData then feeds successful results into RemindersAdapter. Pausing the
 * screen asks the scheduler to sync. The adapter is created in onViewCreated and detached in
 * onDestroyView.
 */
package com.zenrorio.phoenix.reminders

import android.os.Bundle
import android.view.View
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtRemindersBinding
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.viewmodel.RemindersViewModel
import common.Resource
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import valvovia.AnalyticsTracker
import valvovia.DrawerBaseFragment
import valvovia.EdgeToEdge
import valvovia.ListDividerDecoration
import valvovia.ReminderScheduler
import valvovia.RemindersAdapter
import valvovia.isTablet

class RemindersFragment : DrawerBaseFragment(R.layout.fmt_reminders) {
    private val viewBinding by viewBinding(FmtRemindersBinding::bind)
    private val viewModel2: RemindersViewModel by viewModel()
    private val timersViewModel: ReminderScheduler by inject()
    val listViewModel: AnalyticsTracker by inject()
    private var adapter: RemindersAdapter? = null

    override fun onPause() {
        super.onPause()
        // The sync is launched in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed before it finishes.
        viewLifecycleOwner.lifecycleScope.launch { timersViewModel.syncReminders() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(R.string.navigation_timers)
        EdgeToEdge.applyFragmentInsets(this, false)

        // Lets the RecyclerView skip resizing itself when its items change.
        viewBinding.recyclerView.setHasFixedSize(true)

        if (isTablet(requireContext())) {
            viewBinding.recyclerView.addItemDecoration(
                ListDividerDecoration(requireContext(), false))
        }

        adapter = RemindersAdapter(this@RemindersFragment.getString(R.string.timers_list_others), this)
        viewBinding.recyclerView.adapter = adapter
        // Renders each UI state emitted by the view model
        viewModel2.reminders.observe(viewLifecycleOwner, ::renderUiState)
        // The list follows the scheduler's reminders: it loads once they are read and again after
        // one is deleted.
        viewLifecycleOwner.lifecycleScope.launch {
            // collect suspends for as long as the view lives and reloads on every emission.
            timersViewModel.remindersState.collect { viewModel2.loadReminders() }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun renderUiState(state: Resource<Any>) {
        // Loading and error states leave the current list on screen.
        if (state.isSuccess) adapter?.submitList(state.data as List<ReminderEvent>)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching unregisters the RecyclerView from the adapter, which the fragment field keeps
        // after the view is gone.
        viewBinding.recyclerView.adapter = null
    }
}
