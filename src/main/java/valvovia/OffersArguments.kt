package valvovia

import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize

/** What the offers screen opens with: the subscription whose offers it shows. */
@Parcelize
data class OffersArguments(val subscription: SubscriptionDetails? = null) : Parcelable {
    companion object {
        /** The extra the offers screen reads its arguments from. */
        const val KEY = "OFFERS_ARGUMENTS"
    }
}

/**
 * Opens the offers screen with [arguments]; its result comes back through [launcher]. The screen
 * is named by its class name (OffersActivity is not in the build yet).
 */
fun Fragment.openOffers(arguments: OffersArguments, launcher: ActivityResultLauncher<Intent>) = launcher.launch(
    Intent().setClassName(requireContext(), "com.zenrorio.phoenix.ui.screen.offers.OffersActivity").putExtra(OffersArguments.KEY, arguments)
)
