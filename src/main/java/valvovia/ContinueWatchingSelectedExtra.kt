/*
 * Bundles optional trailer player data with the clicked continue-watching item and entity.
 */
package valvovia

data class ContinueWatchingSelectedExtra(
    val playerData: TrailerData?,
    val item: ClickedItem,
    val entity: HomeContinueWatchingItem
)
