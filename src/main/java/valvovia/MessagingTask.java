/*
 * Runnable that runs one of two FirebaseMessaging jobs, chosen by kind. Kind 0 calls g(0L) when
 * two checks on the instance pass and flag k is clear, reading k under the instance's lock. Any
 * other kind syncs the proxy_retention setting: on API 29 and up it sends the current f() value
 * over an RPC when the shared preferences lack the key or hold a different value, and attaches a
 * callback. Afterwards it calls e() if f() is true.
 */
package valvovia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class MessagingTask implements Runnable {
    public final int kind;
    public final FirebaseMessaging messaging;

    public MessagingTask(FirebaseMessaging firebaseMessaging, int i) {
        this.kind = i;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        int i = this.kind;
        FirebaseMessaging firebaseMessaging = this.messaging;
        switch (i) {
            case 0:
                if (firebaseMessaging.f.s() && firebaseMessaging.h(firebaseMessaging.d())) {
                    synchronized (firebaseMessaging) {
                        if (!firebaseMessaging.k) {
                            firebaseMessaging.g(0L);
                        }
                    }
                }
                break;
            default:
                Context context = firebaseMessaging.b;
                InsetsFactory.prepare(context);
                DelayedReset delayedReset = firebaseMessaging.c;
                // f() is read here for the sync and read again below, so the two reads may differ.
                boolean f = firebaseMessaging.f();
                if (Build.VERSION.SDK_INT >= 29) {
                    SharedPreferences preferences = SharedHelpers.getPreferences(context);
                    // Only push the setting when it is missing or has changed.
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != f) {
                        RpcClient rpcClient = (RpcClient) delayedReset.rpc;
                        PendingTask task;
                        // Services with a version code below 241100000 get an already failed task
                        // with SERVICE_NOT_AVAILABLE instead of a request, and the same listeners
                        // are attached to it.
                        if (rpcClient.versionSource.getVersionCode() >= 241100000) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("proxy_retention", f);
                            MessengerClient client = MessengerClient.getInstance(rpcClient.context);
                            int requestId;
                            // The id is read and incremented under the client's lock, so
                            // concurrent sends through this path get distinct ids.
                            synchronized (client) {
                                requestId = client.nextRequestId++;
                            }
                            task = client.send(new BundleRequest(requestId, 4, bundle, 0));
                        } else {
                            task = TaskFactory.forException(new IOException("SERVICE_NOT_AVAILABLE"));
                        }
                        // Listeners run on an IndexedExecutor; ProxyRetentionCallback receives the
                        // context and the value that was sent.
                        task.addListeners(new IndexedExecutor(4), new ProxyRetentionCallback(context, f, 3));
                    }
                }
                if (firebaseMessaging.f()) {
                    firebaseMessaging.e();
                }
                break;
        }
    }
}
