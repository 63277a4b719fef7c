package valvovia

/** Listener of the player toolbar's icons: its back button. */
fun interface ToolbarIconClickListener {
    fun onBackButtonClicked()
}
