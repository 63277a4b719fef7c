/*
 * The left and right Layout.Alignment values are resolved once, when the companion is first
 * loaded, and exposed as static fields for other code to read.
 */
package valvovia

import android.text.Layout

abstract class TextAlignments {
    companion object {
        /**
         * Both fields are assigned only in the init block below and never change after it.
         */
        @JvmField
        val leftAlignment: Layout.Alignment

        @JvmField
        val rightAlignment: Layout.Alignment

        init {
            // Looked up by name; ALIGN_NORMAL is used where a constant is missing.
            var leftAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
            var rightAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL

            for (alignment in Layout.Alignment.values()) {
                when (alignment.name) {
                    "ALIGN_LEFT" -> leftAlignment = alignment
                    "ALIGN_RIGHT" -> rightAlignment = alignment
                }
            }

            this.leftAlignment = leftAlignment
            this.rightAlignment = rightAlignment
        }
    }
}
