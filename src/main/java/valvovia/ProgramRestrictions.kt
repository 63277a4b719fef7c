package valvovia

/** What keeps a programme from playing: a blackout or its channel's status, or its age rating. */
data class ProgramRestrictions(val isBlocked: Boolean, val isAgeRestricted: Boolean) {
    val isRestricted: Boolean get() = isBlocked || isAgeRestricted
}
