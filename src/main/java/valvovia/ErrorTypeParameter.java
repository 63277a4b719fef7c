/*
 * Classifier identified only by an index; its text starts with "[Error type parameter " and
 * includes that index.
 */
package valvovia;

public final class ErrorTypeParameter implements Classifier {
    public final int index;

    public ErrorTypeParameter(int index) {
        this.index = index;
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndClose(new StringBuilder("[Error type parameter "), this.index, ']');
    }
}
