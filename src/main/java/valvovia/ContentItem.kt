/*
 * A kotlinx-serializable record of a content code and status with optional error details, in which
 * message, isSubscription and data stay mutable.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
public data class ContentItem(
    public val contentCode: String,
    public val errorCode: String? = null,
    public val messageId: String? = null,
    public var message: String? = null,
    public val status: String,
    public var isSubscription: Boolean? = null,
    public var data: String? = null,
)
