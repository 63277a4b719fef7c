/*
 * Implements CleanupAction as one class in which the kind, fixed at construction, selects the
 * cleanup that perform runs on the stored target. The cleanups include unregistering a launcher,
 * dismissing a dialog, tearing down a popup, ending an action mode and closing a lazily held
 * resource. Others release an interactor, clear a listener or highlight, reset paging, or prepare
 * an activity window. The target is cast to the type its kind expects, so a mismatched pair fails
 * with ClassCastException only when perform runs.
 */
package valvovia;

import android.app.Activity;
import android.view.ActionMode;

import com.zenrorio.tricoloronline.mobile.R;

public final class DispatchRunnable4 implements CleanupAction {
    public final int kind;
    public final Object target;

    public DispatchRunnable4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void perform() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ResultLauncher launcher = ((LauncherHolder) target).launcher;
                if (launcher != null) {
                    launcher.unregister();
                    break;
                } else {
                    // An uninitialized launcher is reported through throwIllegalState rather than
                    // silently skipped.
                    DispatchAdapter.throwIllegalState("Launcher has not been initialized");
                    break;
                }
            case 1:
                DismissibleDialog dialog = (DismissibleDialog) target;
                dialog.dismiss();
                // The listener is notified after dismiss, so it sees the dialog already dismissed.
                dialog.listener.onDismissed();
                break;
            case 2:
                PopupLayout popupLayout = (PopupLayout) target;
                popupLayout.disposeComposition();
                // Composition is disposed and the lifecycle-owner tag is cleared before the view
                // leaves the window manager. removeViewImmediate detaches the view synchronously.
                popupLayout.setTag(R.id.view_tree_lifecycle_owner, null);
                popupLayout.windowManager.removeViewImmediate(popupLayout);
                break;
            case 3:
                ActionModeController controller = (ActionModeController) target;
                SelectionState selectionState = controller.selectionState;
                TaskDispatcher taskDispatcher = selectionState.dispatcher;
                if (taskDispatcher != null) {
                    // The dispatcher is optional, and selection is reset whether or not one is
                    // present.
                    taskDispatcher.addCallback();
                }
                selectionState.reset();
                ActionMode actionMode = controller.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                // Cleared even when no mode was active, so running perform again finds nothing to
                // finish.
                controller.actionMode = null;
                break;
            case 4:
                // A null resource from the lazy holder means there is nothing to close.
                ResourceHandle resource = (ResourceHandle) ((LazyResourceHolder) target).resource.getValue();
                if (resource != null) {
                    resource.close();
                    break;
                }
                break;
            case 5:
                Interactor interactor = (Interactor) target;
                interactor.release();
                // The pending callback is dropped after release, so nothing is left referring to
                // it afterwards.
                interactor.pendingCallback = null;
                break;
            case 6:
                ((RequestEntry) target).listener = null;
                break;
            case 7:
                HighlightHolder holder = (HighlightHolder) target;
                Highlight highlight = holder.highlight;
                if (highlight != null) {
                    highlight.visible = false;
                }
                holder.highlight = null;
                break;
            case 8:
                PagingState pagingState = (PagingState) target;
                pagingState.invalidated = true;
                // The state is marked invalidated and the offset returns to 0 before refresh runs,
                // so the refresh starts from the beginning.
                pagingState.offset = 0;
                pagingState.refresh();
                break;
            case 9:
                Activity activity = (Activity) target;
                ActivityHelper.prepareWindow(activity);
                // The window is prepared before drawing behind the system bars is turned on.
                SystemBarsHelper.setDrawBehind(activity, true);
                break;
            default:
                ((ValueHost) target).setPending(null);
                break;
        }
    }
}
