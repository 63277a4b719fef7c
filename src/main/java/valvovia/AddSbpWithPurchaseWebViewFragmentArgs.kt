/*
 * Carries the SBP page's url to its screen under the bundle key "url"; fromBundle reverses
 * toBundle and throws IllegalArgumentException when the key is absent or holds null.
 */
package valvovia

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of purchase_graph's SBP page (a new SBP method's order), as the nav-args generator writes them. */
data class AddSbpWithPurchaseWebViewFragmentArgs(val url: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("url", url) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddSbpWithPurchaseWebViewFragmentArgs {
            // Set before any read, so classes stored in the bundle load with this class's loader.
            bundle.classLoader = AddSbpWithPurchaseWebViewFragmentArgs::class.java.classLoader
            require(bundle.containsKey("url")) { "Required argument \"url\" is missing and does not have an android:defaultValue" }
            return AddSbpWithPurchaseWebViewFragmentArgs(bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value."))
        }
    }
}
