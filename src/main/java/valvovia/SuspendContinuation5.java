/*
 * Continuation for the suspended update check: it stores the resumed result, sets the sign bit of
 * label and re-enters checkIfAppUpdated with itself so that method can resume from its saved step.
 */
package valvovia;

public final class SuspendContinuation5 extends ResumableContinuation {
    public Object result;
    public final AppUpdateChecker this$0;
    public int label;
    public FiltersUiStateHolder savedState;
    public Mutex currentStep;

    public SuspendContinuation5(AppUpdateChecker appUpdateChecker, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = appUpdateChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkIfAppUpdated(this);
    }
}
