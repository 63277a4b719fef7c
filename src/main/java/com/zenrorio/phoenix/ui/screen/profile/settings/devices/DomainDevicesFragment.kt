/*
 * Lists the user's devices from the view model's ViewState and opens the deactivation dialog, with
 * the device's hwId and name, when a row is tapped. Confirmed requests arrive through the injected
 * DeviceDeactivationRequests flow, and each one is passed to removeDevice on the view model.
 * Results come back the same way: removeRequest carries the removed device's name for a success
 * toast, and errorState triggers a generic failure toast. All three observers and the flow
 * collector are bound to the view lifecycle, so they are set up again each time the view is
 * recreated.
 */
package com.zenrorio.phoenix.ui.screen.profile.settings.devices

import android.os.Bundle
import android.view.View

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtDomainDevicesBinding
import kotlinx.coroutines.launch

import valvovia.DeviceDeactivationRequests
import valvovia.DomainDevicesAdapter
import valvovia.EdgeToEdge
import valvovia.EmptyEventParams
import valvovia.ListDividerDecoration
import valvovia.ProfileScreenTracker
import valvovia.navigate
import valvovia.popBackStack
import valvovia.ToDeactivateDeviceDialog
import valvovia.setNavigationClick
import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import valvovia.state.ViewState

import timber.log.Timber

class DomainDevicesFragment : Fragment(R.layout.fmt_domain_devices) {

    /**
     * Created with the fragment rather than the view, so it outlives view recreation; onDestroyView() detaches
     * it from the list.
     */
    private val navigationAdapter = DomainDevicesAdapter { navigate(ToDeactivateDeviceDialog(it.hwId, it.name)) }
    private val viewBinding by viewBinding(FmtDomainDevicesBinding::bind)

    private val viewModel by viewModel<DomainDevicesViewModel>()

    /**
     * This is a view model, so its isShown flag survives configuration changes and repeated
     * onResume calls. The shown event is sent once for the life of that view-model scope, not once
     * per resume.
     */
    private val screenTracker by viewModel<ProfileScreenTracker>()

    /**
     * Supplies the confirmed deactivations as (hwId, name) pairs. Only the collector in
     * onViewCreated reads it.
     */
    private val deactivationRequests: DeviceDeactivationRequests by inject()

    override fun onResume() {
        super.onResume()
        val tracker = screenTracker
        // Report the screen only once
        if (!tracker.isShown) {
            tracker.analytics.track("UiMyDevicesScreenShown", EmptyEventParams)
            tracker.isShown = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("view : [$view], savedInstanceState : [$savedInstanceState]")
        super.onViewCreated(view, savedInstanceState)
        EdgeToEdge.applyFragmentInsets(this, false)
        setNavigationClick(viewBinding.toolbar, this::popBackStack)

        with(viewBinding.list) {
            adapter = navigationAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ListDividerDecoration(requireContext(), true))
        }

        viewModel.devices.observe(viewLifecycleOwner, this::renderDevices)
        viewModel.removeRequest.observe(viewLifecycleOwner, this::showDeactivatedDeviceToast)
        viewModel.errorState.observe(viewLifecycleOwner, this::showDeactivateDeviceError)
        // The dialog's confirmed deactivations are carried out here.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // begins again on the next start, so a stopped screen never calls removeDevice.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each request is destructured into its hardware id and display name. The name is
                // passed along so the success toast can show it.
                deactivationRequests.flow.collect { (hwId, name) -> viewModel.removeDevice(hwId, name) }
            }
        }
    }

    private fun renderDevices(state: ViewState<List<DomainDevicesViewModel.DevicePresentation>>) {
        // A state with null data, such as loading or error, shows an empty list rather than
        // keeping the old rows.
        navigationAdapter.items = state.data.orEmpty()
        // The adapter's whole list is replaced, so every row is redrawn.
        navigationAdapter.notifyDataSetChanged()
    }

    private fun showDeactivatedDeviceToast(name: String) {
        Toast.makeText(requireContext(), getString(R.string.device_deactivated, name), Toast.LENGTH_SHORT).show()
    }

    /**
     * The throwable is not inspected, so every failure shows the same message.
     */
    private fun showDeactivateDeviceError(error: Throwable) {
        Toast.makeText(requireContext(), R.string.device_deactivate_error, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.list.adapter = null
    }

    companion object {
        private val TAG = DomainDevicesFragment::class.simpleName
    }
}
