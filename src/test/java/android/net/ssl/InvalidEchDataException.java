/*
 * HOST GAP (tests only, not part of the app): android.net.ssl.InvalidEchDataException is an
 * Android 16 (API 36) class that okhttp-android 5.5.x names in a catch clause of
 * okhttp3.internal.platform.android.Android17SocketAdapter. Robolectric's Android 15 jar lacks it,
 * so loading OkHttp's Android platform fails with NoClassDefFoundError before any request. The
 * adapter is only used on API 37+, so this class is never thrown; it only has to exist.
 */
package android.net.ssl;

import javax.net.ssl.SSLException;

public final class InvalidEchDataException extends SSLException {
    public InvalidEchDataException(String message) {
        super(message);
    }
}
