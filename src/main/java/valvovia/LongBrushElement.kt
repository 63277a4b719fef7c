/*
 * Builds and updates a qh0 node from a packed Long and a brush. a() creates a fresh node, and b()
 * copies both values onto an existing one. equals compares the packed value through wsc.b and the
 * brush by equality, and hashCode mixes both values.
 */
package valvovia

internal class LongBrushElement(
    @JvmField val packedValue: Long,
    @JvmField val brush: h8b,
) : gz7<qh0>() {

    override fun a(): qh0 {
        val node = qh0()
        node.p = packedValue
        node.q = brush
        // Both packed 32-bit halves are Float.NaN
        node.r = 9205357640488583168L
        return node
    }

    override fun b(node: qh0) {
        node.p = packedValue
        // asc.C runs only when the brush instance changes, while qm.z runs on every update.
        if (node.q != brush) {
            node.q = brush
            asc.C(node)
        }
        qm.z(node)
    }

    override fun equals(other: Any?): Boolean {
        val element = other as? LongBrushElement ?: return false
        return wsc.b(packedValue, element.packedValue) && brush == element.brush
    }

    override fun hashCode(): Int {
        val hash = si4.d(1.0f, packedValue.hashCode() * 961, 31)
        return brush.hashCode() + hash
    }
}
