/*
 * Four load outcomes, each carrying an int code from 0 to 3 in declaration order.
 */
package valvovia;

public enum LoadStatus {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);
    
    public final int code;

    LoadStatus(int code) {
        this.code = code;
    }
}
