/*
 * Builds the support screen of a fragment: a stateless list of lines and the wiring behind it.
 * ProfileSupportContent gets ProfileSupportViewModel and ProfileMonitoringViewModel from Koin. It
 * builds one SupportButtonClickHandler that reports analytics events and navigates to the about
 * and FAQ screens, and routes each button's SupportButtonAction through it. The view model's
 * support text is shown last, when it is not empty.
 */
package com.zenrorio.phoenix.ui.screen.profile.support

import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenrorio.tricoloronline.mobile.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.viewmodel.ProfileMonitoringViewModel
import valvovia.AnalyticsEvent
import valvovia.SupportButtonClickHandler
import valvovia.popBackStack

/** The support screen of [fragment]: back, writing and calling support, the about screen, the FAQ, and what to tell support. */
@Composable
fun ProfileSupportContent(fragment: Fragment) {
    // Navigates only if the current destination has that action. A second tap after the first
    // navigation finds no action and does nothing, rather than throwing.
    val navigate = { action: Int ->
        val controller = fragment.findNavController()
        if (controller.currentDestination?.getAction(action) != null) controller.navigate(action)
    }
    val viewModel = remember { fragment.getViewModel<ProfileSupportViewModel>() }
    val monitoring = remember { fragment.getViewModel<ProfileMonitoringViewModel>() }
    val context = fragment.requireContext()
    // Writing and calling support (reported to the statistics), the FAQ and the about screen.
    val onAction = remember {
        // The handler is remembered once, so the domain code and device model are read only on the
        // first composition.
        SupportButtonClickHandler(
            { event: AnalyticsEvent -> monitoring.onProfileEvent(event) }, context,
            { navigate(R.id.actionToAboutFragment) }, { navigate(R.id.actionToFaqFragment) },
            DrmManager.getDomainCode(), Build.MODEL,
            { Toast.makeText(context, R.string.email_no_account_text, Toast.LENGTH_SHORT).show() },
        )
    }
    // Back pops the fragment directly, and the four actions go through onAction. getSupportText is
    // called again on every recomposition.
    ProfileSupportScreen({ fragment.popBackStack() }, { onAction(SupportButtonAction.About) }, { onAction(SupportButtonAction.Faq) }, viewModel.getSupportText(),
        { onAction(SupportButtonAction.Email) }, { onAction(SupportButtonAction.Phone) })
}

/**
 * Every click is a parameter. The email and call defaults do nothing, and an empty supportText
 * draws no line.
 */
@Composable
fun ProfileSupportScreen(onBack: () -> Unit, onAbout: () -> Unit, onFaq: () -> Unit, supportText: String = "", onEmail: () -> Unit = {}, onCall: () -> Unit = {}) {
    Column(Modifier.padding(16.dp)) {
        BasicText(stringResource(R.string.faq_back), Modifier.clickable(onClick = onBack).padding(vertical = 8.dp))
        BasicText(stringResource(R.string.support_title), Modifier.padding(vertical = 8.dp))
        BasicText(stringResource(R.string.support_email), Modifier.clickable(onClick = onEmail).padding(vertical = 8.dp))
        BasicText(stringResource(R.string.support_call), Modifier.clickable(onClick = onCall).padding(vertical = 8.dp))
        BasicText(stringResource(R.string.support_faq), Modifier.clickable(onClick = onFaq).padding(vertical = 8.dp))
        BasicText(stringResource(R.string.support_about), Modifier.clickable(onClick = onAbout).padding(vertical = 8.dp))
        supportText.takeIf { it.isNotEmpty() }?.let { BasicText(it, Modifier.padding(vertical = 8.dp)) }
    }
}
