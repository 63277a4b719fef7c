/*
 * At class load, sets DEFAULT_INDEX to 0 and creates four ThreadLocal slots in an array that stays
 * local to the static block.
 */
package valvovia;

public abstract class ThreadLocalHolder {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        ThreadLocal[] threadLocalArr = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocalArr[i] = new ThreadLocal();
        }
    }
}
