package messages

import android.content.Context
import android.widget.Toast

/** Shows a short message over the screens (a toast). */
class MessageDisplayer(private val context: Context) {
    fun show(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
