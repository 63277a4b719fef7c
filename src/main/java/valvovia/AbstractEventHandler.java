/*
 * Empty release and reset defaults for PlaybackListener and LifecycleCallbacks subclasses.
 */
package valvovia;

public abstract class AbstractEventHandler implements PlaybackListener, LifecycleCallbacks {
    @Override
    public void release() {
    }

    @Override
    public void reset() {
    }
}
