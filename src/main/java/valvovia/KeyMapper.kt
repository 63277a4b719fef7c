package valvovia

/** The identity of a list entry for the list diffs: equal keys mean the same entry. */
fun interface KeyMapper {
    fun get(item: Any): Any?

    companion object {
        /** Channel sections by name, channel rows by channel id. */
        @JvmField
        val INSTANCE = KeyMapper { item -> if (item is ChannelSection) item.name else (item as ChannelItem).channelId }
    }
}
