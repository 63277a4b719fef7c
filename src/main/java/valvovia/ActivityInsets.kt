package valvovia

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Pads [view] by the system bars; with [consume] the insets stop at it. */
class ContentInsetsListener(private val view: View, private val consume: Boolean) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return if (consume) WindowInsetsCompat.CONSUMED else insets
    }
}

/** `ViewCompat.setOnApplyWindowInsetsListener(view, listener)`. */
fun setInsetsListener(view: View, listener: OnApplyWindowInsetsListener) =
    ViewCompat.setOnApplyWindowInsetsListener(view, listener)

/** A launcher of other screens whose result (any) runs [onResult]. */
fun ComponentActivity.registerActivityResult(onResult: (ActivityResult) -> Unit): ActivityResultLauncher<android.content.Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult)

/** Back presses of [activity] (the system's and [handler]'s) run [onBack] while [enabled]. */
fun addBackPressedCallback(handler: BackPressHandler, activity: ComponentActivity, enabled: Boolean, onBack: () -> Unit) {
    activity.onBackPressedDispatcher.addCallback(activity, enabled) { onBack() }
}
