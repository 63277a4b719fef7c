/*
 * Immutable wrapper around a single int value.
 */
package valvovia;

public final class IntHolder {

  public final int value;

  public IntHolder(int value) {
    this.value = value;
  }
}
