/*
 * Value holder for one program's description and its start and end times in seconds, with equality
 * and hashing over all three fields.
 */
package valvovia

class PlaybackEpgModel(
    val programDescription: String?,
    val startTimeInSeconds: Long,
    val endTimeInSeconds: Long,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackEpgModel) return false

        if (programDescription != other.programDescription) return false
        if (startTimeInSeconds != other.startTimeInSeconds) return false
        return endTimeInSeconds == other.endTimeInSeconds
    }

    override fun hashCode(): Int {
        // A null description hashes as 0, and each later field is folded in with the multiplier
        // 31, so equal models hash equally.
        var result = programDescription?.hashCode() ?: 0
        result = 31 * result + startTimeInSeconds.hashCode()
        result = 31 * result + endTimeInSeconds.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed name is PlaybackControlEpgModel, not the class name, so searches of log
        // output must use that string.
        return "PlaybackControlEpgModel(programDescription=$programDescription, startTimeInSeconds=$startTimeInSeconds, endTimeInSeconds=$endTimeInSeconds)"
    }
}
