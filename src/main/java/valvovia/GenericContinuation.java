/*
 * Coroutine frame for PinVerificationUseCase.verify that holds the locals verify saves across
 * suspensions. invokeSuspend records the result, sets the sign bit of labelBits and calls verify
 * again with null, false and null plus this frame. Verify then continues from the stored state
 * instead of from those placeholder arguments.
 */
package valvovia;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class GenericContinuation extends ContinuationImpl {
    public boolean flag;
    public Object cachedValue;
    public Function2 callback;
    public List entries;
    public List items;
    public String keyName;
    public String valueName;
    public PinVerificationUseCase handler;
    public AccountSession options;
    public Object result;
    public int labelBits;
    public final PinVerificationUseCase owner;

    public GenericContinuation(final PinVerificationUseCase owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.verify(null, false, null, this);
    }
}
