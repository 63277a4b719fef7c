/*
 * Callback that forwards one media load event, made of an event time and load info, to a
 * PlayerEventListener3.
 */
package valvovia;

public final class Consumer2 implements Callback2 {
    public final int kind;
    public final PlaybackEventTime target;
    public final MediaLoadInfo argument;

    public Consumer2(PlaybackEventTime eventTime, MediaLoadInfo loadInfo, int i) {
        this.kind = i;
        this.target = eventTime;
        this.argument = loadInfo;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 reports downstream data; any other kind, e.g. 1, reports upstream data with the
        // same two arguments.
        switch (this.kind) {
            case 0:
                ((PlayerEventListener3) obj).onDownstreamData(this.target, this.argument);
                break;
            default:
                ((PlayerEventListener3) obj).onUpstreamData(this.target, this.argument);
                break;
        }
    }
}
