/*
 * Keeps a button locked and relabelled while a countdown is pending, refreshing once a second,
 * then restores its plain text and enables it when the time is up.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import android.widget.Button
import java.util.concurrent.CancellationException
import jg.c_2
import jg.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import resources.StringIds

class CountdownTickCoroutine(
    private val scope: CoroutineScope,
    private val countdown: d_2,
    private val button: Button,
    private val text: CharSequence,
    private val fragment: AuthenticationFragment
) {
    /**
     * Loops while the given scope is active; the finished branch leaves early by throwing
     * CancellationException, which coroutines treat as cancellation rather than failure.
     */
    suspend operator fun invoke() {
        while (scope.isActive) {
            // remaining is computed on each pass from d_2.C() and countdown, so the label follows
            // the current time rather than counting ticks.
            val remaining = c_2.b(d_2.C(), countdown)
            // A positive comparison against c_2.d keeps the button disabled; the format string
            // receives the base text plus remaining.C() and remaining.I().
            if (remaining.c(c_2.d) > 0) {
                button.isEnabled = false
                button.text = fragment.getString(
                    StringIds.textWithCountdown,
                    text,
                    remaining.C(),
                    remaining.I()
                )
            } else {
                button.isEnabled = true
                button.text = text
                // Ends the repeatOnLifecycle block once the countdown has elapsed
                throw CancellationException()
            }
            // Pause of one second between refreshes; delay is cancellable, so cancelling the
            // coroutine ends the wait at once.
            delay(1000)
        }
        // Reached only after the loop sees the scope inactive.
        scope.cancel()
    }
}
