/*
 * Wraps an Int that is read as an unsigned 32-bit value for ordering and printing.
 */
package valvovia

public class UnsignedInt(
  public val value: Int,
) : Comparable<UnsignedInt> {
  public override operator fun compareTo(other: UnsignedInt): Int {
    // Flipping the sign bit lets the signed compare give unsigned order: -1 becomes Int.MAX_VALUE
    // and ranks above 1.
    return (value xor Int.MIN_VALUE).compareTo(other.value xor Int.MIN_VALUE)
  }

  public override fun equals(other: Any?): Boolean {
    return other is UnsignedInt && value == other.value
  }

  public override fun hashCode(): Int {
    return value.hashCode()
  }

  public override fun toString(): String {
    return toUnsignedString(value)
  }

  public companion object {
    @JvmStatic
    public fun toUnsignedString(i: Int): String {
      // Widening and then masking the low 32 bits drops the sign extension, so -1 prints as
      // 4294967295.
      return (i.toLong() and 0xffffffffL).toString()
    }
  }
}
