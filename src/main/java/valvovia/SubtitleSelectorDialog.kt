/*
 * Shows subtitle options as a list in a bottom sheet. The rows come from the parent player
 * fragment's view model, a click on a row is passed to that view model, and closing the sheet
 * emits on its dismissEvent. bindViews checks that the layout holds every expected view before it
 * wires the list and its observer. Both sheet widths come from one dimension resource.
 */
package valvovia

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.tricoloronline.mobile.R

class SubtitleSelectorDialog : BottomSheetFragment() {
    /** The episode overlay's view model (the dialog is its child). */
    val viewModel: SubtitleViewModel by lazy(LazyThreadSafetyMode.NONE) { (requireParentFragment() as SeriesPlayerFragment).playerStateViewModel }
    /**
     * The adapter reports row clicks through onItemClick, which forwards them to the view model.
     */
    private val itemAdapter = SubtitleOptionsAdapter(this::onItemClick)
    override val layoutId: Int = R.layout.dlg_subtitle_list
    override val rootViewId: Int = R.id.transparentRoot

    override val portraitWidth: Int get() = portraitWidthOf()

    override val tabletWidth: Int get() = portraitWidthOf()

    /**
     * Falls back to MATCH_PARENT when the dialog has no context. getDimension returns pixels as a
     * float, which toInt truncates, so 360.7 becomes 360.
     */
    private fun portraitWidthOf(): Int {
        return context?.resources?.getDimension(R.dimen.subtitle_selector_bottom_sheet_width)?.toInt() 
                ?: ViewGroup.LayoutParams.MATCH_PARENT
    }


    override fun bindViews(view: View) {
        // Every view of the layout must be present, the first missing one is reported.
        var missingId = R.id.divider
        if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
            missingId = R.id.mainFrame
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mainFrame) != null) {
                missingId = R.id.subtitleRv
                val subtitleRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.subtitleRv)
                if (subtitleRv != null) {
                    missingId = R.id.title
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                        // This cast throws ClassCastException if the root view is not a
                        // FrameLayout.
                        view as FrameLayout
                        // FLAG_NOT_FOCUSABLE stops the dialog's window from taking input focus.
                        dialog?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        )
                        subtitleRv.adapter = itemAdapter
                        // Observing with viewLifecycleOwner ends updates when the view is
                        // destroyed, and a re-created view registers again.
                        viewModel.items.observe(viewLifecycleOwner) { itemAdapter.submitList(it) }
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun onItemClick(item: PlayerSettingParameterItem) {
        viewModel.onItemClick(item)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // tryEmit is used because onDismiss cannot suspend, and its result is ignored.
        viewModel.dismissEvent.tryEmit(Unit)
    }
}
