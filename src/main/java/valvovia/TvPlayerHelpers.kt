package valvovia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity

// Helpers of the live player screen (TvStreamingActivity).

/** The result extra of the offers screen (its class name + ".RESULT"). */
val OFFERS_RESULT = OffersActivity.RESULT_KEY

/**
 * Opens the offers screen for [request] through [launcher]; [hint] is the note shown under the
 * offers. False when the screen cannot be opened.
 */
fun openOffers(activity: Activity, request: OffersRequest, launcher: ActivityResultLauncher<Intent>, hint: String): Boolean {
    val intent = Intent(activity, OffersActivity::class.java)
        .putExtra("arg_offers_request", request).putExtra("arg_hint", hint)
    if (intent.resolveActivity(activity.packageManager) == null) return false
    launcher.launch(intent)
    return true
}

/** The buttons of an action dialog; [style] is the dialog's look. */
data class ActionDialogButtons(val positive: String, val negative: String?, val style: Int)

fun createActionDialog(requestCode: Int, message: String, buttons: ActionDialogButtons): DialogFragment =
    actionDialog(requestCode, message) {
        positiveButtonText = buttons.positive
        negativeButtonText = buttons.negative
    }

fun Context.showToast(@StringRes text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun logWarning(message: String) {
    Log.w("TvStreaming", message)
}
