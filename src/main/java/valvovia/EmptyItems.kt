package valvovia

import java.io.Serializable

/** Renamed kotlin.collections.EmptyList: the one shared empty read-only list. */
object EmptyItems : List<Nothing> by emptyList(), RandomAccess, Serializable {
    @JvmField
    val instance: EmptyItems = this

    override fun equals(other: Any?): Boolean = other is List<*> && other.isEmpty()

    override fun hashCode(): Int = 1

    override fun toString(): String = "[]"
}
