/*
 * Value holder that pairs a URL string with a payment method type, and writes out its own
 * equality, hashing and string form.
 */
package valvovia

import com.zenrorio.network.payment.PaymentMethodType

class AddPaymentMethodUrl(
    val value: String,
    val paymentMethodType: PaymentMethodType,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AddPaymentMethodUrl) return false
    if (!this.value.equals(other.value)) return false
    if (this.paymentMethodType !== other.paymentMethodType) return false
    return true
  }

  /**
   * Equal instances hash alike, because the hash is the value's hash times 31 plus the type's
   * hash.
   */
  override fun hashCode(): Int = this.paymentMethodType.hashCode() + this.value.hashCode() * 31

  override fun toString(): String = buildString {
    append("AddPaymentMethodUrl(value=")
    append(this@AddPaymentMethodUrl.value)
    append(", paymentMethodType=")
    append(this@AddPaymentMethodUrl.paymentMethodType)
    append(')')
  }
}
