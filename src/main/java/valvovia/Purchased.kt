/*
 * Purchase result parcelized through @Parcelize, carrying the next action, player data,
 * subscription state and a subscriptions-list flag; getConfig returns updatedTargetAction.
 */
package valvovia

import kotlinx.parcelize.Parcelize

@Parcelize
data class Purchased(
    val updatedTargetAction: ActionInterface?,
    val showVodPlayer: com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData?,
    val boughtOrRestoredSubscription: SubscriptionState?,
    val openSubscriptionsList: Boolean
) : ParcelableSettings {
    override fun getConfig(): ActionInterface? = updatedTargetAction

    /** What was bought, to play (the older card's name). */
    val content: Any? get() = showVodPlayer
}
