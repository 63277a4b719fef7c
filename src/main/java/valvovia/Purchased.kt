package valvovia

import kotlinx.parcelize.Parcelize

@Parcelize
data class Purchased(
    override val updatedTargetAction: ActionInterface?,
    val showVodPlayer: PlayerDataSource?,
    val boughtOrRestoredSubscription: SubscriptionState?,
    val openSubscriptionsList: Boolean
) : ParcelableSettings
