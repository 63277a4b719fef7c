package valvovia

import java.io.Serializable

/** Renamed kotlin.collections.EmptyMap: the one shared empty read-only map. */
object EmptyMap : Map<Nothing, Nothing> by emptyMap(), Serializable {
    @JvmField
    val EMPTY: EmptyMap = this

    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()

    override fun hashCode(): Int = 0

    override fun toString(): String = "{}"
}
