/*
 * Holds the saved locals and progress label of a suspended ShowRepository.loadTitleDetails call
 * and re-enters that method when invokeSuspend delivers a result.
 */
package valvovia;

import retrofit2.Response;

public final class RetryContinuation extends ResumableContinuation {
    public String L$0;
    public String L$1;
    public Response L$2;
    public TitleDetails L$3;
    public DetailsResponse L$4;
    public TitleDetails L$5;
    public boolean Z$0;
    public Object result;
    public int label;
    public final ShowRepository this$0;

    public RetryContinuation(ShowRepository showRepository, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.this$0 = showRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before loadTitleDetails is called with null, null, false
        // and this continuation.
        this.label |= 0x80000000;
        return this.this$0.loadTitleDetails(null, null, false, this);
    }
}
