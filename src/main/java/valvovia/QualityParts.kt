package valvovia

import android.util.Size
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass

/*
 * What the ads player's track selector (QualityMenuController, a media3 DefaultTrackSelector)
 * calls and the first commit does not hold: written from its calls.
 */

/** A choice of the player's settings the track selector reads when it selects ([reference]). */
open class ReferenceHolder(@JvmField val reference: AtomicReference<Any?> = AtomicReference(null))

/** The chosen video quality (a [QualityTrack]). */
class ChangeConfig : ReferenceHolder()

/** The chosen audio or subtitle track (a [TrackPreference]). */
class AudioSupplierHolder : ReferenceHolder()

/** An audio or subtitle track the user chose: its language and its name (the format's label). */
data class TrackPreference(val language: String?, val name: String?)

/** A track as the settings see it ([format]), with its group and its index in the group. */
class TypedTrack<T>(val format: T, val group: TrackGroup, val index: Int) {
    override fun toString(): String = "TypedTrack($format, index=$index)"
}

/** The track groups of each renderer. */
internal val MappedTrackInfo.trackGroup: List<TrackGroupArray> get() = (0 until rendererCount).map(::getTrackGroups)

/** A track selection of [type] (a C.TRACK_TYPE_*): the [tracks] of [group]. */
internal fun SelectionOverride(type: Int, group: TrackGroup, tracks: IntArray): ExoTrackSelection.Definition =
    ExoTrackSelection.Definition(group, tracks, type)

/** The log call sites of the track selector (their lines are log-only). */
internal val logger: Logger get() = Logger

object TrackUtils {
    /** The first renderer of [type] (a C.TRACK_TYPE_*) with tracks, or null. */
    fun findTrackIndex(info: MappedTrackInfo, type: Int): Int? =
        (0 until info.rendererCount).firstOrNull { info.getRendererType(it) == type && info.getTrackGroups(it).length > 0 }

    fun asSequence(groups: TrackGroupArray): Sequence<TrackGroup> = (0 until groups.length).asSequence().map(groups::get)

    /** The tracks of [groups] as [cls] (video qualities: [QualityTrack]); others are left out. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> filterByClass(groups: Sequence<TrackGroup>, cls: KClass<T>): List<TypedTrack<T>> =
        groups.flatMap { group ->
            (0 until group.length).asSequence().mapNotNull { index ->
                val format = group.getFormat(index)
                val typed: Any? = when (cls) {
                    QualityTrack::class -> if (format.width > 0 && format.height > 0) {
                        QualityTrack(format.label, format.bitrate, Size(format.width, format.height))
                    } else {
                        null
                    }
                    TrackPreference::class -> TrackPreference(format.language, format.label)
                    else -> null
                }
                (typed as T?)?.let { TypedTrack(it, group, index) }
            }
        }.toList()

    fun toLogString(group: TrackGroup): String =
        (0 until group.length).joinToString(prefix = "TrackGroup(id=${group.id}, ", postfix = ")") { Format.toLogString(group.getFormat(it)) }
}
