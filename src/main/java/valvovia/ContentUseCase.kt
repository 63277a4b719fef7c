/*
 * Builds a catch-up film description for a supported entity. The dates give the program id used to
 * load the item, and the channel summary gives its playback URL. Ratings and filtered persons are
 * then attached.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.player.vod.CatchUpVideoEvent

class ContentUseCase(
    entity: Entity,
    repository: ContentDetailsRepository
) : BaseUseCase(entity, repository) {

    suspend fun fetchContent(
        contentId: String,
        channelId: String
    ): FilmDescriptionModel? {

        val dates = repository.fetchDates(contentId)
        val summary = repository.fetchSummary(channelId)
        // Dates and their program id are required here; a null at either point throws rather than
        // returning null.
        val mediaId = dates?.programId!!

        // A missing item returns null before any tag or person lookup.
        val model = repository.fetchItem(mediaId, vertical = true)
            ?: return null

        model.apply {
            isCatchUp = true
            showId = dates.programId
            vodPlayerData = CatchUpVideoEvent(
                videoUrl = summary.catchUpUrl,
                startTime = dates.startTime,
                endTime = dates.endTime,
            )
            // An empty media id skips the tag lookup and leaves ratings null.
            ratings = if (mediaId.isNotEmpty()) {
                repository.fetchTags(mediaId)
            } else null
        }

        model.staffIds?.let { list ->
            model.persons = collectValidPersons(list)
        }

        return model
    }

    suspend fun collectValidPersons(ids: List<String>): List<PersonEntity> =
        ids.mapNotNull { repository.fetchPerson(it) }
            .filter { it.id.isNotEmpty() && it.name.isNotEmpty() }

    /**
     * Movies use their own id as the content id, and the other two types use programId. Null ids
     * become empty strings, and any other entity gives null.
     */
    override suspend fun invoke(): FilmDescriptionModel? = when (val item = entity) {

        is MovieEntity -> fetchContent(
            contentId = item.id,
            channelId = item.channelId.orEmpty()
        )

        is SearchCatchUp -> fetchContent(
            contentId = item.programId.orEmpty(),
            channelId = item.channelId.orEmpty()
        )

        is ProgramEntity -> fetchContent(
            contentId = item.programId.orEmpty(),
            channelId = item.channelId.orEmpty()
        )

        else -> null
    }
}
