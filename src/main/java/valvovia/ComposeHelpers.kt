package valvovia

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope as koinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/** Koin scope look-ups under the names the screens use; each hands on to Koin's `getKoinScope`. */
@OptIn(KoinInternalApi::class)
object ComposeHelpers {
    /** The Koin scope of [component]: its own scope when it has one, else the root scope. */
    @JvmStatic
    fun getKoinScope(component: ComponentCallbacks): Scope = component.koinScope()

    /** Same as [getKoinScope]. */
    @JvmStatic
    fun getScope(component: ComponentCallbacks): Scope = component.koinScope()

    /** Same as [getKoinScope]. */
    @JvmStatic
    fun scopeOf(component: ComponentCallbacks): Scope = component.koinScope()
}
