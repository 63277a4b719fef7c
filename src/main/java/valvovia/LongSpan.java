/*
 * An inclusive range of longs with step 1, which counts as empty whenever first is greater than
 * last.
 */
package valvovia;

public final class LongSpan extends LongStepSequence {

	public static final ConstructorMarker2 Companion = new ConstructorMarker2(null);
	public static final LongSpan EMPTY;

    public LongSpan(long start, long endInclusive) {
		super(start, endInclusive, 1L);
	}

	static {
		// Start 1 and end 0 make this span empty under the first-greater-than-last rule.
		EMPTY = new LongSpan(1L, 0L);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof LongSpan) {
			// Any two empty spans are equal whatever their bounds; otherwise both ends must match.
			if (!isEmpty() || !((LongSpan) obj).isEmpty()) {
				LongStepSequence other = (LongSpan) obj;
				if (first != other.first || last != other.last) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		if (isEmpty()) {
			// Every empty span hashes to -1, which keeps hashCode consistent with equals treating
			// all empty spans as equal.
			return -1;
		}
		int hash = Long.hashCode(first);

		return Long.hashCode(last) + hash*31; 
	}

	@Override
	public final boolean isEmpty() {
		return first > last;
	}

	@Override
	public final String toString() {
		return first + ".." + last;
	}
}
