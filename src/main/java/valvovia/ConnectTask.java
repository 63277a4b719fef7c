/*
 * Worker thread body that either connects the owning pool or finishes it, chosen by kind. A
 * WebSocketException from connect is first reported through notifyError and then passed to each
 * listener returned by listenerSnapshot. A listener that throws is routed to handleCallbackError,
 * so the rest of the listeners are still notified.
 */
package valvovia;

import com.neovisionaries.ws.client.WebSocketException;

import java.util.ArrayList;

public final class ConnectTask extends WorkerThread {
    public final int kind;

    public ConnectTask(String str, ThreadPool threadPool, ThreadConfig threadConfig, int kind) {
        super(str, threadPool, threadConfig);
        this.kind = kind;
    }

    @Override
    public final void execute() {
        int i = this.kind;
        ThreadPool threadPool = this.owner;
        switch (i) {
            case 0:
                try {
                    threadPool.connect();
                } catch (WebSocketException e) {
                    ToStringHelper helper = threadPool.listenerHelper;
                    helper.notifyError(e);
                    for (ThreadListener listener : (ArrayList<ThreadListener>) helper.listenerSnapshot()) {
                        try {
                            listener.onConnectError((ThreadPool) helper.source, e);
                        } catch (Throwable th) {
                            helper.handleCallbackError(listener, th);
                        }
                    }
                }
                return;
            // Any kind other than 0 calls finish, and no exception handling wraps that call.
            default:
                threadPool.finish();
                return;
        }
    }
}
