package valvovia

/** The programme card's action button (the card switches on the ordinal: 0 remind, 1 watch). */
enum class ButtonType { Remind, Watch }
