package valvovia;

import android.graphics.Color;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.tricoloronline.mobile.R;

public abstract class EdgeToEdge {

    public static final int scrimColor;

    static {
        scrimColor = Color.argb(128, 27, 27, 27);
    }

    /** The view keeps its bottom padding plus the height of the system bars below it. */
    public static final void applyBottomInsets(View view) {
        view.getClass();
        int paddingBottom2 = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                    paddingBottom2 + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
            return insets;
        });
        view.requestApplyInsets();
    }

    /**
     * The fragment's view keeps clear of the status bar (top padding); z: its app bar is lifted
     * (raised) from the start.
     */
    public static final void applyFragmentInsets(Fragment fragment, boolean z) {
        fragment.getClass();
        View view = fragment.requireView();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        AppBarLayout appBar = view.findViewById(R.id.appBarLayout);
        if (appBar != null) {
            appBar.setLifted(z);
        }
        view.requestApplyInsets();
    }

    /** Draws the activity behind the system bars (androidx EdgeToEdge). */
    public static final void enableEdgeToEdge(ComponentActivity activity) {
        androidx.activity.EdgeToEdge.enable(activity);
    }
}
