/*
 * Colours the system bars of a window and sets whether their icons appear light or dark.
 */
package valvovia;

import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.Objects;

public class SystemBarStyler {
    /**
     * Only checks that the window is non-null; it changes nothing.
     */
    public void prepareWindow(Window window) {
        Objects.requireNonNull(window);
    }

    public void applySystemBarStyle(InsetsValues insetsValues, InsetsValues insetsValues2, Window window, View view, boolean darkStatusBar, boolean darkNavigationBar) {
        Objects.requireNonNull(insetsValues);
        Objects.requireNonNull(insetsValues2);
        Objects.requireNonNull(window);
        Objects.requireNonNull(view);
        // Calls WindowHelper.setWindowFlags with false before the bar colours are set.
        WindowHelper.setWindowFlags(window, false);
        // The first InsetsValues colours the status bar and the second colours the navigation bar;
        // each flag picks the dark or light colour.
        window.setStatusBarColor(darkStatusBar ? insetsValues.darkColor : insetsValues.lightColor);
        window.setNavigationBarColor(darkNavigationBar ? insetsValues2.darkColor : insetsValues2.lightColor);
        BoundDelegate boundDelegate = new BoundDelegate(view);
        int i = Build.VERSION.SDK_INT;
        // Picks the controller by SDK level: 35 and above uses Api35Controller, 30 to 34 uses
        // Api30Controller, and anything lower uses LegacyController. For example, SDK 33 gets
        // Api30Controller.
        PlatformUtils api35Controller = i >= 35 ? new Api35Controller(window, boundDelegate) : i >= 30 ? new Api30Controller(window, boundDelegate) : new LegacyController(window, boundDelegate);
        // Light bars are requested exactly when the dark flag is false.
        api35Controller.setLightStatusBars(!darkStatusBar);
        api35Controller.setLightNavigationBars(!darkNavigationBar);
    }
}
