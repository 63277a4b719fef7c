/*
 * Exposes one shared IndexedLambda, built with index 27, as DEFAULT.
 */
package valvovia;

public interface Defaults2 {

    public static final IndexedLambda DEFAULT = new IndexedLambda(27);
}
