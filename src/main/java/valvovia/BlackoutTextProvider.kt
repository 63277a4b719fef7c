/*
 * Picks blackout text for a program from the config messages, falling back to a resource string,
 * and sends a blackout message for blocked programs. getBlackoutMessage ranks the program's flags,
 * restriction and live state to choose a config key. showBlackoutIfNeeded applies the same blocked
 * test before asking for text.
 */
package valvovia

import android.content.Context
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.ContentStatus

/**
 * Decides if the current content item is under blackout and provides the text for the UI
 */
class BlackoutTextProvider(
    val config: ConfigProvider,
    val contentLookup: ChannelLineup,
    context: Context
) : BaseViewModel() {

    val blackoutText: String = context.getString(R.string.blackout_text)

    val eventBuffer = MainThreadLiveData<Unit>()
    val messages = Channel2<BlackoutMessage>(1)

    /**
     * A missing settings object, messages map or key all yield the resource text.
     */
    fun getText(key: String): String {
        val value = this.config.getSettings()?.messages?.get(key)
        if (value == null) {
            return blackoutText
        } else {
            return value
        }
    }

    /**
     * Создаем текстовое сообщение о блокировке
     */
    fun getBlackoutMessage(channelItem: SortableParcelable?, buffer: Boolean): String? {
        // Cases are tried in order: live blackout, then blocked, then live, then buffer. Any item
        // that is not an MdsProgram throws on the cast in getBlackoutFlags.
        return if (channelItem != null) {
            val blackoutFlags = getBlackoutFlags(channelItem)

            // The restriction check runs first, so unrestricted items skip the channel lookup.
            val isBlocked = channelItem.isProgramRestricted() &&
                ((channelItem as MdsProgram).blackoutStartOver == true || contentLookup.getContent2((channelItem as MdsProgram).channelId)?.getContentStatus() == ContentStatus.CS_FORBIDDEN)

            when {
                blackoutFlags.isLiveBlackout -> {
                    getText("BO-Text-2")
                }

                isBlocked -> {
                    getText("BO-Text-3")
                }

                channelItem.isLive() -> {
                    val blackoutCatchUpStartTime = (channelItem as MdsProgram).blackoutCatchUpStartTime
                    if (blackoutCatchUpStartTime == null) {
                        getText("BO-Text-4")
                    } else {
                        // Every #date placeholder, in any letter case, becomes the catch-up start
                        // time formatted as HH:mm dd.MM.yyyy.
                        getText("BO-Text-5").replace(
                            "#date",
                            UiUtils.formatDate(6, "HH:mm dd.MM.yyyy", blackoutCatchUpStartTime),
                            ignoreCase = true
                        )
                    }
                }

                buffer -> {
                    val program = channelItem as MdsProgram
                    // A null start time becomes 0, fails the check below and gives no message.
                    val blackoutCatchUpStartTime = program.blackoutCatchUpStartTime ?: 0L

                    if (program.blackoutCatchUp == true && blackoutCatchUpStartTime > 0L) {
                        getText("BO-Text-5").replace(
                            "#date",
                            UiUtils.formatDate(6, "HH:mm dd.MM.yyyy", blackoutCatchUpStartTime),
                            ignoreCase = true
                        )
                    } else {
                        null
                    }
                }

                else -> {
                    null
                }
            }
        } else {
            null
        }
    }

    fun showBlackoutIfNeeded(channelItem: SortableParcelable?) {
        channelItem
            ?.takeIf { it.isProgramRestricted() }
            ?.takeIf {
                (it as MdsProgram).blackoutStartOver == true || contentLookup.getContent2(it.channelId)?.getContentStatus() == ContentStatus.CS_FORBIDDEN
            } ?: return

        // Having passed the blocked test, the item gets BO-Text-2 for a live blackout and
        // BO-Text-3 otherwise, so the text is never null here.
        getBlackoutMessage(channelItem, false)?.let {
            messages.send(BlackoutMessage(it))
        }
    }

    companion object {

        @JvmStatic
        fun getBlackoutFlags(channel: SortableParcelable): BlackoutFlags {
            val program = channel as MdsProgram
            return BlackoutFlags(
                isLiveBlackout = program.blackoutLive == true,
                isCatchUpBlackout = program.blackoutCatchUp == true,
                isStartOverBlackout = program.blackoutStartOver == true
            )
        }
    }

}
