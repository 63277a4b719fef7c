/*
 * Runs the countdown tick loop whenever the lifecycle owner is at least in the given state,
 * stopping it when the owner drops below that state and starting a fresh loop on return.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import jg.d_2
import kotlinx.coroutines.CoroutineScope

class StartCountdownCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val countdown: d_2,
    private val button: Button,
    private val text: CharSequence,
    private val fragment: AuthenticationFragment
) {
    /**
     * repeatOnLifecycle suspends the caller until its coroutine is cancelled, restarting the block
     * each time the owner re-enters state; the tick loop checks the outer scope, not the block's
     * own scope.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(state) {
            // The tick loop watches the outer scope, not the one repeatOnLifecycle provides
            CountdownTickCoroutine(scope, countdown, button, text, fragment).invoke()
        }
    }
}
