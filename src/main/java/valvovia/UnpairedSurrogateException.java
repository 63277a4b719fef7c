/*
 * IllegalArgumentException whose message reports an unpaired surrogate's index and the text size.
 */
package valvovia;

public final class UnpairedSurrogateException extends IllegalArgumentException {
  public UnpairedSurrogateException(int index, int size) {
    super(CommonUtils.concatWithInts(index, size, "Unpaired surrogate at index ", " of "));
  }
}
