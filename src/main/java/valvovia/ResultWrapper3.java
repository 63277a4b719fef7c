/*
 * Wraps one ResultValue in a final field as a ResultBase subtype.
 */
package valvovia;

public final class ResultWrapper3 extends ResultBase {
    public final ResultValue result;

    public ResultWrapper3(ResultValue result) {
        this.result = result;
    }
}
