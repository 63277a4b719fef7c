/*
 * Checked exception that carries nothing more than a message string.
 */
package valvovia;

public final class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
