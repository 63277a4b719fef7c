package valvovia

import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Renamed grab-bag: generated view bindings' child look-up (androidx.viewbinding.ViewBindings),
 * the object header of Play services' safe parcels (SafeParcelWriter) and the missing-field
 * error of generated kotlinx serializers; the detail dialogs' layout helpers.
 */
object ViewFinder {

    /** `ViewBindings.findChildViewById(rootView, id)`: a descendant of [rootView] with [id], or null. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> find(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChild(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /** Starts a safe-parcel object; [magic] is the object header id 20293 that SafeParcelWriter writes. */
    @JvmStatic
    fun beginObject(parcel: Parcel, magic: Int): Int = SafeParcelWriter.beginObjectHeader(parcel)

    @JvmStatic
    fun endObject(parcel: Parcel, start: Int) {
        SafeParcelWriter.finishObjectHeader(parcel, start)
    }

    /** Header of a field of fixed [size] bytes: size in the high half, field id in the low half. */
    @JvmStatic
    fun writeHeader(parcel: Parcel, id: Int, size: Int) {
        parcel.writeInt((size shl 16) or id)
    }

    /** A list of ints as safe-parcel field [id]. */
    @JvmStatic
    fun writeList(parcel: Parcel, id: Int, values: List<Int>?) {
        if (values == null) return // writeNull false: an absent list writes nothing
        SafeParcelWriter.writeIntegerList(parcel, id, values, false)
    }

    /** Generated serializers: some required fields (bits of [goldenMask] not in [seen]) were absent. */
    @JvmStatic
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    fun throwMissingFields(seen: Int, goldenMask: Int, descriptor: SerialDescriptor): Nothing {
        throwMissingFieldException(seen, goldenMask, descriptor)
        throw IllegalStateException()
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
