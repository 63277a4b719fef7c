package valvovia

/** Renamed grab-bag: the blackout and expiry checks of a programme. */
object ListUtils {

    /** A programme under a blackout of any kind (live, start-over or catch-up) is locked. */
    @JvmStatic
    fun isLocked(details: ContentDetails): Boolean = (details as MdsProgram).let {
        it.blackoutLive == true || it.blackoutStartOver == true || it.blackoutCatchUp == true
    }

    /** A programme whose expiry date (epoch ms, 0 = none) has passed. */
    @JvmStatic
    fun isExpired(details: ContentDetails): Boolean =
        (details as MdsProgram).expireDate.let { it > 0L && it < System.currentTimeMillis() }
}
