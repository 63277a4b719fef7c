/*
 * Immutable value type with one flag that marks a flow as being for adult content. Equality, hash
 * and text form all come from that flag.
 */
package valvovia;

public final class AuthFlow {
    public final boolean forAdultContent;

    public AuthFlow(boolean z) {
        this.forAdultContent = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthFlow)) {
            return false;
        }
        AuthFlow authFlow = (AuthFlow) obj;
        return this.forAdultContent == authFlow.forAdultContent;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.forAdultContent);
    }

    public final String toString() {
        // The text form looks like AuthFlow(forAdultContent=true).
        return StringBuilderUtils.concatBoolean("AuthFlow(forAdultContent=", ")", this.forAdultContent);
    }
}
