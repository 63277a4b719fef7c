package valvovia

/**
 * What received an intent, for IntentDebug.describeIntent, which picks the flag names by ordinal:
 * activity flags, service (grant flags only), receiver flags.
 */
enum class IntentKind {
    Activity,
    Service,
    Receiver,
}
