/*
 * Mutable serializable model of a PIN-code activation reply; SerialName maps each property to a
 * capitalized JSON key. Every property is nullable and defaults to null, so a missing key decodes
 * to null. Equality, hashing and toString are written by hand over all five properties.
 */
package valvovia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PinCodeActivationResponse {

    @SerialName("SmartCardId")
    var smartCardId: String? = null

    @SerialName("AgreementNumber")
    var agreementNumber: String? = null

    @SerialName("ServiceId")
    var serviceId: String? = null

    @SerialName("ServiceName")
    var serviceName: String? = null

    @SerialName("ActivationDate")
    var activationDate: Long? = null

    /**
     * Two responses with all five properties null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PinCodeActivationResponse) return false
        if (smartCardId != other.smartCardId) return false
        if (agreementNumber != other.agreementNumber) return false
        if (serviceId != other.serviceId) return false
        if (serviceName != other.serviceName) return false
        if (activationDate != other.activationDate) return false
        return true
    }

    /**
     * Uses the 31-multiplier scheme with 0 for null, so equal objects hash alike. Because the
     * properties are vars, changing one after insertion into a hash-based collection changes the
     * hash.
     */
    override fun hashCode(): Int {
        var result = smartCardId?.hashCode() ?: 0
        result = 31 * result + (agreementNumber?.hashCode() ?: 0)
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + (serviceName?.hashCode() ?: 0)
        result = 31 * result + (activationDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels use the JSON key names, not the property names.
     */
    override fun toString(): String = "PinCodeActivationResponse(SmartCardId=$smartCardId, AgreementNumber=$agreementNumber, ServiceId=$serviceId, ServiceName=$serviceName, ActivationDate=$activationDate)"

}
