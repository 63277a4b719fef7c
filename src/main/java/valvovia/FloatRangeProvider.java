package valvovia;

/**
 * Supplies float lower and upper bounds, fixed or computed per DensityScope.
 */
public interface FloatRangeProvider {
    float getMax();

    float getMaxFor(DensityScope scope);

    float getMin();

    float getMinFor(DensityScope scope);
}
