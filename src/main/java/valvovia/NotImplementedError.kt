/*
 * Declares an Error subclass whose message defaults to a not-implemented notice.
 */
package valvovia

public class NotImplementedError(message: String = "An operation is not implemented.")
    : Error(message)
