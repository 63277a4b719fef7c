/*
 * Moves the error screen's single argument, message, in and out of a Bundle under the key
 * "message". toBundle writes it and fromBundle reads it back.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of card_purchase_graph's error screen (CardPurchaseErrorFragment), as the nav-args generator writes them. */
data class CardPurchaseErrorFragmentArgs(val message: String?) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("message", message) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardPurchaseErrorFragmentArgs {
            bundle.classLoader = CardPurchaseErrorFragmentArgs::class.java.classLoader
            // Only the key must be present. A "message" stored as null passes this check and gives
            // a null message.
            require(bundle.containsKey("message")) { "Required argument \"message\" is missing and does not have an android:defaultValue" }
            return CardPurchaseErrorFragmentArgs(bundle.getString("message"))
        }
    }
}
