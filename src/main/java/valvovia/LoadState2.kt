package valvovia

/** Base of the load states a screen shows (ErrorWrapped is the failed one). */
abstract class LoadState2
