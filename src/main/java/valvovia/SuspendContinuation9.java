/*
 * Keeps the state of ChannelSyncRepository.fetchChannelGroups across suspensions. On resume it
 * records the result, sets the label's sign bit and calls fetchChannelGroups again with itself.
 */
package valvovia;

public final class SuspendContinuation9 extends ResumableContinuation {
    public Object result;
    public int label;
    public final ChannelSyncRepository owner;

    public SuspendContinuation9(ChannelSyncRepository channelSyncRepository, ResumableContinuation continuation) {
        super(continuation);
        this.owner = channelSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchChannelGroups(this);
    }
}
