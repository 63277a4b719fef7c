package valvovia

import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val START_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault())

/** A searched programme as the programme card shows it (its programme id is also its show id). */
fun ProgramEntity.asDisplayEvent(): EpgItem = displayEvent(
    MdsProgram(
        epgId ?: id, title, channelId ?: channel?.id.orEmpty(), startTime ?: 0L, endTime ?: 0L, description, iconUrl,
        programId.orEmpty(), rating, 0L, null, null, null, null, null, null, null,
    )
)

/** A home-page programme as the programme card shows it. */
fun HomePageProgram.asDisplayEvent(): EpgItem = displayEvent(
    MdsProgram(
        id, title, channelId ?: channel?.id.orEmpty(), startTime ?: showTime, endTime ?: 0L, description, posterUrl,
        showId.orEmpty(), ageRating, expirationTime ?: 0L, blackoutStartOver, blackoutLive, blackoutCatchUp,
        blackoutCatchUpStartTime, seasonNumber, episodeNumber, part,
    )
)

/** The card item of [program]: its start time, whether it has ended or airs now, and how far it is. */
private fun displayEvent(program: MdsProgram): EpgItem {
    val now = System.currentTimeMillis()
    val live = now in program.startTime until program.endTime
    val progress = if (live) (now - program.startTime) * 100f / (program.endTime - program.startTime) else null
    return EpgItemImpl(START_TIME.format(Instant.ofEpochMilli(program.startTime)), program, program.endTime <= now, live, progress)
}
