package list

/** An item of a list adapter that has stable ids: its id at [position]. */
interface ListItem {
    fun getItemId(position: Int): Long
}
