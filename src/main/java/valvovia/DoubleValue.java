package valvovia;

/**
 * Constant value that holds a single double.
 */
public final class DoubleValue extends ConstantValueBase {
    public final double value;

    public DoubleValue(double d) {
        this.value = d;
    }
}
