/*
 * Tracks connectivity for a StateTracker by registering a default-network callback with
 * ConnectivityManager. readState combines the manager's current view with hasNetwork. hasNetwork
 * is volatile, so a write made on another thread is visible to the next read. startTracking and
 * stopTracking register and unregister the same callback object. If either call fails with
 * IllegalArgumentException or SecurityException, the error is swallowed and hasNetwork keeps its
 * last value.
 */
package valvovia;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkState extends StateTracker {
    public final ConnectivityManager connectivityManager;
    public final Object lock;
    public volatile boolean hasNetwork;
    public final NetworkCallbackImpl networkCallback;

    public NetworkState(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        Object systemService = this.appContext.getSystemService("connectivity");
        this.connectivityManager = (ConnectivityManager) systemService;
        this.lock = new Object();
        // One callback instance is kept for the tracker's whole life, so stopTracking can
        // unregister the exact object that startTracking registered.
        this.networkCallback = new NetworkCallbackImpl(this, 2);
    }

    @Override
    public final Object readState() {
        return NetworkStates.currentState(this.connectivityManager, this.hasNetwork);
    }

    @Override
    public final void startTracking() {
        try {
            Logger.get().getClass();
            int tag = NetworkStates.TAG_ID;
            ConnectivityManager connectivityManager = this.connectivityManager;
            NetworkCallbackImpl callback = this.networkCallback;
            connectivityManager.registerDefaultNetworkCallback(callback);
        } catch (IllegalArgumentException e) {
            Logger.get().getClass();
            int tag = NetworkStates.TAG_ID;
        } catch (SecurityException e) {
            Logger.get().getClass();
            int tag = NetworkStates.TAG_ID;
        }
    }

    @Override
    public final void stopTracking() {
        try {
            Logger.get().getClass();
            int tag = NetworkStates.TAG_ID;
            // Unregistering a callback that was never registered throws IllegalArgumentException;
            // it is caught below, so calling stop before start is harmless.
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
        } catch (IllegalArgumentException e) {
            Logger.get().getClass();
            int tag = NetworkStates.TAG_ID;
        } catch (SecurityException e) {
            Logger.get().getClass();
            int tag = NetworkStates.TAG_ID;
        }
    }
}
