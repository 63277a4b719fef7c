/*
 * Groups a button, a text view and a toolbar into one ScreenBinding, exposing the references given
 * at construction without lookup or checks.
 */
package valvovia;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarViews implements ScreenBinding {
    public final Button button;
    public final TextView textView;
    public final Toolbar toolbar;

    public ToolbarViews(Button button, TextView textView, Toolbar toolbar) {
        this.button = button;
        this.textView = textView;
        this.toolbar = toolbar;
    }
}
