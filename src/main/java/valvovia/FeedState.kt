package valvovia

/** State of a feed screen (SuccessState holds the loaded feeds). */
interface FeedState
