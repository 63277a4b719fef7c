/*
 * Exposes a fixed default size of 64; its static block reads a style and four token fields, which
 * makes Java initialize those classes first.
 */
package valvovia;

public abstract class LayoutDefaults {
    public static final float DEFAULT_SIZE;

    static {
        TextStyleSpec style = TextStyles.titleLarge;
        DEFAULT_SIZE = (float) 64.0d;
        int i = SizeTokens.value;
        int i2 = SpacingTokens.value;
        int i3 = PaddingTokens.value;
        int i4 = ElevationTokens.value;
    }
}
