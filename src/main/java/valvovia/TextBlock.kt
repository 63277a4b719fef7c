/*
 * Holds a title number and an optional subtitle string.
 */
package valvovia

data class TextBlock(
    val title: Int,
    val subTitle: String?,
) {
}
