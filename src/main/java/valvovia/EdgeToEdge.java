package valvovia;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import java.util.Iterator;

public abstract class EdgeToEdge {

    public static final int scrimColor;

    static {
        scrimColor = Color.argb(128, 27, 27, 27);
    }

    public static final void applyBottomInsets(View view) {
        view.getClass();
        int paddingBottom2 = view.getPaddingBottom();
        ObserverUtils.setInsetsListener(view, new PaddingInsetsListener(paddingBottom2, 0, view));
        view.requestApplyInsets();
    }

    public static final void applyFragmentInsets(Fragment fragment, boolean z) {
        fragment.getClass();
        View view = fragment.O();
        ObserverUtils.setInsetsListener(view, new FragmentInsetsListener(view, z));
        view.requestApplyInsets();
    }

    public static final void enableEdgeToEdge(ComponentActivity activity) {
        DispatchFunction statusBarDetector = new DispatchFunction(6);
        InsetsValues statusBarStyle = new InsetsValues(0, 0, statusBarDetector);
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsValues navigationBarStyle;
        if (sdkInt >= 29) {
            DispatchFunction navigationBarDetector = new DispatchFunction(6);
            navigationBarStyle = new InsetsValues(0, 0, navigationBarDetector);
        } else {
            DispatchFunction navigationBarDetector = new DispatchFunction(6);
            navigationBarStyle = new InsetsValues(scrimColor, scrimColor, navigationBarDetector);
        }
        SystemBarStyler currentStyler = EdgeToEdgeHolder.styler;
        View decorView = activity.getWindow().getDecorView();
        decorView.getClass();
        SystemBarStyler styler = EdgeToEdgeHolder.styler;
        if (styler == null) {
            if (sdkInt >= 35) {
                styler = new EdgeToEdgeApi35();
            } else if (sdkInt >= 30) {
                styler = new EdgeToEdgeApi30();
            } else if (sdkInt >= 29) {
                styler = new EdgeToEdgeApi29();
            } else {
                styler = sdkInt >= 28 ? new EdgeToEdgeApi28() : new SystemBarStyler();
            }
            EdgeToEdgeHolder.styler = styler;
        }
        SystemBarStyler styler2 = styler;
        EdgeToEdgeUpdater edgeToEdgeUpdater = new EdgeToEdgeUpdater(styler2, statusBarStyle, navigationBarStyle, activity, decorView, 0);
        ViewGroup group = (ViewGroup) decorView;
        Iterator iterator = StringBuilderUtils.getChildren(group);
        ViewGroupIterator viewGroupIterator;
        // Adds a hidden view tagged with the styler unless the decor view already has one.
        do {
            viewGroupIterator = (ViewGroupIterator) iterator;
            if (!viewGroupIterator.hasNext()) {
                Context context = group.getContext();
                View edgeToEdgeView = new EdgeToEdgeView(edgeToEdgeUpdater, context);
                edgeToEdgeView.setTag(styler2);
                edgeToEdgeView.setVisibility(8);
                edgeToEdgeView.setWillNotDraw(true);
                group.addView(edgeToEdgeView);
                break;
            }
        } while (!(((View) viewGroupIterator.next()).getTag() instanceof SystemBarStyler));
        edgeToEdgeUpdater.run();
        Window window = activity.getWindow();
        window.getClass();
        styler2.prepareWindow(window);
        if (Build.VERSION.SDK_INT >= 29) {
            activity.getWindow().setNavigationBarContrastEnforced(true);
        }
        if (Build.VERSION.SDK_INT < 30) {
            // Clears the layout-stable system UI flag.
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & ~0x100);
        }
    }
}
