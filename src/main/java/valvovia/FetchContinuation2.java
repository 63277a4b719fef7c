/*
 * Holds the suspension state of FetchHelper.readBody: the fields carry values across a suspension,
 * and invokeSuspend stores the resume value, marks label, and calls readBody again with this
 * continuation as the last argument.
 */
package valvovia;

import java.nio.charset.Charset;
import java.util.List;

public final class FetchContinuation2 extends Continuation2 {
    public Charset charset;
    public Long cachedLength;
    public List chunks;
    public List pending;
    public long offset;
    public HttpResponseBase owner;
    public Object result;
    public int label;

    public FetchContinuation2(CoroutineContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return FetchHelper.readBody(null, null, null, null, this);
    }
}
