/*
 * Shared constants: one FontResolver and four generic font families, each built from a platform
 * family name and a display label.
 */
package valvovia;

public abstract class FontFamilies {
    public static final FontResolver fontResolver = new FontResolver();
    public static final FontFamily SANS_SERIF = new FontFamily("sans-serif", "FontFamily.SansSerif");
    public static final FontFamily SERIF = new FontFamily("serif", "FontFamily.Serif");
    public static final FontFamily MONOSPACE = new FontFamily("monospace", "FontFamily.Monospace");
    public static final FontFamily CURSIVE = new FontFamily("cursive", "FontFamily.Cursive");
}
