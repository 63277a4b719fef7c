/*
 * Continuation that feeds a resumed value back into FavoriteChannelRepository.fetch. invokeSuspend
 * stores the incoming result and sets the top bit of label. It then calls fetch(0, this) again
 * with this same continuation.
 */
package valvovia;

public final class ResumingContinuation extends ResumableContinuation {
    public Object result;
    public int label;
    public final FavoriteChannelRepository repository;

    public ResumingContinuation(FavoriteChannelRepository favoriteChannelRepository, ResumableContinuation completion) {
        super(completion);
        this.repository = favoriteChannelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetch(0, this);
    }
}
