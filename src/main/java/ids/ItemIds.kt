package ids

/** Stable adapter ids of list items. */
object ItemIds {
    /** The id of the item [key] shown at [position]. */
    fun create(key: String, position: Int): Long = 31L * key.hashCode() + position
}
