package valvovia

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The fragment result key under which an action dialog reports the button pressed, followed by its request code (also under "code"). */
const val ACTION_KEY = "action_key"

/** Hears the answers of action dialogs shown over a screen. */
object DialogResultListener {
    /** [action] runs when the dialog of [requestCode] is answered while [fragment]'s view lives. */
    fun register(requestCode: Int, fragment: Fragment, action: () -> Any?) {
        fragment.requireActivity().supportFragmentManager.setFragmentResultListener("$ACTION_KEY$requestCode", fragment.viewLifecycleOwner) { _, result: Bundle ->
            if (result.getInt("code") == requestCode) action()
        }
    }
}
