/*
 * Holds an image, its sampling flag, source and optional disk cache key.
 */
package valvovia

data class ExecuteResult(
    val image: Image,
    val isSampled: Boolean,
    val dataSource: DataSource,
    val diskCacheKey: String?,
)
