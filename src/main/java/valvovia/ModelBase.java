/*
 * Declares an empty abstract base with only a no-argument constructor.
 */
package valvovia;

public abstract class ModelBase {
    public ModelBase() {
        super();
    }
}
