/*
 * Wraps a ResultValue as a Result, with equality, hash and string form all delegated to that
 * single wrapped value.
 */
package valvovia

public class Success(public val value: ResultValue) : Result {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false

        if (value != other.value) return false
        return true
    }

    public override fun hashCode(): Int {
        return value.hashCode()
    }

    public override fun toString(): String {
        return "Success(value=$value)"
    }
}
