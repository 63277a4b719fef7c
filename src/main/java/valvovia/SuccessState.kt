/*
 * Holds loaded feeds and a refreshing flag; its string form is labelled Content.
 */
package valvovia

data class SuccessState(
    val feeds: List<*>,
    val refreshing: Boolean
) : FeedState {
    override fun toString(): String = "Content(feeds=$feeds, refreshing=$refreshing)"
}
