package errormodel

/** An error as a screen shows it: its text as a resource or as text. */
class UiError(val throwable: Throwable, val messageRes: Int? = null, val messageText: String? = null)
