package valvovia;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** View binding of view_illustrated_error.xml (a merge layout: the illustration and the message), as the generator writes it. */
public final class IllustratedErrorBinding implements androidx.viewbinding.ViewBinding {
    private final View rootView;
    public final AppCompatImageView icon;
    public final TextView message;

    public IllustratedErrorBinding(View rootView, AppCompatImageView icon, TextView message) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
