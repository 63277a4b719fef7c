/*
 * Runnable that carries one deferred UI step chosen by kind: set a TextView's typeface, make a
 * bottom sheet settle, or scroll a season fragment's list. The position field means the typeface
 * style, the settle target or the list index, depending on kind.
 */
package valvovia;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenrorio.phoenix.ui.StartPositionLinearLayoutManager;

public final class PostedAction implements Runnable {

  public final View view;
  public final Object target;
  public final int position;
  public final int kind;

  public PostedAction(View view, Object target, int position, int kind) {
    this.kind = kind;
    this.view = view;
    this.target = target;
    this.position = position;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        ((TextView)view).setTypeface((Typeface)target, position);
        break;
      case 1:
        ((BottomSheetBehavior) target).startSettling(view, position, false);
        break;
      default:
        SeasonFragment fragment = (SeasonFragment) target;
        RecyclerView recyclerView = fragment.getBinding().recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A list whose layout manager is of any other type is left untouched.
        StartPositionLinearLayoutManager startPositionLayoutManager =
            layoutManager instanceof StartPositionLinearLayoutManager
                ? (StartPositionLinearLayoutManager) layoutManager
                : null;
        if (startPositionLayoutManager != null) {
          // The offset is half the spare width. For example, width 1080 and itemWidth 360 give
          // (1080 - 360) / 2 = 360.
          if (startPositionLayoutManager.isAttachedToWindow()) {
            // Scroll so that the item at the position ends up centred.
            startPositionLayoutManager.scrollToPositionWithOffset(
                position,
                (startPositionLayoutManager.getWidth() - startPositionLayoutManager.itemWidth) / 2);
          } else {
            // Before the layout manager is attached, the position is stored on it as pending
            // instead of scrolling now.
            startPositionLayoutManager.pendingPosition = position;
            startPositionLayoutManager.hasPendingPosition = true;
          }
        }
        break;
    }
  }

  /**
   * Shortcut constructor for the bottom-sheet case; it fixes kind to 1.
   */
  public PostedAction(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
    kind = 1;
    target = bottomSheetBehavior;
    this.view = view;
    position = i;
  }
}
