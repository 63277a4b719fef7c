/*
 * Wraps a ColorValue as a ValueHolder, keeping it in delegate.
 */
package valvovia;

public final class ContextHolder extends ValueHolder {

	public final ColorValue delegate;

    public ContextHolder(ColorValue delegate) {
        this.delegate = delegate;
    }
}
