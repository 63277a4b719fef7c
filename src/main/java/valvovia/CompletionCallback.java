/*
 * Single-method callback interface invoked with no arguments to signal completion.
 */
package valvovia;

public interface CompletionCallback {

    void onCompleted();
}
