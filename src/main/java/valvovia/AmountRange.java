/*
 * Value pair of minimum and maximum amounts kept as strings, equal only when both strings match
 * exactly.
 */
package valvovia;

public final class AmountRange implements Rangeable {

    public final String minAmount;
    public final String maxAmount;

    public AmountRange(String str, String str2) {
        this.minAmount = str;
        this.maxAmount = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AmountRange)) {
            return false;
        }
        AmountRange rangeable = (AmountRange) obj;
        // Comparison is textual, so "10" and "10.00" count as different; both fields must be
        // non-null.
        return this.minAmount.equals(rangeable.minAmount) && this.maxAmount.equals(rangeable.maxAmount);
    }

    @Override
    public final int hashCode() {
        // Computes minAmount.hashCode() * 31 + maxAmount.hashCode().
        return this.maxAmount.hashCode() + (this.minAmount.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Invalid(minAmount=" + this.minAmount + ", maxAmount=" + this.maxAmount + ")";
    }
}
