/*
 * Holds a constant NONE, set to zero in a static initializer that also fetches the class's loader.
 */
package valvovia;

public abstract class ClassHolder {
    public static final int NONE;

    static {
        NONE = 0;
        ClassHolder.class.getClassLoader();
    }
}
