/*
 * Holds a shared int array sized from BoolFormatter.create(3), with its first slot set to 1.
 */
package valvovia;

public abstract class ArrayRegistry {
  public static final int[] counts;

  static {
    int[] arr = new int[BoolFormatter.create(3).length];
    try {
      arr[0] = 1;
    } catch (NoSuchFieldError e) {
    }
    counts = arr;
  }
}
