/*
 * Declares NO_VALUE as zero and creates an IntBox holding 0 when the class initializes.
 */
package valvovia;

public abstract class PlaybackConstants {
    public static final int NO_VALUE = 0;

    static {
        new IntBox(0);
    }
}
