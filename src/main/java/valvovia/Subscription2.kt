/*
 * Serializable pair of a subscription id and a token, whose toString prints both under the name
 * Subscription.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
data class Subscription2(

    val subscriptionId: String,

    val token: String
) {

    override fun toString(): String = "Subscription(subscriptionId=$subscriptionId, token=$token)"
}
