/*
 * Function object bound to a player activity: index 0 returns the config list, 1 and 2 refresh the
 * presenter, and any other index exits.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity

class VodPlayerAction(
    val activity: VodPlayerActivity,
    val actionIndex: Int,
) : () -> Any {

    override fun invoke() = when (actionIndex) {
        0 -> activity.playerConfig.toConfigList()
        1 -> {
            activity.presenter.refresh()
            Unit
        }
        2 -> {
            activity.presenter.refresh()
            Unit
        }
        else -> {
            activity.handleExit()
            Unit
        }
    }
}
