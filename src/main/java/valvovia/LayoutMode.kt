package valvovia

/** How the channel lists of the main screen are laid out: one detailed row a channel, or a grid. */
enum class LayoutMode { Detailed, Grid }
