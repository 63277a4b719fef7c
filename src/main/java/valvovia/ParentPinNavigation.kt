package valvovia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinArgs
import com.zenrorio.phoenix.views.SmsCodeEditText
import com.zenrorio.tricoloronline.mobile.R
import org.greenrobot.eventbus.EventBus

/** Arguments of the PIN install screen: [isInstall] is the install flow (not the settings). */
data class ParentInstallPinFragmentArgs(val isInstall: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ParentInstallPinFragmentArgs(bundle.getBoolean("isInstall"))
    }
}

/** Arguments of the PIN recommendation screen: the channel it was opened for, if any. */
data class ParentNotificationPinFragmentArgs(val channelId: String? = null, val channelName: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ParentNotificationPinFragmentArgs(bundle.getString("channelId"), bundle.getString("channelName"))
    }
}

/** Key events reaching this view go to [action] and stop here. */
fun android.view.View.onSystemKeyEvent(action: (android.view.KeyEvent) -> Unit) =
    setOnKeyListener { _, _, event -> action(event); true }

/** Arguments of the PIN input screen. */
data class ParentInputPinFragmentArgs(val args: ParentInputPinArgs) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ParentInputPinFragmentArgs(requireNotNull(BundleCompat.getParcelable(bundle, "args", ParentInputPinArgs::class.java)))
    }
}

/** `navArgs()` with the arguments' bundle given by [argumentProducer]. */
class ArgsLazy<Args : NavArgs>(navArgsClass: kotlin.reflect.KClass<Args>, argumentProducer: () -> Bundle) :
    Lazy<Args> by NavArgsLazy(navArgsClass, argumentProducer)

/** The flow a PIN screen runs in, by the graph that holds it (inner graphs first, the main graph last). */
enum class Flow(val graphId: Int) {
    Settings(R.id.profile_graph),
    Authorization(R.id.parent_pin_install_with_notification),
    Movie(R.id.vod_details_graph),
    Series(R.id.series_detail_graph),
    Feed(R.id.feed_graph),
    Main(R.id.main_graph),
    ;

    /** The fragment-result key the screens that started this flow listen to. */
    val requestKey: String get() = "PARENT_PIN_SCREEN_FLOW_${name.uppercase()}_REQUEST_KEY"
}

/** The flow of [navController]'s current screen. */
fun fromNavArgs(navController: NavController): Flow = navController.flow

/** The flow of the current destination: the first whose graph holds it (the settings flow else). */
val NavController.flow: Flow
    get() {
        val ids = currentDestination?.hierarchy?.map { it.id }?.toSet().orEmpty()
        return Flow.entries.firstOrNull { it.graphId in ids } ?: Flow.Settings
    }

fun NavController.parentalControlFlow(): Flow = flow

fun logMessage(message: String) {
    Log.d("ParentPin", message)
}

/** Hides the keyboard once the whole code is typed. */
fun EditText.hideKeyboardWhenPinCodeIsCompleted() {
    doAfterTextChanged {
        if (it?.length == (this as? SmsCodeEditText)?.getCodeSymbolCount()) ViewUtils.hideKeyboard(this)
    }
}

/** A dialog whose button taps are posted on the EventBus as DialogActionEvent([requestCode], button). */
data class UIDialog(
    val title: Int,
    val message: Int,
    val negativeButtonText: Int,
    val positiveButtonText: Int,
    val requestCode: Int,
)

fun Fragment.showDialog(config: UIDialog, tag: String?) {
    val post = { which: Int -> EventBus.getDefault().post(DialogActionEvent(config.requestCode, which)) }
    AlertDialog.Builder(requireContext())
        .setTitle(config.title)
        .setMessage(config.message)
        .setNegativeButton(config.negativeButtonText) { _, which -> post(which) }
        .setPositiveButton(config.positiveButtonText) { _, which -> post(which) }
        .show()
}
