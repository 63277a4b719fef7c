package valvovia

/** A channel category of the line-up: its place in the list, its name and its channels. */
interface RecommendedItem {
    var position: Int
    val id: String
    val name: String
    val categoryType: String
    val channels: List<Any>
}
