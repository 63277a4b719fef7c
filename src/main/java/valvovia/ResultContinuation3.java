/*
 * Continuation for GatedDensity.awaitAndReset. On resumption it stores the result, sets the sign
 * bit of label and calls that method again with itself.
 */
package valvovia;

public final class ResultContinuation3 extends Continuation2 {
    public int label;
    public final GatedDensity owner;
    public Object result;

    public ResultContinuation3(GatedDensity gatedDensity, Continuation2 continuation2) {
        super(continuation2);
        this.owner = gatedDensity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitAndReset(this);
    }
}
