package zg

/** What the live player reports about its stream to the overlay; the default before it reports. */
class PlayerInfo {
    companion object {
        fun createDefault() = PlayerInfo()
    }
}
