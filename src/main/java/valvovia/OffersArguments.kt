package valvovia

import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import kotlinx.parcelize.Parcelize

/** What the offers screen opens with: the subscription whose offers it shows. */
@Parcelize
data class OffersArguments(val subscription: SubscriptionDetails? = null) : Parcelable {
    companion object {
        /** The extra the offers screen reads its arguments from. */
        const val KEY = "OFFERS_ARGUMENTS"
    }
}

/** Opens the offers screen with [arguments]; its result comes back through [launcher]. */
fun Fragment.openOffers(arguments: OffersArguments, launcher: ActivityResultLauncher<Intent>) = launcher.launch(
    Intent(requireContext(), OffersActivity::class.java).putExtra(OffersArguments.KEY, arguments)
)
