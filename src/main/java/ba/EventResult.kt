package ba

/** The TNS counter's answer to one channel event: the counter address called, or null when the channel is not counted. */
class EventResult(val url: String?)
