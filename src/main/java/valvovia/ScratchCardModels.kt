package valvovia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of an activation: the device's domain, the code and the time it was sent. */
@Serializable
data class ActivationBody(
    @SerialName("DomainCode") val domainCode: String,
    @SerialName("SecretCode") val code: String,
    @SerialName("ServerTimestamp") val serverTimestamp: Long,
)

/** What the card info answer tells of a code; only the name of its offer is read. */
@Serializable
class PinCodeInfoResponse(@SerialName("VoucherProfileName") val name: String? = null)

/** A done activation: the text to show and the smart card the code was activated on. */
data class ActivationResult(val message: String, val smartCardId: String?)

/** The success text without its #NAME placeholder (any case) and the space around it. */
fun String.removeNamePlaceholder(): String = replace("#NAME", "", ignoreCase = true).replace(Regex("\\s{2,}"), " ").trim()
