package valvovia

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** A lifecycle-bound flow collection and a track selection shown for the log. */
object ArrayUtils {
    /** Collects [flow] with [action] while [owner] is at least STARTED. */
    @JvmStatic
    fun <T> collectInLifecycle(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        UiUtils.collectWhenStarted(owner, flow, action)

    /** A track selection for the log: its track indices in its group. */
    @JvmStatic
    fun toDisplayString(selection: androidx.media3.exoplayer.trackselection.ExoTrackSelection.Definition): String =
        "Definition(group=${selection.group.id}, tracks=${selection.tracks.contentToString()}, type=${selection.type})"
}
