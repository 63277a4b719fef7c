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
 * Renamed grab-bag of Kotlin collection/sequence functions (kotlin.collections, kotlin.sequences),
 * `bundleOf`, `mutableStateOf`, Koin's `parametersOf` and a permission check.
 */
object ListUtils {

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)

    @JvmStatic
    fun <T> asList(array: Array<T>): List<T> = array.asList()

    /** Adds every element of [source] to [target] (`target.addAll(source)`). */
    @JvmStatic
    fun <T> copyInto(source: Iterable<T>, target: MutableCollection<in T>): Boolean = target.addAll(source)

    /**
     * Removes in place every element for which [predicate] gives [removeMatching] (Kotlin's
     * removeAll / retainAll on a mutable list).
     */
    @JvmStatic
    fun <T> filterInPlace(list: MutableList<T>, removeMatching: Boolean, predicate: (T) -> Boolean): Boolean =
        list.removeAll { predicate(it) == removeMatching }

    @JvmStatic
    fun <T> filter(sequence: Sequence<T>, predicate: (T) -> Boolean): Sequence<T> = sequence.filter(predicate)

    @JvmStatic
    fun <T> select(sequence: Sequence<T>, predicate: (T) -> Boolean): Sequence<T> = sequence.filter(predicate)

    @JvmStatic
    fun <T, R> transform(sequence: Sequence<T>, mapper: (T) -> R): Sequence<R> = sequence.map(mapper)

    @JvmStatic
    fun <T, R> map(sequence: Sequence<T>, mapper: (T) -> R): Sequence<R> = sequence.map(mapper)

    @JvmStatic
    fun <T, R> mapEach(sequence: Sequence<T>, mapper: (T) -> R): Sequence<R> = sequence.map(mapper)

    @JvmStatic
    fun <T> distinct(sequence: Sequence<T>): Sequence<T> = sequence.distinct()

    @JvmStatic
    fun <T> toList(sequence: Sequence<T>): List<T> = sequence.toList()

    @JvmStatic
    fun <T> toArrayList(sequence: Sequence<T>): ArrayList<T> = sequence.toCollection(ArrayList())

    /**
     * `sequence.joinToString(separator, prefix)`; [mask] is the default-argument mask of the
     * compiled call (the other joinToString arguments keep their defaults).
     */
    @JvmStatic
    fun <T> join(sequence: Sequence<T>, separator: CharSequence, prefix: CharSequence?, mask: Int): String =
        sequence.joinToString(separator, prefix ?: "")

    /** Last element of the progression start..end with [step] (kotlin.internal.getProgressionLastElement). */
    @JvmStatic
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
        fun mod(a: Int, b: Int): Int = ((a % b) + b) % b
        return when {
            step > 0 -> if (start >= end) end else end - mod(mod(end, step) - mod(start, step), step)
            step < 0 -> if (start <= end) end else end + mod(mod(start, -step) - mod(end, -step), -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }

    /** Kotlin's count() on more than Int.MAX_VALUE elements. */
    @JvmStatic
    fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")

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
