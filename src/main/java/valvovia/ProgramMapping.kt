package valvovia

import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import retrofit2.Response
import xc.apiError

/** The programmes of a guide answer of the Mds backend (`programs` resources), in start order. */
fun Response<EntityResponse>.toPrograms(): List<MdsProgram> {
    val body = body()
    if (!isSuccessful || body == null) throw apiError()
    return body.data.orEmpty().filter { it.type == "programs" }.map { it.toProgram() }.sorted()
}

/** A `programs` resource as the app's programme; times are epoch milliseconds. */
fun DataItem.toProgram(): MdsProgram {
    val a = attributes
    fun millis(value: String?) = value?.let { UiUtils.parseInstant(it)?.toEpochMilli() }
    return MdsProgram(
        id = id.orEmpty(),
        name = a?.name,
        channelId = relationships?.channel?.data?.id.orEmpty(),
        startTime = millis(a?.startTime) ?: 0L,
        endTime = millis(a?.endTime) ?: 0L,
        description = a?.description,
        posterUrl = a?.posterUrl,
        showId = relationships?.show?.data?.id.orEmpty(),
        ageRating = a?.ageRating,
        expireDate = millis(a?.catchupExpireTime) ?: 0L,
        blackoutStartOver = a?.blackoutStartOver,
        blackoutLive = a?.blackoutLive,
        blackoutCatchUp = a?.blackoutCatchUp,
        blackoutCatchUpStartTime = millis(a?.blackoutCatchUpStartTime),
        seasonNumber = a?.seasonNumber,
        episodeNumber = a?.episodeNumber,
        part = a?.part,
    )
}

/** A `programs` resource as a programme card (deep links): its ids, channel id, times, poster, description and age rating. */
fun DataItem.toMovieItem(): ProgramEntity {
    val program = toProgram()
    return ProgramEntity(
        program.id, program.name, null, program.id, program.id, program.channelId.ifEmpty { null }, null,
        program.startTime, program.endTime, program.posterUrl, program.description, program.ageRating,
    )
}
