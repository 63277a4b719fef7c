/*
 * Value object for a user identifier, equal to another UserIdentity exactly when the identifiers
 * are equal.
 */
package valvovia;

public final class UserIdentity extends Identity {
    public final String identifier;

    public UserIdentity(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object object) {
        if(object == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if(object instanceof UserIdentity) {
            String identifier = ((UserIdentity) object).identifier;
            if(this.identifier.equals(identifier)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal identifiers give equal hashes, matching equals; a null identifier throws here and
        // in equals.
        return this.identifier.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.concat(new StringBuilder("User{identifier="), this.identifier, "}");
    }
}
