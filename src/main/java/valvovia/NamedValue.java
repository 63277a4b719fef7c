/*
 * Annotation carrying one string, kept at runtime for reflection.
 */
package valvovia;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedValue {
    String value();
}
