package valvovia

/**
 * Where a player overlay component stands in the overlay's fade: shown, hidden, or on the way
 * (the overlay frame, [DelayedOwner], hands each change to every [TouchOverlayListener]).
 */
enum class OverlayState { Shown, Hidden, FadingIn, FadingOut }
