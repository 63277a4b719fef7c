/*
 * DensityScope2 whose density and font scale are both 1.0 for every variant. Both switch branches
 * and both ternary arms return the same value, so variant changes nothing a caller can observe.
 */
package valvovia;

public final class FixedDensityScope implements DensityScope2 {
    public final int variant;

    public FixedDensityScope(int variant) {
        this.variant = variant;
    }

    @Override  // valvovia.DensityScope2
    public final float getDensity() {
        switch(this.variant) {
            case 0: {
                return 1.0f;
            }
            default: {
                return 1.0f;
            }
        }
    }

    @Override  // valvovia.DensityScope2
    public final float getFontScale() {
        return this.variant == 0 ? 1.0f : 1.0f;
    }
}
