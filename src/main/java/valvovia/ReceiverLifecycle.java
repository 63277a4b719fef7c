/*
 * Extends PlayerDelegate with start and stop methods that each read SeriesPlayerState.current into
 * a local and do nothing else.
 */
package valvovia;

public final class ReceiverLifecycle extends PlayerDelegate {

    @Override
    public final void start() {
        int state = SeriesPlayerState.current;
    }

    @Override
    public final void stop() {
        int state = SeriesPlayerState.current;
    }

    public ReceiverLifecycle(Object obj, int i) {
        super(obj, i);
    }
}
