/*
 * Abstract callback with two outcomes: a cancellation, or a result passed as an untyped Object.
 */
package valvovia;

public abstract class AbstractCallback {
    public abstract void onCancel();

    public abstract void onResult(Object result);
}
