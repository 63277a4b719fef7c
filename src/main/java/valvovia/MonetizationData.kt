/*
 * Pairs a display text with an integer color value.
 */
package valvovia

data class MonetizationData(val text: String, val color: Int)
