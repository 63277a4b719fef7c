package valvovia

/** A card whose access follows a channel's status: the channel (attached after loading) and the content id it is checked under. */
interface EntityWithStatus {
    var channel: TvChannel?

    fun getContentId(): String
}
