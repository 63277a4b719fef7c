/*
 * BroadcastReceiver that restarts a connectivity check on each broadcast. It cancels the
 * ConnectivityChecker's previous check job, if there is one, and launches a new coroutine in the
 * checker's scope that calls updateConnectionState. The checker's checkJob field is the state
 * shared across broadcasts that lets a newer broadcast supersede an older check that is still
 * running.
 */
package valvovia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import androidx.core.content.IntentCompat;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final NetworkErrorMapper connectivityListener;

    static {
        Reflection.getOrCreateKotlinClass(NetworkChangeReceiver.class).getSimpleName();
    }

    public NetworkChangeReceiver(NetworkErrorMapper connectivityListener) {
        super();
        // Fails fast with NullPointerException on a null listener.
        connectivityListener.getClass();
        this.connectivityListener = connectivityListener;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Objects.toString(context);
        Objects.toString(intent);
        Objects.toString(intent != null ? IntentCompat.getParcelableExtra(intent, "networkInfo", NetworkInfo.class) : null);
        // The listener must be a ConnectivityChecker; any other NetworkErrorMapper throws
        // ClassCastException.
        ConnectivityChecker connectivityChecker = (ConnectivityChecker) this.connectivityListener;
        Job job = connectivityChecker.checkJob;
        if (job != null) {
            // Cancelling first means a burst of broadcasts does not leave earlier checks running
            // alongside the new one.
            job.cancel(null);
        }
        // The new job is stored so the next broadcast can cancel it. It starts at once with the
        // default start mode, in the scope's own context.
        connectivityChecker.checkJob = BuildersKt.launch(connectivityChecker.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> connectivityChecker.updateConnectionState((Continuation) continuation));
    }
}
