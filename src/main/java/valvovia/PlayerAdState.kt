/*
 * Immutable snapshot of an ad's playback: progress and skip countdown in seconds, whether skipping
 * is possible or available, mute, position in the ad sequence, an optional click URL and mark, and
 * full-screen mode. Equality, hashing and text form are written out field by field over all ten
 * properties. So two snapshots holding the same values compare equal and hash alike, which lets a
 * changed state be told from a repeated one.
 */
package valvovia

public data class PlayerAdState(
    public final val adProgressInSeconds: Long,
    public final val skipCounterInSeconds: Long,
    public final val isSkippable: Boolean,
    public final val isSkipAvailable: Boolean,
    public final val isMuted: Boolean,
    public final val adsCount: Int,
    public final val adIndex: Int,
    public final val clickUrl: String?,
    public final val adMark: AdMark?,
    public final val isFullScreen: Boolean,
) {

    /**
     * Compares fields in declaration order and returns false at the first difference; clickUrl and
     * adMark compare through equals, so two nulls count as equal.
     */
    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is PlayerAdState) {
            return false
        } else if (adProgressInSeconds != other.adProgressInSeconds) {
            return false
        } else if (skipCounterInSeconds != other.skipCounterInSeconds) {
            return false
        } else if (isSkippable != other.isSkippable) {
            return false
        } else if (isSkipAvailable != other.isSkipAvailable) {
            return false
        } else if (isMuted != other.isMuted) {
            return false
        } else if (adsCount != other.adsCount) {
            return false
        } else if (adIndex != other.adIndex) {
            return false
        } else if (clickUrl != other.clickUrl) {
            return false
        } else if (adMark != other.adMark) {
            return false
        } else {
            return isFullScreen == other.isFullScreen
        }
    }

    /**
     * Folds each field in and multiplies by 31 after every step, so field order changes the
     * result; a null clickUrl or adMark adds 0. Equal states always give equal hashes, as equals
     * requires.
     */
    public override fun hashCode(): Int {
        var result = adProgressInSeconds.hashCode() * 31
        result = (result + skipCounterInSeconds.hashCode()) * 31
        result = (result + isSkippable.hashCode()) * 31
        result = (result + isSkipAvailable.hashCode()) * 31
        result = (result + isMuted.hashCode()) * 31
        result = (result + adsCount) * 31
        result = (result + adIndex) * 31
        val url = clickUrl
        result = (result + (url?.hashCode() ?: 0)) * 31
        val mark = adMark
        result = (result + (mark?.hashCode() ?: 0)) * 31
        return result + isFullScreen.hashCode()
    }

    /**
     * Prints as State(adProgressInSeconds=5, skipCounterInSeconds=0, ...), and a null clickUrl or
     * adMark shows as null.
     */
    public override fun toString(): String {
        val builder = StringBuilder("State(")
        builder.append("adProgressInSeconds").append("=").append(adProgressInSeconds)
        builder.append(", ").append("skipCounterInSeconds").append("=").append(skipCounterInSeconds)
        builder.append(", ").append("isSkippable").append("=").append(isSkippable)
        builder.append(", ").append("isSkipAvailable").append("=").append(isSkipAvailable)
        builder.append(", ").append("isMuted").append("=").append(isMuted)
        builder.append(", ").append("adsCount").append("=").append(adsCount)
        builder.append(", ").append("adIndex").append("=").append(adIndex)
        builder.append(", ").append("clickUrl").append("=").append(clickUrl)
        builder.append(", ").append("adMark").append("=").append(adMark)
        builder.append(", ").append("isFullScreen").append("=").append(isFullScreen).append(")")
        return builder.toString()
    }
}
