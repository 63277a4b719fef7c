/*
 * Wraps a ValueData, passing equality and text through to it.
 */
package valvovia;

import java.util.Collections;
import java.util.List;

public final class ValueHolder {
  public static final SortComparators DEFAULT_FORMAT = new SortComparators(6);
  public static final ValueHolder EMPTY;

  public final ValueData data;

  static {
    List list = Collections.EMPTY_LIST;
    ValueData emptyData = new ValueData();
    // Shared instance around a fresh, empty ValueData.
    EMPTY = new ValueHolder(emptyData);
  }

  public ValueHolder(ValueData data) {
    this.data = data;
  }

  @Override public final boolean equals(Object o) {
    return o instanceof ValueHolder &&
        ((ValueHolder) o).data.equals(data);
  }

  @Override public final int hashCode() {
    // Bitwise complement of the data's hash, so a data hash of 5 gives -6.
    return ~data.hashCode();
  }

  @Override public final String toString() {
    return data.toString();
  }
}
