/*
 * Shows the launcher's splash on top of the start sequence's view model. It collects the view
 * model's state, starts the sequence once, and calls onReady whenever the state becomes Ready,
 * passing that state's onboarding. Under the logo it draws only the Error state: the error text
 * and, when the error allows it, a tappable retry that goes back to the view model. Every other
 * state shows the logo alone.
 */
package com.zenrorio.phoenix.ui.screen.launch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zenrorio.tricoloronline.mobile.R
import androidx.lifecycle.viewmodel.compose.viewModel
import org.koin.core.context.GlobalContext
import valvovia.StartSequenceViewModel
import valvovia.OnboardingConfig
import valvovia.StartSequenceViewModel.SplashState

/**
 * The splash: the logo while the start sequence runs, its error with a retry when it stops, and
 * [onReady] once the main screen may open (with the onboarding to show first, if any).
 */
@Composable
fun SplashScreen(onReady: (OnboardingConfig?) -> Unit, viewModel: StartSequenceViewModel = viewModel { GlobalContext.get().get<StartSequenceViewModel>() }) {
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so start runs once while the splash stays in composition and not on each
    // recomposition. If the splash leaves composition and returns, the sequence starts again.
    LaunchedEffect(Unit) { viewModel.start() }
    // Keyed on the state, so onReady fires once for each new state value. An equal state emitted
    // again does not relaunch the effect, but reaching Ready again after a retry calls onReady
    // again.
    LaunchedEffect(state) { (state as? SplashState.Ready)?.let { onReady(it.onboarding) } }

    val textStyle = TextStyle(color = Color.White)
    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.splash_background)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(painter = painterResource(R.drawable.splash_logo), contentDescription = stringResource(R.string.app_name))
        when (val current = state) {
            is SplashState.Error -> {
                // The text uses the plain message first, then the string resource, and falls back
                // to an empty string when neither is set.
                BasicText(
                    text = current.message ?: current.messageRes?.let { stringResource(it) } ?: "",
                    modifier = Modifier.padding(top = 24.dp).testTag("splash_error"),
                    style = textStyle,
                )
                // Retry is offered only when the error allows it; otherwise only the error text is
                // shown.
                if (current.retry) {
                    BasicText(
                        text = stringResource(R.string.retry),
                        modifier = Modifier.padding(top = 16.dp).testTag("splash_retry").clickable { viewModel.retry() },
                        style = textStyle,
                    )
                }
            }
            else -> Unit
        }
    }
}
