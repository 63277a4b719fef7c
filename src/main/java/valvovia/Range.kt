/*
 * A tagged item spanning start to end; start greater than end is rejected, start equal to end is
 * allowed.
 */
package valvovia

internal data class Range<T>(
    val item: T,
    val start: Int,
    val end: Int,
    val tag: String
) {
    init {
        if (start > end) {
            TextErrors.throwIllegalArgument("Reversed range is not supported")
        }
    }

    constructor(start: Int, end: Int, item: T) : this(item, start, end, "")
}
