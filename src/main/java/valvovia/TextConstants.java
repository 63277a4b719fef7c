/*
 * PADDING is ten "H" characters; PADDED_SEPARATOR is two PADDINGs joined by a newline.
 */
package valvovia;

public abstract class TextConstants {
  public static final String PADDING = kotlin.text.StringsKt.repeat("H", 10);

  public static final String PADDED_SEPARATOR = PADDING + "\n" + PADDING;
}
