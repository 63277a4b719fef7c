package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts in the app's context. */
class Toaster(private val context: Context) {
    fun show(@StringRes text: Int) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
