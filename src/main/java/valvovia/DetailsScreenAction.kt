/*
 * Runs one of several details-screen actions, chosen by actionId, as a no-argument function.
 * Branch 0 builds forwarding settings, branch 1 returns the activity's manager, and the last two
 * act on the activity and return Unit.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity

class DetailsScreenAction(
    private val details: BaseDetailsActivity,
    private val actionId: Int
) :
    () -> Any? {

    override fun invoke(): Any? {
        // Any actionId other than 0, 1 or 2, including negatives, falls through to the restart
        // branch.
        when (actionId) {
            0 -> {
                val dataSource = details.getKoinScope()
                    .get(ForwardingDataSource::class, null, null) as ForwardingDataSource
                return ForwardingSettings(dataSource, details.detailsViewModel().forwardingParams())
            }
            1 -> {
                return details.manager
            }
            2 -> {
                // Clearing the stored resume position as well as seeking leaves both at zero.
                details.resumePosition = 0L
                details.playerController().seekTo(0L)
                return Unit
            }
            else -> {
                details.events.dispatch(RestartEvent)
                return Unit
            }
        }
    }
}
