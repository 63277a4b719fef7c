/*
 * STAND-IN (not part of the app): AppMetrica's id-sync module (io.appmetrica.analytics:analytics-idsync)
 * is not served. Plain stand-in of the request description that DispatchRunnable3 (kind 15) hands on.
 */
package io.appmetrica.analytics.idsync.internal.model;

public class RequestConfig {
}
