/*
 * Sets a view's pointer icon: the system icon for a CustomPointerIcon's type, otherwise the system
 * arrow.
 */
package valvovia

import android.view.PointerIcon
import android.view.View

internal object PointerIconApplier {

    fun applyPointerIcon(view: View, icon: PointerIconType) {
        val ctx = view.context

        val systemIcon = when (icon) {
            is CustomPointerIcon -> {
                PointerIcon.getSystemIcon(ctx, icon.type)
            }
            else -> {
                PointerIcon.getSystemIcon(ctx, PointerIcon.TYPE_ARROW)
            }
        }
        // The view is only assigned when its icon differs from the resolved one.
        if (view.pointerIcon != systemIcon) {
            view.pointerIcon = systemIcon
        }
    }

}
