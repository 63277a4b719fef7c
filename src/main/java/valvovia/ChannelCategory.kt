package valvovia

/** A channel category of the line-up: its place in the list, its name and its channels. */
interface ChannelCategory {
    var position: Int
    val id: String
    val name: String
    val categoryType: String
    val channels: List<Any>
    /** Kept with the cached line-up; the content API's categories carry no such flag. */
    val isHidden: Boolean get() = false
}
