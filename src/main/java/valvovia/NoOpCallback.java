/*
 * Callback whose call does nothing, for when no action is wanted.
 */
package valvovia;

public final class NoOpCallback implements Callback {
    @Override
    public final void call() {
    }
}
