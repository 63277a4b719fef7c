package valvovia

/** A row holder told that the card at [position] of its list was removed. */
interface ItemRemovalListener {
    fun onItemRemoved(position: Int)
}
