package valvovia

/**
 * Progress for one metadata id within a domain code, measured in whole seconds.
 */
data class WatchProgress(
    val domainCode: String,
    val metadataId: String,
    val progressInSeconds: Long
)
