/*
 * Base for bottom-sheet dialog fragments whose subclasses supply the layout, a tap-to-dismiss root
 * id, the sheet widths and their own view binding. onCreateView inflates layoutId, then
 * onViewCreated sizes the sheet, calls bindViews, makes the root dismiss on tap and applies bottom
 * insets to mainFrame. onStart runs once the dialog exists: it clears the sheet container's
 * background and opens it fully expanded. Configuration changes re-run the same width choice.
 */
package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenrorio.tricoloronline.mobile.R

abstract class BottomSheetFragment : BaseDialogFragment() {

    abstract val layoutId: Int
    abstract val rootViewId: Int

    override fun onStart() {
        super.onStart()

        // Removes the background that the material design_bottom_sheet container draws.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.background = null

        (dialog as? BottomSheetDialog)?.let { dialog ->
            dialog
                .findViewById<ViewGroup>(R.id.design_bottom_sheet)
                ?.let { bottomSheetView ->
                    BottomSheetBehavior.from(bottomSheetView).state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateSheetLayout()

        bindViews(view)

        view.findViewById<View>(rootViewId)?.setOnClickListener {
            dismiss()
        }

        // The non-null type makes a layout without mainFrame throw here rather than later.
        val mainFrame: View = view.findViewById(R.id.mainFrame)
        EdgeToEdge.applyBottomInsets(mainFrame)
    }

    fun updateSheetLayout() {
        // Returns quietly when there is no view yet, such as a configuration change before
        // onCreateView.
        val sheet = view?.findViewById<View>(R.id.mainFrame) ?: return

        // Tablet is checked first, so a tablet in landscape still gets tabletWidth; only phones
        // choose between landscape and portrait width.
        val targetWidth = when {
            isTablet(requireContext()) -> tabletWidth
            !isPortrait(requireContext()) -> landscapeWidth
            else -> portraitWidth
        }

        sheet.layoutParams = FrameLayout.LayoutParams(
            targetWidth,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER_HORIZONTAL }
    }

    open val tabletWidth: Int
        get() = tabletWidthDefault

    open val landscapeWidth: Int
        get() = landscapeWidthDefault

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // Marks the callback as handled, then re-lays out the sheet for the new configuration.
        super.onConfigurationChanged(newConfig)
        updateSheetLayout()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    abstract val portraitWidth: Int

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so subclasses that do not override a width
     * get a full-width sheet.
     */
    @JvmField
    val tabletWidthDefault = -1

    @JvmField
    val landscapeWidthDefault = -1

    abstract fun bindViews(view: View)
}
