package com.zenrorio.phoenix.ui.screen.profile.settings.devices

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenrorio.tricoloronline.mobile.R

import valvovia.EdgeToEdge
import valvovia.EmptyEventParams
import valvovia.FmtDomainDevicesBinding
import valvovia.ListDividerDecoration
import valvovia.OptionsAdapter
import valvovia.ProfileScreenTracker
import valvovia.navigate
import valvovia.popBackStack
import valvovia.setNavigationClick
import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class DomainDevicesFragment : Fragment(R.layout.fmt_domain_devices) {

    /**
     * Created with the fragment rather than the view, so it outlives view recreation; w() detaches
     * it from the list.
     */
    private val navigationAdapter = OptionsAdapter(this::navigate)
    private val viewBinding by viewBinding(FmtDomainDevicesBinding::bind)

    private val viewModel by viewModel<DomainDevicesViewModel>()

    /**
     * Kept in a view model so isShown survives configuration changes and the screen event is not
     * tracked again on rotation.
     */
    private val screenTracker by viewModel<ProfileScreenTracker>()

    override fun E() {
        G = true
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
        EdgeToEdge.applyFragmentInsets(this, isAppBarLayoutLifted = false)
        setNavigationClick(viewBinding.toolbar, this::popBackStack)

        with(viewBinding.list) {
            adapter = navigationAdapter
            layoutManager = LinearLayoutManager(N())
            addItemDecoration(ListDividerDecoration(N(), true))
        }

        // Observing with viewLifecycleOwner stops delivery with the view and avoids duplicate
        // observers when the view is recreated.
        viewModel.deviceList.observe(viewLifecycleOwner, this::renderDevices)
        viewModel.deviceFeedbackShown.observe(viewLifecycleOwner, this::showDeactivatedDeviceToast)
        viewModel.deviceErrorShown.observe(viewLifecycleOwner, this::showDeactivateDeviceError)
    }

    override fun w() {
        G = true
        // Drops the list's reference to the fragment-scoped adapter, so the adapter no longer
        // points at this view's RecyclerView.
        viewBinding.list.adapter = null
    }

    companion object {
        private val TAG = DomainDevicesFragment::class.simpleName
    }
}
