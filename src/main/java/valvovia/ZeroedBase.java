/*
 * A CountedBase whose constructors always pass 0 and ignore any argument.
 */
package valvovia;

public class ZeroedBase extends CountedBase {
    public ZeroedBase(int i) {
        super(0);
    }

    public ZeroedBase() {
        super(0);
    }
}
