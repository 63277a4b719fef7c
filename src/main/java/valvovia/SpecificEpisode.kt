/*
 * Pending action carrying a single ShowEpisode, compared by value.
 */
package valvovia

data class SpecificEpisode(
    val episodeClickResult: ShowEpisode
) : PendingAction2
