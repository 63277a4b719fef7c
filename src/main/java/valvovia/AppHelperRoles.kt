package valvovia

import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.SeekMap
import kotlin.reflect.KType

// Roles of the R8-merged AppHelper whose library interfaces are not public (written with the members
// AppHelper implements).

/** A fragment view's visibility as the special effects of fragment transitions read it. */
enum class Visibility { VISIBLE, INVISIBLE, GONE }

/** Gives a reflected type. */
interface TypeSource { fun getType(): KType }

/** Checks a value and tells its size. */
interface ValueInspector {
    fun isValid(obj: Any?): Boolean
    fun getSize(obj: Any?): Int
}

/** Wraps a string into a value. */
interface StringWrapper { fun wrap(str: String): Any? }

/** Hears a scroll reach its limit and its progress. */
interface ScrollListener {
    fun onScrollLimit(i: Int, i1: Int, i2: Int, z: Boolean)
    fun onScrollProgress(i: Int, i1: Int, i2: Int, i3: Int)
}

/** Reads a value as a string. */
interface StringConverter { fun asString(obj: Any?): String? }

/** The neighbours of a node in a graph walk. */
interface IterableProvider { fun getItems(obj: Any?): Iterable<*> }

/** The seeker of a stream that cannot seek: reads nothing, seeks nowhere, an unseekable seek map. */
interface UnseekableSeeker {
    fun read(input: ExtractorInput): Long
    fun seek(j: Long)
    fun buildSeekMap(): SeekMap
}

/** The target action a purchase updates (the first commit's offers result generation). */
interface ActionInterface : android.os.Parcelable

/** A value ValueInspector accepts. */
interface Validatable
