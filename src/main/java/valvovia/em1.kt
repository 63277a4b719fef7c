package valvovia

/**
 * Describes an hm1 node through c, d and b: a() creates a fresh node and b() reconfigures an
 * existing one in place.
 */
internal class em1(
    val c: () -> Unit,
    val d: (() -> Unit)?,
    val b: q48?,
) : gz7<hm1>() {
    override fun a(): hm1 = hm1(c, d, b)

    override fun b(node: hm1) {
        node.M = true
        var requiresReset = false

        // Moving between having and lacking d, in either direction, runs g1 and asc.C on the node
        // and forces the s1(false) then s1(true) pair at the end.
        if ((node.L == null) != (d == null)) {
            node.g1()
            asc.C(node)
            requiresReset = true
        }
        node.L = d
        if (!node.w) {
            requiresReset = true
        }

        node.r1(b, null, false, true, null, null, c)
        if (requiresReset) {
            node.s1(false)
            node.s1(true)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        if (b != (other as em1).b) return false
        if (c !== other.c) return false // bind by reference
        if (d !== other.d) return false // bind by reference

        return true
    }

    override fun hashCode(): Int {
        // 961 and 29791 are 31^2 and 31^3: absent slots add nothing before the next multiplication.
        var result = (b?.hashCode() ?: 0) * 961
        // Only b, c and d vary the result, so descriptions that are equal under equals also hash
        // alike.
        result = (result + false.hashCode()) * 31
        result = (result + true.hashCode()) * 29791
        result = (result + c.hashCode()) * 961
        result = (result + (d?.hashCode() ?: 0)) * 961
        return result + true.hashCode()
    }
}
