/*
 * A single function object that does two jobs, picked by kind. Kind 0 turns a DataItem into a
 * RestCategory and looks up its related channels by id in items. Any other kind returns whether
 * items contains a ChannelItem's channelId. Both jobs read the shared items list, which must be
 * non-null for the second kind.
 */
package valvovia

class EpisodeMapper(val kind: Int, val items: List<*>?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val obj: Any
        val parent = items
        when (kind) {
            0 -> {
                val f = p1 as DataItem
                val rawId = f.id
                val attributes = f.attributes
                val id = rawId ?: ""
                val relationships = f.relationships
                val data = relationships?.relationshipData?.data
                val channels = if (data != null) {
                    // Related ids with no matching DataItem in items are dropped, and a null items
                    // list drops them all. The raw category id, which may be null, goes to
                    // ChannelConverter along with each channel.
                    data.mapNotNull { dataDto ->
                        val channel = parent?.find { (it as DataItem).id == dataDto.id } as DataItem?
                        if (channel != null) {
                            ChannelConverter.toChannel(channel, dataDto.meta?.value, rawId)
                        } else {
                            null
                        }
                    }
                } else {
                    emptyList()
                }
                // Missing attributes default to position -1 and to an empty name and type. A null
                // id becomes "".
                return RestCategory(
                    attributes?.position ?: -1,
                    id,
                    attributes?.name ?: "",
                    attributes?.type ?: "",
                    channels
                )
            }
            else -> {
                val channelItem = p1 as ChannelItem
                obj = java.lang.Boolean.valueOf(parent!!.contains(channelItem.channelId))
                return obj
            }
        }
    }
}
