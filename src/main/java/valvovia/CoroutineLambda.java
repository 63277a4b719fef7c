/*
 * Base for suspend lambdas: a resumable continuation that also reports a fixed arity, given at
 * construction, and prints itself like a Kotlin lambda.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;

public abstract class CoroutineLambda extends ResumableContinuation implements ArityFunction {
    private final int arity;

    public CoroutineLambda(int arity, CompletionContinuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override // valvovia.ArityFunction
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // With no completion attached, the object is rendered as a lambda through Kotlin
        // reflection; otherwise the continuation's own string form is used.
        if (getCompletion() == null) {
            return Reflection.renderLambdaToString(this);
        }
        return super.toString();
    }
}
