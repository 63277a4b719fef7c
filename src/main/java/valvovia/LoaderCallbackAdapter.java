/*
 * Adapts ExoPlayer loader callbacks to a DataReceiver. Only load errors reach the receiver; the
 * cancel and complete callbacks just cast the loadable. On an error the receiver's listener gets
 * onReceivingFailed unless the receiver is marked cancelled, and the loader is always told not to
 * retry.
 */
package valvovia;

import com.google.android.exoplayer2.upstream.Loader;

import java.io.IOException;

public final class LoaderCallbackAdapter implements Loader.Callback {
    public final DataReceiver owner;

    public LoaderCallbackAdapter(DataReceiver dataReceiver) {
        this.owner = dataReceiver;
    }

    @Override // com.google.android.exoplayer2.upstream.Loader.Callback
    public final void onLoadCanceled(Loader.Loadable loadable, long j, long j2, boolean z) {
        ReceiveLoadable receiveLoadable = (ReceiveLoadable) loadable;
    }

    @Override // com.google.android.exoplayer2.upstream.Loader.Callback
    public final void onLoadCompleted(Loader.Loadable loadable, long j, long j2) {
        ReceiveLoadable receiveLoadable = (ReceiveLoadable) loadable;
    }

    @Override // com.google.android.exoplayer2.upstream.Loader.Callback
    public final Loader.LoadErrorAction onLoadError(Loader.Loadable loadable, long j, long j2, IOException iOException, int i) {
        ReceiveLoadable receiveLoadable = (ReceiveLoadable) loadable;
        if (!this.owner.cancelled) {
            this.owner.listener.onReceivingFailed(iOException);
        }
        // DONT_RETRY ends the load at its first IOException, whatever the attempt count i is.
        return Loader.DONT_RETRY;
    }
}
