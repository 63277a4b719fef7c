/*
 * STAND-IN (not part of the app): AppMetrica's id-sync module (io.appmetrica.analytics:analytics-idsync)
 * is not served. Plain stand-in of the one type that DispatchRunnable3 (kind 15) names; it syncs
 * nothing.
 */
package io.appmetrica.analytics.idsync.impl;

public class D {
}
