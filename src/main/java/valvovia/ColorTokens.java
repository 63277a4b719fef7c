package valvovia;

/**
 * Color constants, set once in the static block.
 */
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
        // Literals above Integer.MAX_VALUE go through fromLong; those that fit in an int go
        // through fromInt.
        colorSurface = Coroutines.fromLong(4279843444L);
        colorOnSurface = Coroutines.fromLong(4279382116L);
        colorPrimary = Coroutines.fromLong(4278986323L);
        colorSecondary = Coroutines.fromLong(4279051080L);
        colorError = Coroutines.fromLong(4278983477L);
        // colorBackground and colorSubtle reuse Color2 constants instead of literals.
        colorBackground = Color2.Base;
        colorOutline = Coroutines.fromLong(3741319167L);
        colorContainer = Coroutines.fromLong(2583691263L);
        colorHighlight = Coroutines.fromInt(1644167167);
        colorMuted = Coroutines.fromInt(1040187391);
        colorAccent = Coroutines.fromInt(704643071);
        colorDivider = Coroutines.fromInt(352321535);
        colorSubtle = Color2.Unspecified;
        colorStrong = Coroutines.fromLong(3724541952L);
        colorFaint = Coroutines.fromLong(2566914048L);
        // These four results and the two fromLong calls below them are not assigned to any field.
        Coroutines.fromInt(1627389952);
        Coroutines.fromInt(1023410176);
        Coroutines.fromInt(687865856);
        Coroutines.fromInt(335544320);
        colorInfo = Coroutines.fromLong(4279979492L);
        colorWarning = Coroutines.fromLong(4284200176L);
        Coroutines.fromLong(4294934528L);
        colorAlert = Coroutines.fromLong(4294914867L);
        Coroutines.fromLong(4285136742L);
    }
}
