/*
 * Holds the suspended state of ImaAdsController.initSdk2, namely saved locals, a resume label and
 * the latest result, and re-enters initSdk2 with itself when resumed.
 */
package valvovia;

public final class ContinuationWrapper5 extends ResumableContinuation {
    public SdkComponent L$0;
    public SdkSettings L$1;
    public ContentAwareSession L$2;
    public int label;
    public Object result;
    public final ImaAdsController this$0;

    public ContinuationWrapper5(ImaAdsController imaAdsController, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = imaAdsController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initSdk2(null, this);
    }
}
