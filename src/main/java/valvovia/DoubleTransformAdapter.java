/*
 * Forwards both scale conversions, to linear and to log, to a settable delegate, which must be
 * assigned before either is called.
 */
package valvovia;

public final class DoubleTransformAdapter extends Easings {
    public ScaleFunction delegate;

    @Override
    public final double toLinear(double d) {
        return this.delegate.toLinear(d);
    }

    @Override
    public final double toLog(double d) {
        return this.delegate.toLog(d);
    }

    public DoubleTransformAdapter(int i) {
        super(i);
    }
}
