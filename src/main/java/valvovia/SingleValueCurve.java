/*
 * Represents a constant curve. Each query ignores its position argument and returns, copies or
 * converts the stored values, or reports zero slopes. samplePoints reports the single value field
 * as the only sample.
 */
package valvovia;

public final class SingleValueCurve extends ChannelFactory {
    public double value;
    public double[] values;

    /**
     * Returns only the first component; an empty values array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final double valueAt(double d) {
        return this.values[0];
    }

    @Override
    public final void valuesAt(double d, double[] dArr) {
        // dArr must hold at least values.length entries.
        double[] source = this.values;
        System.arraycopy(source, 0, dArr, 0, source.length);
    }

    @Override
    public final void valuesAtFloat(double d, float[] fArr) {
        int i = 0;
        while (true) {
            double[] source = this.values;
            if (i >= source.length) {
                return;
            }
            fArr[i] = (float) source[i];
            i++;
        }
    }

    @Override
    public final void slopesAt(double d, double[] dArr) {
        for (int i = 0; i < this.values.length; i++) {
            dArr[i] = 0.0d;
        }
    }

    @Override
    public final double[] samplePoints() {
        return new double[]{this.value};
    }
}
