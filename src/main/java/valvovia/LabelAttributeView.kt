/*
 * A view that reads an optional label from XML attributes during inflation and adds that label to
 * the base view's equality and hashing.
 */
package valvovia

import android.content.Context
import android.util.AttributeSet

class LabelAttributeView(
    host: ViewHost,
) : BaseView(
    host
),
    Stylable {

    var label: String? = null

    override fun equals(
        other: Any?,
    ): Boolean {
        if (this === other) {
            return true
        }
        return other is LabelAttributeView && super.equals(
            other) && this.label == other.label
    }

    override fun hashCode(): Int {
        // Combines the base hash with the label's and uses 0 for a null label, which keeps it
        // consistent with equals.
        return super.hashCode() * 31 + (this.label?.hashCode() ?: 0)
    }

    override fun onInflate(
        context: Context,
        attrs: AttributeSet,
    ) {
        super.onInflate(
            context, attrs
        )
        // Index 0 below is the first attribute listed in LabelStyleable.attrs. If that attribute
        // is absent, any label already set is left untouched.
        val typedArray = context.resources.obtainAttributes(
            attrs, LabelStyleable.attrs
        )
        val value = typedArray.getString(0)
        if (value != null) {
            this.label = value
        }
        // Returns the typed array to the system once it has been read, so it must not be used
        // after this call.
        typedArray.recycle()
    }

}
