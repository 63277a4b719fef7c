package valvovia

import com.zenrorio.phoenix.core.model.ui.epg.EpgItem

/**
 * Posted on the EventBus when a programme card asks to watch: the [channel], and the programme
 * chosen, if any (none: the channel live); [tag] names the card that posted it.
 */
data class EventDialogAction(val channel: TvChannel, val eventItem: EpgItem?, val tag: String? = null)
