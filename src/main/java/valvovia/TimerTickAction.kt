package valvovia

/**
 * One tick of [ChannelAnalytics.startTimer] (every 30 seconds while the channel plays): reports
 * the channel as watched, with the buffering since the last report.
 */
class TimerTickAction(
    private val analytics: ChannelAnalytics,
    private val channel: TvChannel,
) : suspend (Long) -> Unit {
    override suspend fun invoke(tick: Long) = analytics.onChannelWatched(channel)
}
