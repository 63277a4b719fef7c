/*
 * Returns the same shared spring spec, built once with 1.0f and 1500.0f, for every index; the
 * index argument is ignored.
 */
package valvovia;

public final class SpecProvider2 implements SpecProvider {
    public static final SpecProvider2 INSTANCE;
    public static final SpringMotionSpec SPEC;

    static {
        INSTANCE = new SpecProvider2();
        SPEC = new SpringMotionSpec(1.0f, 1500.0f);
    }

    @Override  // valvovia.SpecProvider
    public final MotionSpec get(int index) {
        return SpecProvider2.SPEC;
    }
}
