package valvovia

/**
 * The channels' current programmes ([TimedCacheRepository]): one programme by channel id, loaded
 * whole, refreshed where a programme has ended, and a channel's programmes of a span.
 */
interface ChannelProgrammes {
    fun getItem(id: String): MdsProgram?

    suspend fun refreshExpired()

    suspend fun loadCache()

    suspend fun loadSchedule(channelId: String, from: Long, to: Long): List<MdsProgram>
}
