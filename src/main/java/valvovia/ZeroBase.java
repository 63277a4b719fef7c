/*
 * ValueBase subclass built with 0 by both constructors; the int argument of the second does not
 * affect the value.
 */
package valvovia;

public class ZeroBase extends ValueBase {
    public ZeroBase() {
        super(0);
    }

    public ZeroBase(int i) {
        super(0);
    }
}
