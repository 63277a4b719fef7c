package valvovia

/** What a PlayerControls2 player is playing now (its getCurrentItem). */
interface MediaItem
