package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

/**
 * A programme of the TV guide as a card (search results, deep links, the EPG group feed): its
 * programme and EPG ids, its channel (looked up after loading, null when the line-up has none),
 * its airing time (epoch ms), icon, and the description and age rating loaded with its details.
 */
@Parcelize
data class ProgramEntity(
    override val id: String,
    override val title: String?,
    override val position: Int?,
    val programId: String?,
    val epgId: String?,
    val channelId: String?,
    var channel: TvChannel?,
    val startTime: Long?,
    val endTime: Long?,
    val iconUrl: String?,
    var description: String?,
    var rating: Int?,
    /** "program_group" for a search result standing for several airings (an EPG group). */
    val type: String? = null,
    /** The search result's link; an EPG group's id is its "group" parameter. */
    val link: String? = null,
    /** The page of the programme's details, when the search result has one. */
    val detailsUrl: String? = null,
) : Entity
