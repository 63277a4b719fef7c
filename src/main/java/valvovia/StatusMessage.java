/*
 * Mutable holder pairing a numeric status code with a message text.
 */
package valvovia;

public final class StatusMessage {

    public int code;
    public String message;

}
