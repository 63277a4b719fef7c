package he

/** The state of the live stream: [Active] while it plays at the live edge. */
sealed class StreamingEpgProvider {
    object Active : StreamingEpgProvider()
}
