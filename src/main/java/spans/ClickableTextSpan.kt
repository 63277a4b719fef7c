package spans

import android.text.style.ClickableSpan
import android.view.View

/** A span that runs [onClick] when tapped. */
class ClickableTextSpan(private val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()
}
