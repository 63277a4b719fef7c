/*
 * Bottom sheet that lists player setting parameters in a RecyclerView. bindViews checks the
 * required child views, sets up the dialog, attaches the adapter and collects the view model's
 * list into it. Parameter clicks go from the adapter to viewModel.onParameterClick with the
 * parameter and its feed, and closing the dialog sends a dismiss event to the view model.
 */
package valvovia

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingFeedItem
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.tricoloronline.mobile.R
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class PlayerSettingDialog : BottomSheetFragment() {

    /**
     * Unsynchronized lazy; the first read resolves the view model from Koin, passing this fragment
     * as its parameter.
     */
    val viewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        get<PlayerSettingViewModel> { parametersOf(this) }
    }

    /**
     * Created with the fragment, so the same adapter is reattached whenever the view is rebuilt.
     */
    val adapter = PlayerSettingAdapter(this::onPlayerSettingParameterClick)

    override val layoutId: Int
        get() = R.layout.dlg_player_setting

    override val rootViewId: Int
        get() = R.id.transparentRoot

    override val portraitWidth: Int
        get() = resources.getDimension(R.dimen.player_setting_bottom_sheet_width).toInt()

    /**
     * Tablets use the same dimension as portrait phones; landscape phones keep the base default.
     */
    override val tabletWidth: Int
        get() = resources.getDimension(R.dimen.player_setting_bottom_sheet_width).toInt()

    override fun bindViews(view: View) {
        // missingId holds the id being checked, so a failure names the first absent view in the
        // order dragHandle, mainFrame, settingParameterRv, title.
        var missingId = R.id.dragHandle
        if ((ViewBindings.findChildViewById<View>(view, R.id.dragHandle) as BottomSheetDragHandleView?) != null) {
            missingId = R.id.mainFrame
            if ((ViewBindings.findChildViewById<View>(view, R.id.mainFrame) as LinearLayout?) != null) {
                missingId = R.id.settingParameterRv
                val settingParameterRv = ViewBindings.findChildViewById<View>(view, R.id.settingParameterRv) as RecyclerView?
                if (settingParameterRv != null) {
                    missingId = R.id.title
                    if ((ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?) != null) {
                        // The layout root must be a FrameLayout.
                        view as FrameLayout
                        val sheet = requireDialog() as? BottomSheetDialog
                        // Dragging the sheet down hides it instead of stopping at the collapsed
                        // height.
                        sheet?.behavior?.skipCollapsed = true
                        val window = requireDialog().window!!
                        // With FLAG_NOT_FOCUSABLE the dialog window does not take input focus.
                        window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        )
                        settingParameterRv.adapter = adapter

                        // Bound to the view lifecycle, so collection stops when the view is
                        // destroyed; each emitted list is diffed into the adapter via submitList.
                        viewLifecycleOwner.lifecycleScope.launch { viewModel.list.collect(adapter::submitList) }
                        return
                    }
                }
            }
        }
        // Reached only when one of the four lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun onPlayerSettingParameterClick(parameter: PlayerSettingParameterItem, feed: PlayerSettingFeedItem) {
        viewModel.onParameterClick(parameter, feed)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.dismissEvent.send(Unit)
    }
}
