/*
 * A final ResultBase subclass that only passes its ResultContext to the superclass.
 */
package valvovia;

public final class ResultWrapper extends ResultBase {
    public ResultWrapper(ResultContext context) {
        super(context);
    }
}
