package state

/** How an episode of a season may be reached: not at all, or only by buying it, or watched. */
enum class ActionState {
    None,
    OnlyBuy,
    Watch,
}
