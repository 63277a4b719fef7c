/*
 * The static initializer sets NONE to 0 and runs two setup calls.
 */
package valvovia;

public abstract class Constants {
    public static final int NONE;

    static {
        NONE = 0;
        v5e.e(4284900966L);
        qs0.d(0.0f, 3);
    }
}
