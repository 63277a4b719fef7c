/*
 * A serializable request that carries a card value and its type under the serial names
 * CardValueTypeId and CardValue. The one-argument constructor fixes the type to SECRET_CODE.
 */
package valvovia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PinCodeInfoRequest(
    @SerialName("CardValueTypeId")
    val cardValueTypeId: String,
    @SerialName("CardValue")
    val cardValue: String,
) {
    constructor(cardValue: String) : this(
        cardValueTypeId = "SECRET_CODE",
        cardValue = cardValue,
    )

    /**
     * Two requests are equal only when both strings match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PinCodeInfoRequest) return false
        if (cardValueTypeId != other.cardValueTypeId) return false
        if (cardValue != other.cardValue) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the type hash, multiplied by 31, with the value hash.
        return 31 * cardValueTypeId.hashCode() + cardValue.hashCode()
    }

    override fun toString(): String {
        return "PinCodeInfoRequest(CardValueTypeId=$cardValueTypeId, CardValue=$cardValue)"
    }

    companion object
}
