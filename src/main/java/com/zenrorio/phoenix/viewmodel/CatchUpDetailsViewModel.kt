/*
 * Loads catch-up programme details for whichever entity type the base view model holds and
 * assembles them into one VOD model. loadDetails picks the show and channel ids from the entity.
 * loadCatchUpDetails then runs the interactor calls in a fixed order. The film details come first
 * because they supply the show id that every later call uses. After that it fetches the channel
 * data, the VOD model, the show items and the staff, and writes them onto the model.
 */
package com.zenrorio.phoenix.viewmodel

import valvovia.PersonEntity
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import details.VodInfo
import filmdetails.FilmDetailsInteractor
import valvovia.MovieEntity
import valvovia.SearchCatchUp
import vod.VodModel

class CatchUpDetailsViewModel(
    entity: Entity,
    filmDetailsInteractor: FilmDetailsInteractor
) : BaseFilmViewModel(
    entity,
    filmDetailsInteractor
) {

    /**
     * Entity types other than the three handled return null. Missing ids are replaced by empty
     * strings, so a SearchCatchUp with a null channelId still requests channel data for "".
     */
    override suspend fun loadDetails(): VodModel? {
        return when (val film = film) {
            is MovieEntity -> loadCatchUpDetails(film.id, film.channelId ?: "")
            is SearchCatchUp -> loadCatchUpDetails(film.showId ?: "", film.channelId ?: "")
            is Entity.SearchEpg -> loadCatchUpDetails(film.showId ?: "", film.channelId ?: "")
            else -> {
                null
            }
        }
    }

    private suspend fun loadCatchUpDetails(
        id: String,
        channelId: String
    ): VodModel? {
        val catchUpDetails = filmDetailsInteractor.loadFilmDetails(id)
        val channelData = loadChannelData(channelId)
        val showId = catchUpDetails?.showId!!

        // If the interactor returns no model, the whole result is null and no show items or staff
        // are loaded.
        return filmDetailsInteractor.loadVodModel(showId, true)?.apply {
            isLoading = false
            this.showId = showId
            // VodInfo mixes three sources: the channel number and logo from the channel data, the
            // title, times and description from the catch-up details, and the id from the model
            // itself.
            vodInfo = VodInfo(
                channelData.channelNumber,
                catchUpDetails.title,
                catchUpDetails.startTime,
                catchUpDetails.endTime,
                catchUpDetails.description ?: "",
                channelData.channelLogo,
                this.id,
                showId
            )
            showItems = loadShowItems(showId)
            // Staff is loaded only when the model carries staff ids.
            staffIds?.let { ids ->
                staff = loadStaff(ids)
            }
        }
    }

    private suspend fun loadChannelData(channelId: String) =
        filmDetailsInteractor.loadChannelData(channelId)


    /**
     * A null or empty id skips the interactor call and leaves showItems null.
     */
    private suspend fun loadShowItems(showId: String?): List<Entity>? {
        return if (showId.isNullOrEmpty()) {
            null
        } else {
            filmDetailsInteractor.loadShowItems(showId)
        }
    }

    /**
     * Lookups run one after another. Null results are dropped, then people with an empty id or
     * name are removed, so three ids where one lookup fails and one name is empty yield one
     * person.
     */
    private suspend fun loadStaff(staffIds: List<String>): List<PersonEntity> {
        return staffIds.mapNotNull { staffId ->
            filmDetailsInteractor.loadPerson(staffId)
        }.filter { it.id.isNotEmpty() && it.name.isNotEmpty() }
    }
}
