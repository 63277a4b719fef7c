package valvovia

import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.walle.ContentStatus

/**
 * Whether a programme may be watched, for the programme card's buttons (an activity view model):
 * not while a blackout covers it (live while it airs, catch-up once it has aired) or its channel's
 * status forbids that. The age rating is the player's to check (it asks for the PIN).
 */
class ContentRestrictionChecker(private val channels: ChannelLineup) : BaseViewModel() {

    fun check(program: SortableParcelable): ProgramRestrictions {
        val mds = program as MdsProgram
        val now = System.currentTimeMillis()
        val channel = channels.findChannel(mds.channelId)
        val isBlocked = when {
            mds.startTime > now -> false
            mds.endTime >= now -> mds.blackoutLive == true || channel?.liveOttContentStatus == ContentStatus.CS_FORBIDDEN
            else -> mds.blackoutCatchUp == true || channel?.catchUpContentStatus == ContentStatus.CS_FORBIDDEN
        }
        return ProgramRestrictions(isBlocked = isBlocked, isAgeRestricted = false)
    }
}
