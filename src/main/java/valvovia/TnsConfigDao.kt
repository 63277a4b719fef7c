package valvovia

/**
 * A channel's settings of the TNS (Mediascope) watch counter, one row of TnsConfigTable
 * (BigTvDatabase): the counter's account, its catalogue and video ids and the account's tmsec.
 */
class TnsConfig(
    val id: String,
    val catId: Int?,
    val vcId: Int?,
    val vcVersion: Int?,
    val accountName: String?,
    val tmSec: String?,
    val channelId: String?,
)

/** The counter settings BigTvCounterTracker keeps: stored all at once, read per channel. */
interface TnsConfigDao {
    suspend fun insertAll(items: List<TnsConfig>)

    suspend fun getByChannelId(channelId: String): TnsConfig?
}
