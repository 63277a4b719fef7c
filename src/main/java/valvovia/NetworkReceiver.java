/*
 * Passes its constructor arguments straight to PlayerDelegate. Both stop overrides read
 * PlayerSettings.mode into a local and take no further action.
 */
package valvovia;

public final class NetworkReceiver extends PlayerDelegate {

    @Override
    public final void stopIfNeeded() {
        int mode = PlayerSettings.mode;
    }

    @Override
    public final void stop() {
        int mode = PlayerSettings.mode;
    }

    public NetworkReceiver(Object obj, int i) {
        super(obj, i);
    }
}
