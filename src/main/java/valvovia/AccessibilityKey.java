/*
 * Pairs a string label with a two-argument function and a mutable enabled flag. The flag stays
 * false unless the three-argument or the string-and-int constructor sets it, and toString shows
 * only the label.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public final class AccessibilityKey {
    public final Function2 action;
    public boolean enabled;
    public final String label;

    public AccessibilityKey(String str) {
        // The one-argument form supplies a new SemanticsMerger built with 13 as the action.
        this(str, new SemanticsMerger(13));
    }

    @Override // java.lang.Object
    public final String toString() {
        return CommonUtils.concatStrings("AccessibilityKey: ", this.label);
    }

    public AccessibilityKey(String str, Function2 function2) {
        this.label = str;
        this.action = function2;
    }

    public AccessibilityKey(String str, boolean z, Function2 function2) {
        this(str, function2);
        this.enabled = z;
    }

    /**
     * The int parameter is never read; this form differs from the one-argument form only by
     * setting enabled to true.
     */
    public AccessibilityKey(String str, int i) {
        this(str);
        this.enabled = true;
    }
}
