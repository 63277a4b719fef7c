/*
 * Value subtype holding one double in a final field.
 */
package valvovia;

public final class DoubleValue2 extends Value {
    public final double value;

    public DoubleValue2(double d) {
        this.value = d;
    }
}
