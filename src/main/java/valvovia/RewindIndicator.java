package valvovia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.Arrays;
import java.util.List;

/**
 * One side's rewind indicator on the double-tap overlay: its icon and label, the icon resource it
 * shows now ({@link #iconRes}, 0: none yet) and the callback of its running icon animation.
 */
public final class RewindIndicator {
    public final ImageView icon;
    public final TextView label;
    public final List<View> views;
    public final Animatable2Compat.AnimationCallback callback = new Animatable2Compat.AnimationCallback() { };
    public int iconRes;

    public RewindIndicator(ImageView icon, TextView label) {
        this.icon = icon;
        this.label = label;
        this.views = Arrays.asList(icon, label);
    }
}
