/*
 * Looks up a registered StatusCode by number and, when none exists, creates an "Unknown Status
 * Code" instance that is not stored.
 */
package valvovia;

public final class StatusCodeLookup {
    public static StatusCode statusFromCode(int statusCode) {
        StatusCode status = (StatusCode) StatusCode.codes.get(statusCode);
        return status == null ? new StatusCode(statusCode, "Unknown Status Code") : status;
    }
}
