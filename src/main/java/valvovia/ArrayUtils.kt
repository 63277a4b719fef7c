package valvovia

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Renamed kotlin.collections array functions and a lifecycle-bound flow collection. */
object ArrayUtils {
    @JvmStatic
    fun <T> asList(array: Array<out T>): List<T> = array.asList()

    @JvmStatic
    fun <T> asSequence(array: Array<out T>): Sequence<T> = array.asSequence()

    @JvmStatic
    fun <T> toList(array: Array<out T>): List<T> = array.toList()

    @JvmStatic
    fun <T> toSet(array: Array<out T>): Set<T> = array.toSet()

    /** `array.first()`: NoSuchElementException when empty. */
    @JvmStatic
    fun <T> first(array: Array<out T>): T = array.first()

    /** `array.indexOf(element)`, -1 when absent. */
    @JvmStatic
    fun <T> indexOf(array: Array<out T>, element: T): Int = array.indexOf(element)

    /** Collects [flow] with [action] while [owner] is at least STARTED. */
    @JvmStatic
    fun <T> collectInLifecycle(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        UiUtils.collectWhenStarted(owner, flow, action)

    /** A track selection for the log: its track indices in its group. */
    @JvmStatic
    fun toDisplayString(selection: androidx.media3.exoplayer.trackselection.ExoTrackSelection.Definition): String =
        "Definition(group=${selection.group.id}, tracks=${selection.tracks.contentToString()}, type=${selection.type})"
}
