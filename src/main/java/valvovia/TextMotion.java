/*
 * Value type with two named instances: STATIC, with type 2 and not animated, and ANIMATED, with
 * type 1 and animated. Equality and hashing cover both fields, and toString names whichever
 * instance the value equals, or gives "Invalid".
 */
package valvovia;

/**
 * Indicates whether text is drawn static or animated.
 */
public final class TextMotion {

  public final int type;
  public final boolean isAnimated;

  public TextMotion(final int type, final boolean isAnimated) {
    this.type = type;
    this.isAnimated = isAnimated;
  }

  public static final TextMotion STATIC = new TextMotion(2, false);

  public static final TextMotion ANIMATED = new TextMotion(1, true);

  @Override
  public final int hashCode() {
    // The hash is 31 times the type hash plus the boolean hash. For STATIC that is 2*31 + 1237 =
    // 1299.
    return Boolean.hashCode(this.isAnimated) + ((Integer.hashCode(this.type) * 31));
  }

  @Override
  public final boolean equals(final Object other) {
    if (this == other) {
      return true;
    } else {
      if (!(other instanceof TextMotion)) {
        return false;
      } else {
        final TextMotion otherMotion = (TextMotion)other;
        return this.type == otherMotion.type ? this.isAnimated == otherMotion.isAnimated : false;
      }
    }
  }

  @Override
  public final String toString() {
    // Compares by value, so a separately built TextMotion(1, true) also prints as
    // "TextMotion.Animated".
    return equals(STATIC) ? "TextMotion.Static"
          : equals(ANIMATED) ? "TextMotion.Animated" : "Invalid";
  }
}
