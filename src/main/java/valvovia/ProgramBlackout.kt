package valvovia

/** Which kinds of playback a programme blocks (start-over, live, catch-up) and from when catch-up is blocked. */
interface ProgramBlackout {
    val blackoutStartOver: Boolean?
    val blackoutLive: Boolean?
    val blackoutCatchUp: Boolean?
    val blackoutCatchUpStartTime: Long?
}
