/*
 * Builds, once at class load, a validation plugin key named "ValidateMark" typed by Unit, plus a
 * logger named after Ktor's DefaultResponseValidation plugin.
 */
package valvovia;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DefaultResponseValidation {

    public static final ValidationPlugin VALIDATE_MARK;
    public static final Logger LOGGER;

    static {
        ClassType unitClass = PlatformReflectionFactory.factory.classFor(Unit.class);
        ReflectedType unitType = null;
        // If building the reflected type throws, the error is dropped and the key is made from the
        // class alone with a null type.
        try {
            unitType = PlatformReflectionFactory.typeOf(Unit.class);
        } catch (Throwable unused) {
        }
        VALIDATE_MARK = new ValidationPlugin("ValidateMark", new cqc(unitClass, unitType));
        LOGGER = LoggerFactory.getLogger("io.ktor.client.plugins.DefaultResponseValidation");
    }
}
