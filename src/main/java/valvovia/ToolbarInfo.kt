package valvovia

/** The player toolbar's texts: the content's name and its second line (an episode's name). */
data class ToolbarInfo(val title: String, val subtitle: String)

/** The player toolbar's side of its screen: its back button. */
fun interface ToolbarInteractor {
    fun onBackClicked()
}
