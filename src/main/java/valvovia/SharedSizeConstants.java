/*
 * Four shared SizeSpec values covering each pairing of a null or DensityScope.DEFAULT_SCOPE scope
 * with false or true.
 */
package valvovia;

public abstract class SharedSizeConstants {
    public static final SizeSpec EMPTY_FALSE = new SizeSpec((DensityScope) null, false);
    public static final SizeSpec EMPTY_TRUE = new SizeSpec((DensityScope) null, true);
    public static final SizeSpec DEFAULT_FALSE = new SizeSpec(DensityScope.DEFAULT_SCOPE, false);
    public static final SizeSpec DEFAULT_TRUE = new SizeSpec(DensityScope.DEFAULT_SCOPE, true);
}
