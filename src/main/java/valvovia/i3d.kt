/*
 * Holds fourteen values with value equality: equals requires the exact same runtime class, not a
 * subclass, and compares every field, nullable e and g included. c is compared as a List, element
 * by element. hashCode mixes the same fields with factor 31, with d last, and a null e or g counts
 * as 0. So two instances built from equal values are equal and hash alike.
 */
package valvovia

class i3d(
    val b: String,
    val c: List<*>,
    val d: Int,
    val e: cu0?,
    val f: Float,
    val g: cu0?,
    val h: Float,
    val i: Float,
    val j: Int,
    val k: Int,
    val l: Float,
    val m: Float,
    val n: Float,
    val o: Float,
) : g3d() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || i3d::class.java != other.javaClass) return false
        other as i3d
        return b == other.b && e == other.e && f == other.f && g == other.g &&
            h == other.h && i == other.i && j == other.j && k == other.k &&
            l == other.l && m == other.m && n == other.n && o == other.o &&
            d == other.d && c == other.c
    }

    override fun hashCode(): Int {
        var result = b.hashCode()
        result = 31 * result + c.hashCode()
        result = 31 * result + (e?.hashCode() ?: 0)
        result = 31 * result + f.hashCode()
        result = 31 * result + (g?.hashCode() ?: 0)
        result = 31 * result + h.hashCode()
        result = 31 * result + i.hashCode()
        result = 31 * result + j
        result = 31 * result + k
        result = 31 * result + l.hashCode()
        result = 31 * result + m.hashCode()
        result = 31 * result + n.hashCode()
        result = 31 * result + o.hashCode()
        result = 31 * result + d
        return result
    }
}
