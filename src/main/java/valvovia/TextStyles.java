/*
 * Exposes TextStyleToken.TitleLarge under the constant name titleLarge.
 */
package valvovia;

public abstract class TextStyles {
    public static final TextStyleToken titleLarge;

    static {
        titleLarge = TextStyleToken.TitleLarge;
    }
}
