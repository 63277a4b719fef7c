/*
 * Names a type alias: two instances are equal exactly when their names are equal, and the hash
 * comes from the name alone.
 */
package valvovia

public class TypeAlias(public val name: String) :
    Classifier(0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeAlias) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "TypeAlias(name=$name)"
    }
}
