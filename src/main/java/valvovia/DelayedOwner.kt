package valvovia

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import kotlin.reflect.KProperty0
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fade of a player overlay: whether its components are shown or faded out, the timer that
 * fades them [FADE_DELAY] after the last tap, and the states each component hears on the way.
 * [onFadedChanged] hears each change (the overlay's motion scene follows it).
 */
class DelayedOwner(
    val componentsProperty: KProperty0<List<TouchOverlayListener>>,
    private val onFadedChanged: (Boolean) -> Unit,
) {
    val scope = MainScope()
    val appearInterpolator = DecelerateInterpolator()
    val disappearInterpolator = AccelerateInterpolator()
    var transitionJob: Job? = null
    var fadeJob: Job? = null

    private var faded = false

    /** Whether the overlay has faded out (a tap then only shows it). */
    fun isFadeOutHappened(): Boolean = faded

    /** Fades the overlay out ([value] true) or shows it; a shown overlay fades again after the delay. */
    fun setFadedState(value: Boolean) {
        if (faded != value) {
            faded = value
            val components = componentsProperty.get()
            components.forEach { it.onStateChanged(if (value) OverlayState.FadingOut else OverlayState.FadingIn) }
            onFadedChanged(value)
            components.forEach { it.onStateChanged(if (value) OverlayState.Hidden else OverlayState.Shown) }
        }
        if (value) fadeJob?.cancel() else restartFade()
    }

    /** Hands the current state to the components again, without a transition. */
    fun resetState() {
        componentsProperty.get().forEach { it.onStateChanged(if (faded) OverlayState.Hidden else OverlayState.Shown) }
        onFadedChanged(faded)
    }

    /** Shows the overlay again; [restartTimer] starts its fade delay anew. */
    fun restoreState(restartTimer: Boolean) {
        setFadedState(false)
        if (!restartTimer) fadeJob?.cancel()
    }

    /** Fades the overlay out once it has stood shown for [FADE_DELAY]. */
    suspend fun fadeOutLater() {
        delay(FADE_DELAY)
        setFadedState(true)
    }

    private fun restartFade() {
        fadeJob?.cancel()
        fadeJob = scope.launch { fadeOutLater() }
    }

    companion object {
        val TRANSITION_DURATION: Duration = 300.milliseconds

        val FADE_DELAY: Duration = 5.seconds
    }
}
