/*
 * Pairs a continue-watching home item with its optional player data.
 */
package valvovia

data class ContinueWatchingInfo(
    val playerData: PlayerDataSource?,
    val entity: HomeContinueWatchingItem
)
