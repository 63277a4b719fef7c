package valvovia

import android.view.View

/** Renamed view helper. */
object ChannelFactory {

    /** A click listener that lets through one click at a time (ViewExtensions.setOnDebouncedClick). */
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) = ViewExtensions.setOnDebouncedClick(view) { action(it) }
}
