/*
 * A data-class UI event that carries the EPG event; toString labels it ON_PLAY_ARCHIVE.
 */
package valvovia

import valvovia.UiPlayerEvents as UiEvent

/** Play archived EPG event */
data class PlayArchiveAction(
    val epgEvent: SortableParcelable
) : UiEvent {
    override fun toString(): String = "ON_PLAY_ARCHIVE(epgEvent=$epgEvent)"
}
