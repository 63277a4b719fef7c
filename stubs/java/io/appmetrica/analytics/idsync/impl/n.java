/*
 * STAND-IN (not part of the app): AppMetrica's id-sync module (io.appmetrica.analytics:analytics-idsync)
 * is not served. Plain stand-in of the request task that DispatchRunnable3 (kind 15) runs: it sends
 * no request.
 */
package io.appmetrica.analytics.idsync.impl;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

public class n {
    /** Would send the id-sync request of {@code config}; the stand-in does nothing. */
    public static void a(D sync, n task, RequestConfig config) {
    }
}
