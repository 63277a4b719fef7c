/*
 * Continuation state for a suspended ContentLoader.load call that keeps its uri and last result;
 * each resume stores the result, sets the top bit of label and re-enters load.
 */
package valvovia;

import android.net.Uri;

public final class ContinuationState4 extends ResumableContinuation {
    public Uri uri;
    public Object result;
    public int label;
    public final ContentLoader this$0;

    public ContinuationState4(ContentLoader contentLoader, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = contentLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, this);
    }
}
