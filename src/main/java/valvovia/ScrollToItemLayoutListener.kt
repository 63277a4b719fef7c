package valvovia

import androidx.recyclerview.widget.RecyclerView

/** Scrolls [list] to [position] (when it is one) once it has been laid out, then stops listening. */
class ScrollToItemLayoutListener(private val list: RecyclerView, private val position: Int) : android.view.View.OnLayoutChangeListener {
    override fun onLayoutChange(v: android.view.View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        list.removeOnLayoutChangeListener(this)
        if (position != -1) list.scrollToPosition(position)
    }
}
