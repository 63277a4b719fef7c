/*
 * Defines a zero constant; its static block compiles a ${...} pattern without keeping it.
 */
package valvovia;

import java.util.regex.Pattern;

public abstract class TemplatePatterns {
    public final static int NONE = 0;

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
