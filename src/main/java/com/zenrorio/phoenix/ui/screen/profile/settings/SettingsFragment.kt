/*
 * Supplies a Compose view that renders SettingsScreen with the settings and navigation view
 * models. Each click builds a SettingsClickHandler from this fragment and the click value, then
 * invokes it.
 */
package com.zenrorio.phoenix.ui.screen.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.viewmodel.ProfileMonitoringViewModel
import valvovia.NavigationViewModel
import valvovia.SettingsClickHandler
import valvovia.creatingComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment() {

    val viewModel by viewModel<SettingsViewModel>()
    private val navigationViewModel by viewModel<NavigationViewModel>()
    val monitoring by viewModel<ProfileMonitoringViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        creatingComposeView {
            // A new handler is built for each click and invoked at once; the fragment keeps none
            // of them.
            SettingsScreen(
                viewModel = viewModel,
                navigationViewModel = navigationViewModel,
                click = { SettingsClickHandler(this, it).invoke() },
            )
        }
}
