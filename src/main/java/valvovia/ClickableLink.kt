/*
 * A link annotation identified by a tag and an optional style. Equality uses both, while toString
 * shows only the tag.
 */
package valvovia

class ClickableLink(val tag: String, val style: LinkStyle?) : LinkAnnotation() {

    override fun toString(): String = "LinkAnnotation.Clickable(tag=$tag)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is ClickableLink) {
            return tag == other.tag &&
                style == other.style
        }
        return false
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result
        return result
    }
}
