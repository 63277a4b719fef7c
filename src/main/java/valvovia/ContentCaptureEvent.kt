/*
 * Immutable record of one content-capture event: its id, time, type and an optional structure.
 */
package valvovia

data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: ContentCaptureType,
    val structureCompat: TaggedDelegate?
)
