/*
 * Reads the required card, a PaymentMethod, from a Bundle under the key "card". fromBundle throws
 * when the card is missing.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zenrorio.network.payment.PaymentMethod

/** Navigation arguments of UserCardDetailsFragment, as the generator writes them: the required card. */
data class UserCardDetailsFragmentArgs(val card: PaymentMethod) : NavArgs {
    /**
     * Derived from card on each read; it is not stored.
     */
    val cardId: String get() = card.id

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserCardDetailsFragmentArgs {
            bundle.setClassLoader(UserCardDetailsFragmentArgs::class.java.classLoader)
            // The untyped getParcelable is deprecated, hence the suppression. An absent key and a
            // null value both fail requireNotNull with the same message.
            @Suppress("DEPRECATION")
            return UserCardDetailsFragmentArgs(requireNotNull(bundle.getParcelable<PaymentMethod>("card")) { "Required argument \"card\" is missing" })
        }
    }
}
