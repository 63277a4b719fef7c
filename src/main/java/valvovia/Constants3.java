/*
 * Holds a shared zero constant, set when the class initializes.
 */
package valvovia;

public abstract class Constants3 {
    public static final int ZERO;

    static {
        ZERO = 0;
        Constants3.class.getClassLoader();
    }
}
