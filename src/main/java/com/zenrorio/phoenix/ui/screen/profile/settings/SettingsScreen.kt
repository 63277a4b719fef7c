/*
 * Draws the settings list and connects it to two view models. NavigationViewModel's commands and
 * the one-off SettingsEvents are collected in LaunchedEffects keyed on their view model. Each
 * event is turned into the caller's click code. viewModel.onStart runs on every ON_START. The
 * question about turning the PIN off is drawn inline while state.dialog is true.
 */
package com.zenrorio.phoenix.ui.screen.profile.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.findNavController
import com.zenrorio.tricoloronline.mobile.R
import valvovia.NavigationViewModel

/**
 * The settings of [viewModel]; where [navigationViewModel]'s commands lead goes to this screen's NavController.
 * The clicks go to [click] with SettingsClickHandler's action: 0 mobile data, 1 the PIN switch, 2 my devices,
 * 3 installing a PIN, 4 turning it off.
 */
@Composable
internal fun SettingsScreen(viewModel: SettingsViewModel, navigationViewModel: NavigationViewModel, click: (Int) -> Unit) {
    val view = LocalView.current
    LaunchedEffect(navigationViewModel) {
        navigationViewModel.commands.collect { command ->
            val controller = view.findNavController()
            val id = command.id
            // A command is followed only if its id is an action of the current destination or a
            // node of that destination's parent graph. Any other command is dropped, so navigate
            // never gets an id it would reject with an exception.
            if (controller.currentDestination?.getAction(id) != null || controller.currentDestination?.parent?.findNode(id) != null) controller.navigate(id, command.args)
        }
    }
    LaunchedEffect(viewModel) {
        viewModel.events.collect {
            when (it) {
                // The events become the same click codes the rows send, so the caller handles taps
                // and events in one place.
                SettingsViewModel.SettingsEvent.InstallPin -> click(3)
                SettingsViewModel.SettingsEvent.TurnOffPin -> click(4)
            }
        }
    }
    LifecycleEventEffect(Lifecycle.Event.ON_START) { viewModel.onStart() }
    val state by viewModel.state.collectAsState()
    Column(Modifier.padding(16.dp)) {
        // Back pops the NavController found from the hosting view.
        BasicText(stringResource(R.string.faq_back), Modifier.clickable { view.findNavController().popBackStack() }.padding(vertical = 8.dp))
        BasicText(stringResource(R.string.settings_title), Modifier.padding(vertical = 8.dp))
        SettingsSwitch(R.string.settings_allow_mobile, state.allowMobileData) { click(0) }
        SettingsSwitch(R.string.settings_protect_child, state.protectChild) { click(1) }
        BasicText(stringResource(R.string.my_devices), Modifier.clickable { click(2) }.padding(vertical = 8.dp))
        if (state.dialog) {
            BasicText(stringResource(R.string.settings_pin_off_question), Modifier.padding(vertical = 8.dp))
            BasicText(stringResource(R.string.action_cancel), Modifier.clickable(onClick = viewModel::dismissDialog).padding(vertical = 8.dp))
            // Confirming closes the question and emits TurnOffPin, which reaches click(4) through
            // the collector above.
            BasicText(stringResource(R.string.settings_pin_off), Modifier.clickable(onClick = viewModel::confirmPinDeactivation).padding(vertical = 8.dp))
        }
    }
}

@Composable
private fun SettingsSwitch(title: Int, checked: Boolean, onChange: () -> Unit) {
    // Each switch is drawn as text: the title, a colon and an on/off mark. toggleable with
    // Role.Switch gives it switch semantics. onChange ignores the new value; the caller flips the
    // setting.
    val mark = stringResource(if (checked) R.string.settings_on else R.string.settings_off)
    BasicText(
        stringResource(title) + ": " + mark,
        Modifier.toggleable(checked, role = Role.Switch) { onChange() }.padding(vertical = 8.dp),
    )
}
