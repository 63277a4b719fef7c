/*
 * Fixed set of four e26 levels: three shared constants plus a new TRACE.
 */
package valvovia;

import java.util.Set;

public abstract class LogLevels {
    public static final Set allowedLevels = SetFactory.setOf(new e26[]{e26.b, e26.f, e26.g, new e26("TRACE")});
}
