/*
 * Script number value that wraps a Double and stores null as NaN. Truthiness, equality and text
 * output all work from that Double. toNumberString picks plain or exponent notation according to
 * the decimal exponent, and toString and the script toString method both use it.
 */
package valvovia;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class NumberValue implements ScriptObject {
    public final Double value;

    public NumberValue(Double d) {
        if (d == null) {
            this.value = Double.valueOf(Double.NaN);
        } else {
            this.value = d;
        }
    }

    @Override
    public final Boolean asBoolean() {
        Double d = this.value;
        // 0.0 and -0.0 both compare equal to 0.0, so either zero is false, and NaN is false too.
        return !d.isNaN() && d.doubleValue() != 0.0d;
    }

    @Override
    public final ScriptObject callMethod(String str, ScriptContext scriptContext, ArrayList arrayList) {
        if ("toString".equals(str)) {
            return new StringValue(toNumberString());
        }
        // toString is the only callable method; any other name throws, with the number and the
        // method name in the message.
        throw new IllegalArgumentException(toNumberString() + "." + str + " is not a function.");
    }

    @Override
    public final ScriptObject copy() {
        return new NumberValue(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NumberValue)) {
            return false;
        }
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are not equal.
        return this.value.equals(((NumberValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return null;
    }

    @Override
    public final String toNumberString() {
        Double d = this.value;
        if (d.isNaN()) {
            return "NaN";
        }
        if (d.isInfinite()) {
            if (d.doubleValue() > 0.0d) {
                return "Infinity";
            }
            return "-Infinity";
        }
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 instead of becoming
        // its full binary expansion.
        BigDecimal decimal = BigDecimal.valueOf(d.doubleValue());
        BigDecimal normalized;
        // Any zero, -0.0 included, becomes 0 at scale 0, so it prints as 0.
        if (decimal.signum() == 0) {
            normalized = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            normalized = decimal.stripTrailingZeros();
        }
        DecimalFormat decimalFormat = new DecimalFormat("0E0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // For a value with a fraction, the digit count keeps every significant digit: 1234.5 has
        // precision 5, giving 4 fraction digits and the text 1.2345E3.
        decimalFormat.setMinimumFractionDigits((normalized.scale() > 0 ? normalized.precision() : normalized.scale()) - 1);
        String format = decimalFormat.format(normalized);
        int indexOf = format.indexOf("E");
        if (indexOf <= 0) {
            return format;
        }
        int parseInt = Integer.parseInt(format.substring(indexOf + 1));
        // Exponents 0 to 20 and -1 to -6 print in plain form, so 1.2345E3 prints as 1234.5. Other
        // exponents keep exponent form with a lowercase e and an explicit sign, so 1.5E-7 becomes
        // 1.5e-7 and 1E21 becomes 1e+21.
        return (parseInt >= 0 && parseInt < 21) || (parseInt < 0 && parseInt > -7) ? normalized.toPlainString() : format.replace("E-", "e-").replace("E", "e+");
    }

    @Override
    public final Double toDouble() {
        return this.value;
    }

    @Override
    public final String toString() {
        return toNumberString();
    }
}
