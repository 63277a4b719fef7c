/*
 * Shows the About screen as a list of buttons built by AboutAdapter, whose clicks come back to
 * onItemClick and open either a license page in LicenseActivity or the rate-app dialog. The
 * version text comes from the injected view model and is pushed into the adapter each time the
 * view is created.
 */
package com.zenrorio.phoenix.ui.screen.profile.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity
import com.zenrorio.phoenix.util.statistics.rateapp.RateAppOpenCode
import com.zenrorio.tricoloronline.mobile.R
import license.LicenseType
import valvovia.AboutAdapter
import valvovia.AnalyticsEvent
import valvovia.FmtAboutBinding
import valvovia.handleBackPressed
import valvovia.hidePlayer
import valvovia.navigate
import valvovia.popBackStack
import valvovia.ToRateAppDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject

class AboutFragment : Fragment(R.layout.fmt_about) {

    private val viewBinding: FmtAboutBinding by viewBinding(FmtAboutBinding::bind)

    private val buttonsAdapter = AboutAdapter(::onItemClick)

    private val aboutViewModel: AboutViewModel by inject()

    private val viewModel by parentViewModel<EventQueueViewModel>()

    val screenShownEvent = AnalyticsEvent.UiAboutAppScreenShown

    /**
     * Registered in the property initializer because the Activity Result API only accepts
     * registration before the fragment is created; the license screen's result is not read.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hidePlayer(this, true)
        viewBinding.pageHeader.handleBackPressed(this::popBackStack)
        viewBinding.container.adapter = buttonsAdapter
        buttonsAdapter.version = aboutViewModel.appVersion
    }

    /**
     * A click on the version row is ignored, and the two document buttons share openLicense,
     * differing only in the LicenseType passed.
     */
    private fun onItemClick(viewType: AboutAdapter.ButtonType) {
        when (viewType) {
            AboutAdapter.ButtonType.UserAgreement -> openLicense(LicenseType.USER_AGREEMENT)
            AboutAdapter.ButtonType.PrivacyPolicy -> openLicense(LicenseType.PRIVACY_POLICY)
            AboutAdapter.ButtonType.RateApp -> navigate(ToRateAppDialog(RateAppOpenCode.Profile))
            AboutAdapter.ButtonType.Version -> Unit
        }
    }

    /**
     * The LicenseType travels as an extra under the key "LICENSE_TYPE", so the receiving activity
     * must read that same key.
     */
    private fun openLicense(type: LicenseType) =
        resultLauncher.launch(Intent(requireContext(), LicenseActivity::class.java).putExtra("LICENSE_TYPE", type))
}
