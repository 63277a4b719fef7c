package extensions

import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import common.Resource
import valvovia.handleBackPressed

// Renamed small extensions of the screens (back, toolbar, clicks, loading state).

/** A back press a screen handles; [proceed] goes on with the back the screen would have had without it. */
class BackPress(private val dispatcher: OnBackPressedDispatcher, private val callback: OnBackPressedCallback) {
    fun proceed() {
        callback.isEnabled = false
        dispatcher.onBackPressed()
        callback.isEnabled = true
    }
}

/** System back runs [block] while the screen's view lives. */
fun Fragment.handleOnBackPressed(block: BackPress.() -> Unit) {
    val dispatcher = requireActivity().onBackPressedDispatcher
    lateinit var press: BackPress
    press = BackPress(dispatcher, dispatcher.addCallback(viewLifecycleOwner) { press.block() })
}

/** The toolbar's back icon runs [onBack]; [titleRes] is its title, when given. */
fun Toolbar.setupToolbar(onBack: () -> Unit, @StringRes titleRes: Int? = null) {
    titleRes?.let { setTitle(it) }
    handleBackPressed(onBack)
}

/** [action] hears each touch of the field: true when the finger goes down on it. */
fun TextInputLayout.watchTouchEvents(action: (Boolean) -> Unit) {
    editText?.setOnTouchListener { _, event ->
        action(event.action == MotionEvent.ACTION_DOWN)
        false
    }
}

/** Loading shows [showProgress]; a result hides it ([hideProgress]), then goes to [onError] or [onSuccess]. */
fun <T> Resource<T>.handleState(
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    onError: (Throwable) -> Unit,
    onSuccess: (T?) -> Unit,
) {
    if (isLoading) return showProgress()
    hideProgress()
    if (isError) onError(error!!) else onSuccess(data)
}
