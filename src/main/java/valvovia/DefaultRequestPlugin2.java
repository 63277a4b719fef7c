/*
 * Holds a shared SLF4J logger named after the Ktor client's DefaultRequest plugin.
 */
package valvovia;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DefaultRequestPlugin2 {
    public static final Logger LOGGER = LoggerFactory.getLogger("io.ktor.client.plugins.DefaultRequest");
}
