package valvovia

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The Application's coroutine scope (App.appScope); jobs launched here outlive any screen. */
class AppCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope
