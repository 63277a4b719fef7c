/*
 * STAND-IN (not part of the app): a platform class of newer Android versions that the Robolectric
 * SDK here (android-all 35) lacks. OkHttp 5.5.1's Android platform names it in a catch clause, so
 * without it OkHttp cannot start under Robolectric. Nothing ever throws it here.
 */
package android.net.ssl;

public class InvalidEchDataException extends javax.net.ssl.SSLException {
    public InvalidEchDataException(String message) {
        super(message);
    }
}
