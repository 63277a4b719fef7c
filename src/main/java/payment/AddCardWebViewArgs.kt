package payment

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the card page screen (addCardWebViewFragment in the profile graph): the page's address. */
data class AddCardWebViewArgs(val url: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("url", url) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddCardWebViewArgs {
            bundle.classLoader = AddCardWebViewArgs::class.java.classLoader
            require(bundle.containsKey("url")) { "Required argument \"url\" is missing and does not have an android:defaultValue" }
            return AddCardWebViewArgs(bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value."))
        }
    }
}
