/*
 * Each time the final T runs, it calls the base T, then registers a new BackPressedCallback
 * wrapping the host's back dispatcher.
 */
package androidx.navigation.fragment.compose

import valvovia.BackDispatcher
import valvovia.BackPressedCallback
import valvovia.BaseFragment
import valvovia.ScreenContext

open class ComposableNavHostFragment : BaseFragment() {
    final override fun T(state: ScreenContext) {
        super.T(state)

        val dispatcher: BackDispatcher = state.host.dispatcher
        dispatcher.addCallback(BackPressedCallback(dispatcher))
    }
}
