package valvovia

import com.zenrorio.network.payment.PaymentMethodType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of POST {subscriber}/paymentMethods: the kind of method to add. */
@Serializable
data class CreatePaymentMethodRequestBody(@SerialName("@type") val type: PaymentMethodType)

/** Answer of POST {subscriber}/paymentMethods: the bank's (or SBP's) page that adds the method. */
@Serializable
data class CreatePaymentMethodResponseBody(val url: String? = null)

/** Body of PATCH {subscriber}/paymentMethods/{id}: autopay by this method on or off. */
@Serializable
data class PaymentMethodUpdateBody(val isPreferred: Boolean)

/** One payment method of GET {subscriber}/paymentMethods. */
@Serializable
data class PaymentMethodResponse(
    val id: String,
    @SerialName("@type") val type: PaymentMethodType,
    @SerialName("isPreferred") val isDefault: Boolean,
    @SerialName("brand") val title: String? = null,
    @SerialName("bank") val bankName: String? = null,
    @SerialName("lastFourDigits") val lastDigits: String? = null,
    val iconUrl: String? = null,
)
