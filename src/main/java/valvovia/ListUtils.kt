package valvovia

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Renamed grab-bag of `bundleOf`, `mutableStateOf`, Koin's `parametersOf`, a permission check and
 * a click listener, and the blackout and expiry checks of a programme.
 */
object ListUtils {

    /** `androidx.core.os.bundleOf(*pairs)`. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** `mutableStateOf(value)`. */
    @JvmStatic
    fun <T> stateOf(value: T): MutableState<T> = mutableStateOf(value)

    @JvmStatic
    fun <T> createState(value: T): MutableState<T> = mutableStateOf(value)

    /** Koin's `parametersOf(value)`, for a definition that takes one injected parameter. */
    @JvmStatic
    fun wrap(value: Any?): ParametersHolder = parametersOf(value)

    @JvmStatic
    fun copyOf(value: Any?): ParametersHolder = parametersOf(value)

    /** `ContextCompat.checkSelfPermission(context, permission)`: 0 when granted. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /** `view.setOnClickListener(action)`. */
    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }

    /** A programme under a blackout of any kind (live, start-over or catch-up) is locked. */
    @JvmStatic
    fun isLocked(details: ContentDetails): Boolean = (details as MdsProgram).let {
        it.blackoutLive == true || it.blackoutStartOver == true || it.blackoutCatchUp == true
    }

    /** A programme whose expiry date (epoch ms, 0 = none) has passed. */
    @JvmStatic
    fun isExpired(details: ContentDetails): Boolean =
        (details as MdsProgram).expireDate.let { it > 0L && it < System.currentTimeMillis() }
}
