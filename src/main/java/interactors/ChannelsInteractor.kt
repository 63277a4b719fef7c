package interactors

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.runBlocking
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import valvovia.TvChannel
import valvovia.ChannelCatalog
import valvovia.ChannelItem
import valvovia.MdsProgram
import valvovia.Repository
import valvovia.RestCategory

/**
 * The channel list's categories (ChannelGroup is RestCategory) from the channel line-up, and the
 * list rows of channels with what they show now (from the guide's current programmes, loaded with
 * the categories).
 */
class ChannelsInteractor(private val catalog: ChannelCatalog, private val guide: Repository) {

    @Volatile
    private var currentPrograms: Map<String, List<MdsProgram>> = emptyMap()

    /** The categories loaded last; empty before the first load. */
    fun getChannelGroups(): List<RestCategory> = catalog.categoriesState.value.orEmpty()

    /** Loads the categories from the backend once per subscription. */
    fun observeChannelGroups(): Observable<List<RestCategory>> = Observable.fromCallable {
        runBlocking {
            val groups = catalog.load()
            guide.fetchAll()?.let { currentPrograms = it }
            groups
        }
    }

    /** [channels] as list rows with their current programme, as far as it is known. */
    fun mapChannels(channels: List<TvChannel>): List<ChannelItem> {
        val now = System.currentTimeMillis()
        return channels.map { channel ->
            val current = currentPrograms[channel.id]?.firstOrNull { it.startTime <= now && now < it.endTime }
                ?: return@map ChannelItem(channel)
            val span = (current.endTime - current.startTime).coerceAtLeast(1)
            ChannelItem(
                channel,
                current.name,
                "${TIME.format(Instant.ofEpochMilli(current.startTime))} – ${endTime(current)}",
                ((now - current.startTime) * 100 / span).toInt(),
                true,
            )
        }
    }

    /** A programme's end; one that runs to midnight ends at 24:00 (an all-day one reads 00:00 – 24:00). */
    private fun endTime(program: MdsProgram) =
        TIME.format(Instant.ofEpochMilli(program.endTime)).let { if (it == "00:00") "24:00" else it }

    private companion object {
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault())
    }
}
