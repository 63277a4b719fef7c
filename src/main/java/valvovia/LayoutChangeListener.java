/*
 * A single View.OnLayoutChangeListener serves many owners. The int given to the constructor picks
 * a branch of onLayoutChange, and the stored object is cast to that branch's type, so a wrong
 * pairing only fails with ClassCastException once a layout happens. Several branches compare the
 * new bounds with the old ones and act only on a change, either of any edge or only of width or
 * height. Follow-up work is queued with view.post so it runs after this callback returns. Branches
 * 6 and 8 run the same fit test to switch a compact flag.
 */
package valvovia;

import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.m;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.zenrorio.phoenix.ui.screen.player.overlay.DoubleTapOverlay;

import kotlin.Unit;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;

    public LayoutChangeListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * i to i4 are the new left, top, right and bottom, and i5 to i8 are the old ones.
     */
    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        boolean z;
        int i9 = this.type;
        Object obj = this.target;
        switch (i9) {
            case 0:
                // Any moved edge counts, so a pure move with no resize still updates the video
                // ratio.
                if (i != i5 || i2 != i6 || i3 != i7 || i4 != i8) {
                    ((PlayerSurfaceHolder) obj).updateVideoRatio();
                    return;
                }
                return;
            case 1:
                // Only a change of width or height posts work. For example, bounds going from
                // 0..100 to 50..150 keep width 100 and do nothing.
                if (i3 - i != i7 - i5 || i4 - i2 != i8 - i6) {
                    view.post(new com.appsflyer.a((CarouselLayoutManager) obj, 21));
                    return;
                }
                return;
            case 2:
                DoubleTapOverlayController doubleTapOverlayController = (DoubleTapOverlayController) obj;
                view.getClass();
                // Acts only when width is at least height. It then sets the forward and rewind
                // touch areas once and removes the controller's layoutListener from the overlay,
                // while taller-than-wide layouts leave it attached to try again.
                if (view.getRight() - view.getLeft() >= view.getBottom() - view.getTop()) {
                    TouchAreaController touchAreaController = doubleTapOverlayController.touchAreaController;
                    DoubleTapOverlay doubleTapOverlay = doubleTapOverlayController.overlay;
                    touchAreaController.setTouchAreas(doubleTapOverlay.getFwdTouchArea(), doubleTapOverlay.getRwdTouchArea());
                    doubleTapOverlay.removeOnLayoutChangeListener(doubleTapOverlayController.layoutListener);
                    return;
                }
                return;
            case 3:
                AdsPlayer adsPlayer = (AdsPlayer) obj;
                // A null host, size provider or size at any step skips the resize silently.
                HostScreen currentHost = (HostScreen) adsPlayer.adsManagerHolder.hostController.currentHost.getValue();
                if (currentHost != null) {
                    VideoSizeProvider videoSize = currentHost.getVideoSize();
                    if (videoSize != null) {
                        Size currentSize = (Size) videoSize.getValue();
                        if (currentSize != null) {
                            adsPlayer.updateAdsSurfaceViewSize(currentSize);
                        }
                    }
                }
                return;
            case 4:
                PlayPauseOverlayComponent playPauseOverlayComponent = (PlayPauseOverlayComponent) obj;
                view.getClass();
                // Reports the anchor's height and x/y position on every layout, without checking
                // whether anything changed.
                playPauseOverlayComponent.positionListener.handle(new PopupPosition(view.getHeight(), view.getX(), view.getY()));
                return;
            case 5:
                AnchoredPopup anchoredPopup = (AnchoredPopup) obj;
                int i10 = anchoredPopup.margin;
                PopupWindow popupWindow = anchoredPopup.popupWindow;
                // The popup is repositioned only when the anchor's size changed and the popup is
                // showing.
                if ((i3 - i != i7 - i5 || i4 - i2 != i8 - i6) && popupWindow.isShowing()) {
                    anchoredPopup.updateContent();
                    // Passing -1 for width and height keeps the popup's current size. For example,
                    // an owner width of 300, a popup 200 wide and a margin of 8 give an x offset
                    // of 92; a popup 50 high gives a y offset of -58, which shifts it up by its
                    // height plus the margin.
                    popupWindow.update(view, anchoredPopup.getWidth() - popupWindow.getWidth() - i10, -(popupWindow.getHeight() + i10), -1, -1);
                    return;
                }
                return;
            case 6:
                LayoutMeasurer layoutMeasurer = (LayoutMeasurer) obj;
                View view2 = layoutMeasurer.root;
                // These four steps give the root's inner width and height after subtracting
                // padding on both sides.
                int width = view2.getWidth() - view2.getPaddingLeft();
                int paddingRight = width - view2.getPaddingRight();
                int height = view2.getHeight() - view2.getPaddingBottom();
                int paddingTop = height - view2.getPaddingTop();
                int c = LayoutMeasurer.widthWithMargins(layoutMeasurer.primaryView);
                int paddingLeft;
                if (layoutMeasurer.primaryView == null) {
                    paddingLeft = 0;
                } else {
                    paddingLeft = layoutMeasurer.primaryView.getPaddingRight() + layoutMeasurer.primaryView.getPaddingLeft();
                }
                // The primary view's width from widthWithMargins minus its horizontal padding; a
                // null primary contributes no padding.
                int i11 = c - paddingLeft;
                int primaryHeight;
                if (layoutMeasurer.primaryView == null) {
                    primaryHeight = 0;
                } else {
                    primaryHeight = layoutMeasurer.primaryView.getHeight();
                    ViewGroup.LayoutParams layoutParams = layoutMeasurer.primaryView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams;
                        primaryHeight += marginLayoutParams2.topMargin + marginLayoutParams2.bottomMargin;
                    }
                }
                int paddingBottom;
                if (layoutMeasurer.primaryView == null) {
                    paddingBottom = 0;
                } else {
                    paddingBottom = layoutMeasurer.primaryView.getPaddingBottom() + layoutMeasurer.primaryView.getPaddingTop();
                }
                // The primary view's height plus vertical margins, minus its vertical padding, or
                // 0 when the primary view is absent.
                int i12 = primaryHeight - paddingBottom;
                int c2 = LayoutMeasurer.widthWithMargins(layoutMeasurer.startView);
                int c3 = LayoutMeasurer.widthWithMargins(layoutMeasurer.endView);
                // The width needed is the larger of the primary content width and the start and
                // end widths placed side by side.
                int max = Math.max(i11, c2 + c3);
                int height3;
                if (layoutMeasurer.secondaryView == null) {
                    height3 = 0;
                } else {
                    height3 = layoutMeasurer.secondaryView.getHeight();
                    ViewGroup.LayoutParams layoutParams2 = layoutMeasurer.secondaryView.getLayoutParams();
                    if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) layoutParams2;
                        height3 += marginLayoutParams3.topMargin + marginLayoutParams3.bottomMargin;
                    }
                }
                // Compact mode whenever the content does not fit into the available space
                if (paddingRight > max && paddingTop > i12 + (height3 * 2)) {
                    // Staying out of compact mode needs strictly more room in both directions. For
                    // example, a root 1000 wide and 600 high with 20 of padding on each side gives
                    // 960. The primary's 800 minus 40 of padding is 760, which beats start 300
                    // plus end 400 (700), and 960 > 760. A primary height of 100 plus a secondary
                    // of 200 counted twice gives 500 < 600, so the mode is not compact; a
                    // secondary of 300 makes 700 and forces compact mode.
                    z = false;
                } else {
                    z = true;
                }
                // Work is posted only when the flag flips, so repeated layouts with the same
                // result do not queue repeated runnables.
                if (layoutMeasurer.compactMode != z) {
                    layoutMeasurer.compactMode = z;
                    view.post(new LayoutRunnable(layoutMeasurer, 1));
                }
                // This reads the flag as just updated, so a width change posts the second runnable
                // only while the layout is not compact.
                if ((i3 - i != i7 - i5) && !layoutMeasurer.compactMode) {
                    view.post(new LayoutRunnable(layoutMeasurer, 2));
                    return;
                }
                return;
            case 7:
                // Hands the view and all eight bounds to the static c method of the control view.
                StyledPlayerControlView.c((StyledPlayerControlView) obj, view, i, i2, i3, i4, i5, i6, i7, i8);
                return;
            case 8:
                // Repeats the branch 6 arithmetic: a stands where the root is, c where the primary
                // view is, i and k where the start and end views are, d where the secondary view
                // is, and A serves as the compact flag. ControllerRunnable modes 1 and 2 are
                // posted under the same conditions.
                m layoutManager = (m) obj;
                View view3 = layoutManager.a;
                int width2 = view3.getWidth() - view3.getPaddingLeft();
                int paddingRight2 = width2 - view3.getPaddingRight();
                int height4 = view3.getHeight() - view3.getPaddingBottom();
                int paddingTop2 = height4 - view3.getPaddingTop();
                int c4 = m.c(layoutManager.c);
                int paddingLeft2;
                if (layoutManager.c == null) {
                    paddingLeft2 = 0;
                } else {
                    paddingLeft2 = layoutManager.c.getPaddingRight() + layoutManager.c.getPaddingLeft();
                }
                int i13 = c4 - paddingLeft2;
                int controlsHeight;
                if (layoutManager.c == null) {
                    controlsHeight = 0;
                } else {
                    controlsHeight = layoutManager.c.getHeight();
                    ViewGroup.LayoutParams layoutParams3 = layoutManager.c.getLayoutParams();
                    if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams5 = (ViewGroup.MarginLayoutParams) layoutParams3;
                        controlsHeight += marginLayoutParams5.topMargin + marginLayoutParams5.bottomMargin;
                    }
                }
                int paddingBottom2;
                if (layoutManager.c == null) {
                    paddingBottom2 = 0;
                } else {
                    paddingBottom2 = layoutManager.c.getPaddingBottom() + layoutManager.c.getPaddingTop();
                }
                int i14 = controlsHeight - paddingBottom2;
                int c5 = m.c(layoutManager.i);
                int c6 = m.c(layoutManager.k);
                int max2 = Math.max(i13, c5 + c6);
                int height2;
                if (layoutManager.d == null) {
                    height2 = 0;
                } else {
                    height2 = layoutManager.d.getHeight();
                    ViewGroup.LayoutParams layoutParams4 = layoutManager.d.getLayoutParams();
                    if (layoutParams4 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams6 = (ViewGroup.MarginLayoutParams) layoutParams4;
                        height2 += marginLayoutParams6.topMargin + marginLayoutParams6.bottomMargin;
                    }
                }
                // Compact mode whenever the content does not fit into the available space
                if (paddingRight2 > max2 && paddingTop2 > i14 + (height2 * 2)) {
                    z = false;
                } else {
                    z = true;
                }
                if (layoutManager.A != z) {
                    layoutManager.A = z;
                    view.post(new ControllerRunnable(layoutManager, 1));
                }
                if ((i3 - i != i7 - i5) && !layoutManager.A) {
                    view.post(new ControllerRunnable(layoutManager, 2));
                    return;
                }
                return;
            case 9:
                ((ControlsHandler) obj).update();
                return;
            case 10:
                ((VpaidAdView) obj).resizeAd();
                return;
            case 11:
                ((CallbackHolder) obj).send(Unit.INSTANCE);
                return;
            default:
                // Like branch 0, any moved edge triggers the callback, but a null view is skipped.
                ViewCallback viewCallback = (ViewCallback) obj;
                if ((i != i5 || i2 != i6 || i3 != i7 || i4 != i8) && view != null) {
                    viewCallback.invoke(view);
                    return;
                }
                return;
        }
    }
}
