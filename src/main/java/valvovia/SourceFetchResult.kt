/*
 * Holds a fetched image source, its optional MIME type and data source.
 */
package valvovia

data class SourceFetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult
