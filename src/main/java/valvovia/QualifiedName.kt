/*
 * Dotted qualified name stored as one string, where the empty string is the root. Parent, simple
 * name and package view are derived on demand and cached in transient fields: getParent and
 * getSimpleName call splitLastSegment on first use, which fills both caches at once, while child
 * builds a name with them already set. Equality and hash use only the string. pathSegments walks
 * getParent up to the root to list the segments in order.
 */
package valvovia

import java.util.regex.Pattern

class QualifiedName {

    companion object {
        @JvmField
        val ROOT: Name = Name.special("<root>")

        init {
            // Built once when the class loads; the compiled pattern is not kept.
            Pattern.compile("\\.")
        }

        @JvmStatic
        fun pathSegments(fqName: QualifiedName): MutableList<Name> {
            if (fqName.isRoot()) {
                return arrayListOf()
            } else {
                val segments = pathSegments(fqName.getParent())
                segments.add(fqName.getSimpleName())
                return segments
            }
        }
    }

    @JvmField
    val fqName: String

    /**
     * Transient, so these caches are dropped on Java serialization and rebuilt by the getters.
     */
    @Transient
    @JvmField
    var packageView: ClassId? = null

    @Transient
    @JvmField
    var parent: QualifiedName? = null

    @Transient
    @JvmField
    var simpleName: Name? = null

    constructor(fqName: String, classId: ClassId?) {
        this.fqName = fqName
        packageView = classId
    }

    constructor(fqName: String) {
        this.fqName = fqName
    }

    constructor(fqName: String, parent: QualifiedName, shortName: Name) {
        this.fqName = fqName
        this.parent = parent
        simpleName = shortName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QualifiedName) return false
        return fqName == other.fqName
    }

    /**
     * Builds the ClassId on first call and keeps it for later calls.
     */
    fun getPackageView(): ClassId {
        var packageView_ = packageView
        if (packageView_ == null) {
            packageView_ = ClassId(this)
            packageView = packageView_
        }
        return packageView_
    }

    fun getParent(): QualifiedName {
        val parent_ = parent
        if (parent_ !== null) {
            return parent_
        } else {
            // The root has no parent, so it throws instead.
            if (!isRoot()) {
                splitLastSegment()
                return parent!!
            } else throw IllegalStateException("root")
        }
    }

    fun getSimpleName(): Name {
        val simpleName_ = simpleName
        if (simpleName_ !== null) {
            return simpleName_
        } else {
            if (!isRoot()) {
                splitLastSegment()
                return simpleName!!
            } else throw IllegalStateException("root")
        }
    }

    fun isRoot(): Boolean {
        return fqName.length == 0
    }

    fun isSafeName(): Boolean {
        // True when a package view is already cached or the name has no '<'; "a.<init>" without a
        // cached view gives false.
        return packageView != null || fqName.indexOf('<') < 0
    }

    /**
     * Compares the whole first segment, so "foo.bar" matches foo but "foobar" does not; the root
     * matches nothing.
     */
    fun startsWithSegment(segment: Name): Boolean {
        if (!isRoot()) {
            var dot = fqName.indexOf('.')
            if (dot == -1)
                dot = fqName.length
            return fqName.substring(0, dot) == segment.asString()
        } else return false
    }

    fun child(segment: Name): QualifiedName {
        // Under the root the child name is the bare segment, with no leading dot.
        val fqName = if (isRoot()) segment.asString() else "${this.fqName}.${segment.asString()}"
        return QualifiedName(fqName, this, segment)
    }

    // Finds the last dot outside backquotes, skipping escaped characters.
    fun splitLastSegment() {
        val fqName0 = fqName
        var isInQuotes = false
        // Scans from the last character; for "a.`b.c`" the dot inside backquotes is skipped and
        // the split falls at index 1, giving simple name "`b.c`" and parent "a".
        var dotIdx = fqName0.length - 1
        while (true) {
            if (dotIdx < 0) {
                dotIdx = -1
                break
            }
            when (fqName0[dotIdx]) {
                '.' -> if (!isInQuotes) break
                '`' -> isInQuotes = !isInQuotes
                '\\' -> dotIdx -= 1
            }
            dotIdx -= 1
        }
        if (dotIdx >= 0) {
            simpleName = Name.identifier(fqName0.substring(dotIdx + 1))
            parent = QualifiedName(fqName0.substring(0, dotIdx))
        } else {
            // No usable dot: the whole string is the simple name and the parent is the root.
            simpleName = Name.identifier(fqName0)
            parent = ClassId.ROOT.qualifiedName
        }
    }

    override fun hashCode(): Int {
        return fqName.hashCode()
    }

    override fun toString(): String {
        // The root prints as the special root name instead of an empty string.
        return if (isRoot()) ROOT.asString() else fqName
    }
}
