package valvovia;

public abstract class TextConstants {
  public static final String PADDING = kotlin.text.c.p(10, "H");

  /**
   * PADDING, then a newline, then PADDING again.
   */
  public static final String PADDED_SEPARATOR = StringUtils.join(PADDING, "\n", PADDING);
}
