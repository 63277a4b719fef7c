/*
 * Presents an sr2 as spc: each call reads from b, y is always true, and toString gives "[typealias
 * " plus b.name.d() plus "]".
 */
package valvovia

class i4(val b: sr2) : spc {

    override fun e(): gx6 = oq2.i(b).e()

    override fun x(): hg1 = b

    override fun b() = b.r1().r().b()

    override fun y(): Boolean = true

    override fun getParameters() = b.q

    override fun toString(): String = "[typealias " + b.name.d() + "]"

}
