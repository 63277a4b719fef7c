/*
 * Serializable metadata block of an API response. Every field is optional and defaults to null
 * when it is absent.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import kotlinx.serialization.Serializable

@Serializable
public data class Meta(
    public val pagination: Pagination? = null,
    public val cursorPagination: CursorPagination? = null,
    public val count: Int? = null,
    public val message: String? = null,
    public val errorCode: Int? = null,
    public val text: String? = null,
    public val balanceMessage: String? = null,
)
