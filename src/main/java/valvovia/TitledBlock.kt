package valvovia

/**
 * Info block holding a title, an icon and its text blocks.
 */
data class Main(
    val title: Int,
    val icon: Int,
    override val type: InfoBlockType,
    val textBlocks: List<Any>,
) : InfoBlock
