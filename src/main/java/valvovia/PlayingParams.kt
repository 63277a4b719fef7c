/*
 * Pairs a playback progress value with an optional sortable parcelable event.
 */
package valvovia

data class PlayingParams(
    val playingProgress: Float,
    val playingEvent: SortableParcelable?
)
