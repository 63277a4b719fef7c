package valvovia

/**
 * The way an offer is paid: the personal account, a bound card or SBP method (by its id), or a new
 * card / new SBP method (bound while paying, through the bank's page).
 */
sealed interface BindingId
object PersonalAccount : BindingId
data class BankCardId(val id: String) : BindingId
object BankCardIdAlt : BindingId
object SbpIdAlt : BindingId

/** The payer's contacts the order is sent with: phone ([accountNumber]) and e-mail ([description]). */
@kotlinx.parcelize.Parcelize
data class PaymentMethodResolver(@JvmField val accountNumber: String?, @JvmField val description: String?) : android.os.Parcelable

/** What an order says of its method: the Esb's code, the bound method's id, whether to bind a new one. */
data class PaymentMethodInfo(@JvmField val code: String, @JvmField val bindingId: String?, @JvmField val bound: Boolean)
