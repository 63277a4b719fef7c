package valvovia;

/**
 * Base for suspendable lambdas that records a fixed parameter count for getArity. With no
 * completion attached, its text form comes from f8a.factory.
 */
public abstract class ArityLambda extends SuspendContinuationBase implements ArityFunction {
    private final int arity;

    public ArityLambda(int arity, oy1 completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if(this.getCompletion() == null) {
            return f8a.factory.describe(this);
        }
        return super.toString();
    }
}
