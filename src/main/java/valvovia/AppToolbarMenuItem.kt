/*
 * Describes one toolbar menu entry: its icons, toggle state, tag and click callbacks.
 */
package valvovia

data class AppToolbarMenuItem(
    val icon: Int?,
    val onIcon: Int? = null,
    val toggleable: Boolean = true,
    val isChecked: Boolean = false,
    val tag: String? = null,
    val onCLick: (AppToolbarMenuItem) -> Unit,
    val onLongClick: (() -> Unit)? = null
)
