package valvovia

import android.view.View
import java.util.WeakHashMap

/**
 * Renamed static map of androidx.core's ViewCompat (views to their property animators), which R8
 * left read at the call sites it inlined; the callers only touch it.
 */
object ViewTags {
    @JvmField
    val views: WeakHashMap<View, Any> = WeakHashMap()

    @JvmField
    val registry: WeakHashMap<View, Any> = views
}
