/*
 * Immutable value pairing an IndexedName kind with an arity. Equality, hashing and the text form
 * all use both fields, so equal instances also hash alike and it can act as a map or set key.
 */
package valvovia;

public final class KindWithArity {
    public final IndexedName kind;

    public final int arity;

    public KindWithArity(IndexedName kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KindWithArity)) {
            return false;
        }
        KindWithArity kindWithArity = (KindWithArity) other;
        return this.kind.equals(kindWithArity.kind) && this.arity == kindWithArity.arity;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the kind's hash plus the arity. For a kind hash of 2 and arity 3 the
        // result is 65.
        return Integer.hashCode(this.arity) + (this.kind.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "KindWithArity(kind=" + this.kind + ", arity=" + this.arity + ')';
    }
}
