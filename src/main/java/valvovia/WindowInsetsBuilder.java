/*
 * Both constructors pass straight to BaseWindowInsetsBuilder with the same insets holder, one
 * starting from platform WindowInsets and the other from an existing builder.
 */
package valvovia;

import android.view.WindowInsets;

public class WindowInsetsBuilder extends BaseWindowInsetsBuilder {
    public WindowInsetsBuilder(InsetsHolder insetsHolder, WindowInsets windowInsets) {
        super(insetsHolder, windowInsets);
    }

    public WindowInsetsBuilder(InsetsHolder insetsHolder, WindowInsetsBuilder windowInsetsBuilder) {
        super(insetsHolder, windowInsetsBuilder);
    }
}
