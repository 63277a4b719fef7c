/*
 * Pairs a base ClassId with a child ClassId and a shared flag, and renders them as a dotted id or
 * a slash path. When the base's relative path is root, the child alone is the result. Navigation
 * methods return new instances that keep the same base and flag. Equality and hashing cover all
 * three fields.
 */
package valvovia

public class ScopedPath(
    @JvmField
    public val base: ClassId,
    @JvmField
    public val child: ClassId,
    @JvmField
    public val isShared: Boolean
) {
    init {
        // the result is not used
        child.relative.isRoot()
    }

    /**
     * A bare name becomes a top-level child that is not shared.
     */
    public constructor(base: ClassId, name: Name) : this(base, NameUtils.topLevel(name), false)

    /**
     * Example: base a.b and child C give the id a.b.C.
     */
    public fun resolve(): ClassId =
        if (base.relative.isRoot()) child else ClassId(base.relative.path + "." + child.relative.path)

    /**
     * Example: base a.b and child C give a/b/C, and a child path that contains a slash is wrapped
     * in backticks.
     */
    public fun toPathString(): String =
        if (base.relative.isRoot()) child.quoteIfNeeded()
        else base.relative.path.replace('.', '/') + "/" + child.quoteIfNeeded()

    public fun withChild(name: Name): ScopedPath = ScopedPath(base, child.child(name), isShared)
    /**
     * Returns null once the child's parent is root, so walking up stops at a top-level child.
     */
    public fun parent(): ScopedPath? {
        val parentClassId = child.parentClassId()
        if (parentClassId.relative.isRoot()) return null
        return ScopedPath(base, parentClassId, isShared)
    }

    public fun getDescriptor(): Name = child.relative.shortName()
    public fun hasParent(): Boolean = !child.parentClassId().relative.isRoot()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScopedPath) return false
        if (base != other.base) return false
        if (child != other.child) return false
        if (isShared != other.isShared) return false
        return true
    }

    override fun hashCode(): Int {
        var result = base.hashCode()
        result = 31 * result + child.hashCode()
        result = 31 * result + isShared.hashCode()
        return result
    }

    override fun toString(): String {
        // Only a root base gets the leading slash, giving /C, for example.
        val delimiter = if (base.relative.isRoot()) "/" else ""
        return delimiter + toPathString()
    }

    public companion object {
        @JvmStatic
        public fun ClassId.quoteIfNeeded(): String {
            val asString = relative.path
            return if (asString.contains('/')) "`$asString`" else asString
        }
    }
}
