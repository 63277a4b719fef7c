package valvovia

/** What a channel cell ([ChannelViewHolder]) hands its channel to when tapped. */
fun interface ChannelItemListener {
    fun onChannelClick(item: ChannelItem)
}
