/*
 * Fixed palette of Compose color values kept as static longs and computed once in the static
 * initializer. Most entries come from ColorKt.Color with a packed 32-bit ARGB argument.
 * colorBackground and colorSubtle instead reuse the Color2 constants Base and Unspecified.
 */
package valvovia;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorTokens {
    public static final int $stable = 0;
    public static final long colorAccent;
    public static final long colorBackground;
    public static final long colorContainer;
    public static final long colorDivider;
    public static final long colorError;
    public static final long colorFaint;
    public static final long colorHighlight;
    public static final long colorInfo;
    public static final long colorMuted;
    public static final long colorOnSurface;
    public static final long colorOutline;
    public static final long colorPrimary;
    public static final long colorSecondary;
    public static final long colorStrong;
    public static final long colorSubtle;
    public static final long colorAlert;
    public static final long colorSurface;
    public static final long colorWarning;

    static {
        // Arguments above Integer.MAX_VALUE have to be written as long literals, while smaller
        // ones are int literals; both overloads of Color yield the same long-based color form
        // stored in these fields.
        colorSurface = ColorKt.Color(4279843444L);
        colorOnSurface = ColorKt.Color(4279382116L);
        colorPrimary = ColorKt.Color(4278986323L);
        colorSecondary = ColorKt.Color(4279051080L);
        colorError = ColorKt.Color(4278983477L);
        colorBackground = Color2.Base;
        colorOutline = ColorKt.Color(3741319167L);
        colorContainer = ColorKt.Color(2583691263L);
        colorHighlight = ColorKt.Color(1644167167);
        colorMuted = ColorKt.Color(1040187391);
        colorAccent = ColorKt.Color(704643071);
        colorDivider = ColorKt.Color(352321535);
        colorSubtle = Color2.Unspecified;
        colorStrong = ColorKt.Color(3724541952L);
        colorFaint = ColorKt.Color(2566914048L);
        ColorKt.Color(1627389952);
        ColorKt.Color(1023410176);
        ColorKt.Color(687865856);
        ColorKt.Color(335544320);
        colorInfo = ColorKt.Color(4279979492L);
        colorWarning = ColorKt.Color(4284200176L);
        ColorKt.Color(4294934528L);
        colorAlert = ColorKt.Color(4294914867L);
        ColorKt.Color(4285136742L);
    }
}
