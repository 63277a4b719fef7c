/*
 * DEFAULT is fixed at 0; loading the class also runs one Dimensions.create call.
 */
package valvovia;

public abstract class Constants2 {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Dimensions.create(0, 0, 0, 0, 5);
    }
}
