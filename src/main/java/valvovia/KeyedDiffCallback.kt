/*
 * Acts as a list diff callback for ChannelItem lists. It matches items by the key that keyMapper
 * returns and uses mode to choose how contents are compared and which change payload is built. The
 * caller sets both lists with setLists first. The size, identity, contents and payload methods
 * then all read those two lists. In the payload paths, a Bundle carries only the fields that
 * changed, plus the tracking flag.
 */
package valvovia

import android.os.Bundle

class KeyedDiffCallback(
    private val keyMapper: KeyMapper,
    private val mode: Int
) : ListDiffCallback() {

    /**
     * Both lists are lateinit, so setLists must run before any size or comparison method. Reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var newList: List<Any>
    private lateinit var oldList: List<Any>

    fun setLists(oldList: List<Any>, newList: List<Any>) {
        this.newList = newList
        this.oldList = oldList
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Two items count as the same entry when keyMapper gives keys that are equal under ==, so two
     * null keys also match.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return keyMapper.get(oldList[oldItemPosition]) == keyMapper.get(newList[newItemPosition])
    }

    /**
     * Mode 0 and any unknown mode compare the items with equals. Mode 1 reports every matched pair
     * as changed, so each of those pairs goes on to getChangePayload.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            MODE_PAYLOAD -> oldList[oldItemPosition] == newList[newItemPosition]
            MODE_NON_PAYLOAD -> false
            else -> oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * The mode picks the payload. Mode 0 gets the simple bundle, mode 1 gets a fresh object, and
     * any other value, such as 2, gets the bundle from getChangePayloadAfterComparison.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return when (mode) {
            MODE_PAYLOAD -> getChangePayloadOnlySimple(oldItemPosition, newItemPosition)
            // Always invalidate item by returning not null
            MODE_NON_PAYLOAD -> Any()
            else -> getChangePayloadAfterComparison(oldItemPosition, newItemPosition)
        }
    }

    /**
     * Both items must be ChannelItem, or the cast throws ClassCastException. For example, if old
     * progress is 40 and new progress is 55 with every other field equal, the bundle holds
     * PROGRESS_KEY=55 and IS_TRACKING_CHANNEL. It never returns null, despite the nullable return
     * type.
     */
    private fun getChangePayloadOnlySimple(oldItemPosition: Int, newItemPosition: Int): Bundle? {
        return Bundle().apply {
            val oldItem = oldList[oldItemPosition] as ChannelItem
            val newItem = newList[newItemPosition] as ChannelItem
            val oldChannel = oldItem.channel
            val newChannel = newItem.channel
            val newIcon = newItem.iconBanner
            val newImage = newItem.channelBanner
            val newEventName = newItem.eventName
            val newEventTime = newItem.eventTime
            val newProgress = newItem.progress

            if (oldItem.progress != newProgress) {
                putInt(BUNDLE_PROGRESS_KEY, newProgress)
            }
            if (oldItem.eventName != newEventName) {
                putString(BUNDLE_EVENT_NAME, newEventName)
            }
            if (oldItem.iconBanner != newIcon) {
                putParcelable(BUNDLE_ICON_BANNER, newIcon)
            }
            if (oldItem.channelBanner != newImage) {
                putParcelable(BUNDLE_CHANNEL_BANNER, newImage)
            }
            if (oldItem.eventTime != newEventTime) {
                putString(BUNDLE_EVENT_TIME, newEventTime)
            }
            // The tracking flag is put without a comparison, so the bundle is never empty and the
            // receiver always gets the current tracking value.
            val newIsTracking = newItem.isTracking
            putBoolean(BUNDLE_IS_TRACKING_CHANNEL, newIsTracking)
            val newIsNew = newChannel.isNew
            if (oldChannel.isNew != newIsNew) {
                putBoolean(BUNDLE_IS_NEW, newIsNew)
            }
        }
    }

    /**
     * Makes the same comparisons and writes the same keys as getChangePayloadOnlySimple. Only the
     * order of the IS_NEW and tracking entries differs, and that does not change the bundle's
     * contents.
     */
    private fun getChangePayloadAfterComparison(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Bundle? {
        return Bundle().apply {
            val oldItem = oldList[oldItemPosition] as ChannelItem
            val newItem = newList[newItemPosition] as ChannelItem
            val oldChannel = oldItem.channel
            val newChannel = newItem.channel
            val newIcon = newItem.iconBanner
            val newImage = newItem.channelBanner
            val newEventName = newItem.eventName
            val newEventTime = newItem.eventTime
            val newProgress = newItem.progress

            if (oldItem.progress != newProgress) {
                putInt(BUNDLE_PROGRESS_KEY, newProgress)
            }
            if (oldItem.eventName != newEventName) {
                putString(BUNDLE_EVENT_NAME, newEventName)
            }
            if (oldItem.iconBanner != newIcon) {
                putParcelable(BUNDLE_ICON_BANNER, newIcon)
            }
            if (oldItem.channelBanner != newImage) {
                putParcelable(BUNDLE_CHANNEL_BANNER, newImage)
            }
            if (oldItem.eventTime != newEventTime) {
                putString(BUNDLE_EVENT_TIME, newEventTime)
            }
            val newIsNew = newChannel.isNew
            if (oldChannel.isNew != newIsNew) {
                putBoolean(BUNDLE_IS_NEW, newIsNew)
            }
            val newIsTracking = newItem.isTracking
            putBoolean(BUNDLE_IS_TRACKING_CHANNEL, newIsTracking)
        }
    }


    companion object {

        /**
         * Mode values for the constructor. Any other value falls into the else branches of both
         * areContentsTheSame and getChangePayload.
         */
        const val MODE_PAYLOAD = 0
        const val MODE_NON_PAYLOAD = 1

        /**
         * Bundle keys for the payload. Each key holds the new value of one field that changed
         * between the old item and the new item.
         */
        private const val BUNDLE_PROGRESS_KEY = "PROGRESS_KEY"
        private const val BUNDLE_EVENT_NAME = "EVENT_NAME"
        private const val BUNDLE_EVENT_TIME = "EVENT_TIME"
        private const val BUNDLE_ICON_BANNER = "ICON_BANNER"
        private const val BUNDLE_CHANNEL_BANNER = "CHANNEL_BANNER"
        private const val BUNDLE_IS_TRACKING_CHANNEL = "IS_TRACKING_CHANNEL"
        private const val BUNDLE_IS_NEW = "IS_NEW"
    }
}
