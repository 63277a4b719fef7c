package valvovia

import com.zenrorio.phoenix.ui.screen.profile.main.ProfileCardType

/** A card of the profile tab; [type] is the screen it opens. */
sealed interface InfoBlock {
    val type: ProfileCardType
}

/** A card that opens its screen; [requiresAuth] when it needs a signed-in user (and there is none). */
data class ActionBlock(
    val title: Int,
    val icon: Int,
    val requiresAuth: Boolean,
    override val type: ProfileCardType,
) : InfoBlock

/** The profile tab: the subscriber's [name], the cards, and whether one is signed in. */
data class ProfileMainState(val name: String?, val cards: List<InfoBlock>, val authorized: Boolean)
