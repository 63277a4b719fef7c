/*
 * Continuation frame for CatalogService.fetch that holds a saved CatalogState, the resume result
 * and a label. On resume it stores the result, sets the sign bit of label, and calls fetch again
 * with null arguments and this frame.
 */
package valvovia;

public final class StateMachineContinuation extends ResumableContinuation {
    public CatalogState state;
    public Object result;
    public int label;
    public final CatalogService service;

    public StateMachineContinuation(CatalogService catalogService, ResumableContinuation completion) {
        super(completion);
        this.service = catalogService;
    }

    @Override // valvovia.ResumableContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.fetch(null, null, this);
    }
}
