/*
 * Describes how a painter is drawn as a modifier element. create builds a PainterNode from the
 * element, and update copies the element onto an existing node. equals and hashCode let the
 * framework tell whether an update is needed. sizeToIntrinsics is not a property of the element
 * and is always set to true.
 */
package valvovia

private class PainterElement(
    private val painter: Painter,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
) : ModifierNodeElement<PainterNode>(
) {

    override fun create(
    ): PainterNode {
        val painterNode = PainterNode()
        painterNode.painter = this.painter
        painterNode.sizeToIntrinsics = true
        painterNode.alignment = this.alignment
        painterNode.contentScale = this.contentScale
        painterNode.alpha = this.alpha
        painterNode.colorFilter = this.colorFilter
        return painterNode
    }

    override fun equals(
        other: Any?,
    ): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PainterElement) {
            return false
        }
        // Alpha is compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike ==.
        return this.painter == other.painter && this.alignment == other.alignment && this.contentScale == other.contentScale && java.lang.Float.compare(
            this.alpha, other.alpha
        ) == 0 && this.colorFilter == other.colorFilter
    }

    override fun hashCode(): Int {
        // The constant true stands for sizeToIntrinsics, which keeps the hash in the same field
        // order as toString.
        return (((((this.painter.hashCode() * 31 + true.hashCode()) * 31 + this.alignment.hashCode()) * 31 + this.contentScale.hashCode()) * 31 + this.alpha.hashCode()) * 31) + (this.colorFilter?.hashCode() ?: 0)
    }

    override fun toString(
    ): String {
        return "PainterElement(painter=" + this.painter + ", sizeToIntrinsics=true, alignment=" + this.alignment + ", contentScale=" + this.contentScale + ", alpha=" + this.alpha + ", colorFilter=" + this.colorFilter + ")"
    }

    override fun update(
        node: PainterNode,
    ) {
        // Measurement is only invalidated when the intrinsic size changes.
        val sameSize = node.sizeToIntrinsics && node.painter.intrinsicSize == this.painter.intrinsicSize
        // This must run after sameSize is computed, because sameSize compares the old painter's
        // intrinsic size with the new one's.
        node.painter = this.painter
        node.sizeToIntrinsics = true
        node.alignment = this.alignment
        node.contentScale = this.contentScale
        node.alpha = this.alpha
        node.colorFilter = this.colorFilter
        if (!sameSize) {
            node.invalidateMeasurement()
        }
        // Drawing is always invalidated, since the painter, alignment, scale, alpha or filter may
        // have changed.
        node.invalidateDraw()
    }
}
