package wi

/** The viewer's settings the live player's guide keeps: whether live streaming is allowed. */
interface UserPreferences {
    var isStreamingAllowed: Boolean
}
