/*
 * Holds one shared logger created with a fixed tag.
 */
package valvovia;

public abstract class VerificationUtils {
    public static final Logger4 logger = new Logger4("PhoneskyVerificationUtils");
}
