/*
 * Immutable QualityList holding a list of XY items and a flag that says whether a feed should be
 * displayed; equality and hashing cover both.
 */
package valvovia

class VideoQuality(
    private val items: List<XY>,
    private val shouldDisplayFeed: Boolean
) : QualityList {
    override fun getItems(): List<XY> {
        return items
    }

    override fun shouldDisplayFeed(): Boolean {
        return shouldDisplayFeed
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoQuality) return false
        if (items != other.items) return false
        return shouldDisplayFeed == other.shouldDisplayFeed
    }

    override fun hashCode(): Int {
        // The list hash is multiplied by 31 and the flag's hash is added, so equal lists with
        // different flags hash differently.
        return 31 * items.hashCode() + shouldDisplayFeed.hashCode()
    }

    override fun toString(): String {
        return "VideoQuality(items=$items, shouldDisplayFeed=$shouldDisplayFeed)"
    }
}
