package valvovia

/** One category of the channel list: its name and its channel rows. */
data class ChannelSection(val name: String, val channels: List<ChannelItem>)
