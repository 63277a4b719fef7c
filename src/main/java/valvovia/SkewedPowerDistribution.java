/*
 * Maps x onto a curve made of two rational pieces that meet at threshold, where both pieces give
 * threshold itself; derivative returns the slope of the same two pieces.
 */
package valvovia;

public final class SkewedPowerDistribution extends Easings {

    public double threshold;
    public double skew;

    public SkewedPowerDistribution(int easingCurve) {
        super(easingCurve);
    }

    // Curve value at x, split at the threshold into two skewed segments
    @Override
    public final double value(double x) {
        double result;
        double s = this.threshold;
        double k = this.skew;
        // With skew 1 both pieces reduce to x, so value(x) equals x. For example, threshold 0.5,
        // skew 1 and x 0.25 give 0.5*0.25/0.5 = 0.25.
        if (x < s) {
            result = (s * x) / (((s - x) * k) + x);
        } else {
            result = (((1.0d - s) * (x - 1.0d)) / ((1.0d - x) - ((s - x) * k))) + 1.0d;
        }
        return result;
    }

    // Derivative of the curve at x
    @Override
    public final double derivative(double x) {
        double result;
        double s = this.threshold;
        double k = this.skew;
        if (x < s) {
            double t = ((s - x) * k) + x;
            result = (k * s * s) / (t * t);
        } else {
            double t2 = (s - 1.0d) * k * (s - 1.0d);
            double t3 = ((s - x) * (-k)) - x;
            result = t2 / ((t3 + 1.0d) * (t3 + 1.0d));
        }
        return result;
    }
}
