package valvovia;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Renamed base of compiled Kotlin function references (kotlin.jvm.internal.FunctionReferenceImpl).
 * Subclasses add invoke; the bound receiver is the inherited {@code receiver} field.
 */
public abstract class FunctionReferenceBase extends FunctionReferenceImpl {

    /** Unbound reference: owner class, name and JVM signature of the referenced function. */
    public FunctionReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    /** Bound reference; arguments in the order the callers pass them. */
    public FunctionReferenceBase(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
