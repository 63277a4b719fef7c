/*
 * Bridges an Android floating text action mode to a TextActionCallbacks object. Creating and
 * preparing the menu both go to its populateMenu, and the content rectangle comes from its
 * rectProvider. Destroying the mode closes its session, and item clicks are never handled here.
 */
package valvovia;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class ActionModeCallbackAdapter extends ActionMode.Callback2 implements ActionMode.Callback {
    public final TextActionCallbacks callback;

    public ActionModeCallbackAdapter(TextActionCallbacks callbacks) {
        this.callback = callbacks;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.callback.populateMenu(menu);
        // Returning false when populateMenu added no items tells the framework not to start the
        // mode, so an empty menu never shows a toolbar.
        return menu.size() > 0;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        this.callback.session.close();
    }

    @Override
    public final void onGetContentRect(ActionMode actionMode, View view, Rect rect) {
        // The provider's result is cast to ImmutableValue, and each float edge is rounded to the
        // nearest pixel; for example, a left edge of 10.5 becomes 11.
        ImmutableValue immutableValue = (ImmutableValue) this.callback.rectProvider.invoke();
        rect.set(Math.round(immutableValue.left), Math.round(immutableValue.top), Math.round(immutableValue.right), Math.round(immutableValue.bottom));
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return this.callback.populateMenu(menu);
    }
}
