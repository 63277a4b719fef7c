package valvovia

import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * The detail dialogs' layout helpers, and the field header of Play services' safe parcels.
 */
object ViewFinder {

    /** Header of a field of fixed [size] bytes: size in the high half, field id in the low half. */
    @JvmStatic
    fun writeHeader(parcel: Parcel, id: Int, size: Int) {
        parcel.writeInt((size shl 16) or id)
    }

    /** Lays a detail dialog out as wide as the screen, its [content] and [detail] filling that width. */
    @JvmStatic
    fun setup(fragment: DialogFragment, content: View, detail: View) {
        fragment.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        for (view in listOf(content, detail)) view.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /** Caps [content] at [percent]% of the screen's height by shrinking [scroll], its scrolling part. */
    @JvmStatic
    fun limitHeight(fragment: Fragment, content: View, scroll: View, percent: Int) {
        val excess = content.height - fragment.resources.displayMetrics.heightPixels * percent / 100
        if (excess > 0) scroll.layoutParams = scroll.layoutParams.apply { height = scroll.height - excess }
    }
}
