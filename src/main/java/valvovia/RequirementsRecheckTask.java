/*
 * Runnable that makes the ExoPlayer RequirementsWatcher behind a network callback re-evaluate.
 * Mode 0 runs a full requirements check, and any other mode rechecks only the network requirements
 * that were not met. Both paths do nothing while the watcher's networkCallback is null. The
 * constructor takes the callback first and the mode second.
 */
package valvovia;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

public final class RequirementsRecheckTask implements Runnable {
    public final int mode;
    public final WatcherNetworkCallback owner;

    public RequirementsRecheckTask(WatcherNetworkCallback callback, int i) {
        this.mode = i;
        this.owner = callback;
    }

    @Override
    public final void run() {
        int i = this.mode;
        WatcherNetworkCallback callback = this.owner;
        switch(i) {
            case 0: {
                RequirementsWatcher watcher = callback.watcher;
                if(watcher.networkCallback != null) {
                    watcher.checkRequirements();
                }
                return;
            }
            default: {
                RequirementsWatcher watcher = callback.watcher;
                if(watcher.networkCallback != null) {
                    watcher.recheckNotMetNetworkRequirements();
                }
            }
        }
    }
}
