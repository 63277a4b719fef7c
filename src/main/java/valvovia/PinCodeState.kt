package valvovia

/** The look of the parental PIN field: plain, or with its error line and error border. */
enum class PinCodeState { Initial, Error }
