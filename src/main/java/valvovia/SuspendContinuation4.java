/*
 * Each instance is created with the caller's continuation as its parent. invokeSuspend stores the
 * incoming value and flags label before calling resume, which does the actual work and reads these
 * fields.
 */
package valvovia;

/**
 * Continuation that records the resumed result and re-enters MessageTemplates's state machine.
 */
public final class SuspendContinuation4 extends ResumableContinuation {
    public MessageTemplates cachedState;
    public Object result;
    public final MessageTemplates stateMachine;
    public int label;

    public SuspendContinuation4(MessageTemplates apiClient, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.stateMachine = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption and keeps the lower bits intact. For
        // example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.resume(this);
    }
}
