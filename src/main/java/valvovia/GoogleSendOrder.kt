/*
 * Serializable order message carrying a Google purchase token with package, product or
 * subscription, and content details. messageType defaults to "sendGoogleOrder", and messageId
 * starts at -1 but is a var and can be replaced.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class GoogleSendOrder(
    val packageName: String,
    val productId: String? = null,
    val subscriptionId: String? = null,
    val token: String,
    val contentCode: String,
    val contentName: String,
    val contentId: String? = null,
    val messageType: String = "sendGoogleOrder",
    val purchaseType: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val appsflyerId: String? = null,
    override var messageId: Int = -1
) : OrderMessage()
