/*
 * Continuation for FavoriteChannelRepository.getChannel. It stores the resumed result, sets the
 * top bit of label, and calls getChannel again with 0 and itself.
 */
package valvovia;

public final class SuspendCallback extends ResumableContinuation {
    public Object result;
    public int label;
    public final FavoriteChannelRepository owner;

    public SuspendCallback(FavoriteChannelRepository favoriteChannelRepository, ResumableContinuation $completion) {
        super($completion);
        this.owner = favoriteChannelRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getChannel(0, this);
    }
}
