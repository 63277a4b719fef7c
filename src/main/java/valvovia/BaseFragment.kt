package valvovia

import com.google.android.material.snackbar.Snackbar

/**
 * The app's screen base: a fragment inflating [contentLayoutId] that can show and hide the shared
 * loading indicator (see [BaseLoadingFragment]).
 */
abstract class BaseFragment(contentLayoutId: Int) : BaseLoadingFragment(contentLayoutId) {

    /** Each start opens the screen again: [onScreenStart], then [onResumeSeries]. */
    override fun onStart() {
        super.onStart()
        onScreenStart()
        onResumeSeries()
    }

    /** The screen started (shown); screens report it here. */
    open fun onScreenStart() = Unit

    /** The screen started; screens begin their interaction tracking here. */
    open fun onResumeSeries() = Unit

    /** Shows [message] in a snack bar at the bottom of the screen (nothing without a view). */
    fun showSnakeBar(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }
}
