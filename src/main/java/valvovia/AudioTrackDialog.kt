/*
 * Shows audio tracks as a bottom sheet. bindViews checks that the required views exist, attaches
 * the adapter and close button, and observes the view model's audioTracks through EventObserver
 * into the adapter. Row clicks go to the view model. Dismissal sets dismissSelector before the
 * base class handles it. Portrait and tablet widths both come from one dimension resource.
 */
package valvovia

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zenrorio.tricoloronline.mobile.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AudioTrackDialog : BottomSheetFragment() {
  val viewModel by viewModel<AudioTrackViewModel>()

  override val layoutId = R.layout.dlg_audio_track_list
  override val rootViewId = R.id.transparentRoot

  override val portraitWidth: Int get() = widthOf()

  override val tabletWidth: Int get() = widthOf()

  /**
   * Without an attached context, for example before attach, the width falls back to MATCH_PARENT.
   */
  private fun widthOf(): Int {
    return context?.resources?.getDimension(R.dimen.audio_track_selector_bottom_sheet_width)
        ?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
  }

  /**
   * Created with the fragment itself, so the click callback is bound before any view exists.
   */
  val adapter = AudioTrackAdapter(this::onItemClick)

  override fun bindViews(view: View) {
    // Looks up the layout's views in order; the first missing one is reported by its id
    var missingId = R.id.audioTracksList
    val audioTracksList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.audioTracksList)
    if (audioTracksList != null) {
      missingId = R.id.closeButton
      val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.closeButton)
      if (closeButton != null) {
        missingId = R.id.mainFrame
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mainFrame) != null) {
          missingId = R.id.separator
          if (ViewBindings.findChildViewById<View>(view, R.id.separator) != null) {
            missingId = R.id.title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
              // The root is cast to FrameLayout, so a layout with a different root type fails here
              // with ClassCastException.
              view as FrameLayout
              // Passing the same value as flags and mask sets only FLAG_NOT_FOCUSABLE, so the
              // dialog window does not take input focus.
              dialog?.window?.setFlags(
                  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              )
              ChannelFactory.setOnClick(closeButton) { dismiss() }
              audioTracksList.adapter = adapter

              // Observing with viewLifecycleOwner drops the observer when the view is destroyed,
              // so a recreated view does not stack observers.
              viewModel.audioTracks.observe(
                  this@AudioTrackDialog.viewLifecycleOwner,
                  EventObserver(adapter::submitList),
              )
              return
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; missingId then holds the id of the first view not
    // found.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  private fun onItemClick(item: AudioTrackItem) {
    viewModel.onItemClick(item)
  }

  override fun onDismiss(dialogInterface: DialogInterface) {
    viewModel.dismissSelector.setValue(Unit)
    super.onDismiss(dialogInterface)
  }
}
