/*
 * Pairs two HostContext values so they act as one. Fold, all and toString visit the left side
 * before the right side, while equality and hashing compare each side with the side in the same
 * position.
 */
package valvovia

public class CombinedContext(
    public val left: HostContext,
    public val right: HostContext,
) : HostContext {

    public override fun fold(initial: Any, operation: (Any, HostContext) -> Any): Any {
        // The left side's folded result seeds the right side's fold, so nested pairs accumulate
        // strictly from left to right.
        return right.fold(left.fold(initial, operation), operation)
    }

    public override fun all(predicate: (HostContext) -> Boolean): Boolean {
        return left.all(predicate) && right.all(predicate)
    }

    public override fun equals(other: Any?): Boolean {
        if (other !is CombinedContext) return false
        return left == other.left && right == other.right
    }

    public override fun hashCode(): Int {
        // Weighting the right side by 31 makes swapped pairs usually hash apart, which matches the
        // order-sensitive equals.
        return left.hashCode() + 31 * right.hashCode()
    }

    public override fun toString(): String {
        return (fold(StringBuilder("["), StringFoldOperation(24)) as StringBuilder).append("]").toString()
    }
}
