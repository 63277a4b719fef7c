/*
 * Holds one shared wnc spec created at class load with Easings.DEFAULT.
 */
package valvovia;

public abstract class RetryDefaults {

    public static final wnc spec = new wnc(15, Easings.DEFAULT, 2);
}
