/*
 * Value object for preroll blocks and three optional duration limits, with equality over all four
 * fields, a hash built from them, and a multi-line text form.
 */
package valvovia

/**
 * Хранит информацию о блоках с преролами видеоконтента.
 *
 * @param prerolls последовательность блоков преролов видеоконтента,
 * @param prerollsInterval период повторения блоков преролов видеоконтента,
 * @param maxPrerollLength максимальная длина преролла,
 * @param maxAdLength максимальная длина рекламы.
 */
class PrerollsInfo(
    val prerolls: List<PrerollBlock>,
    val prerollsInterval: Duration2?,
    val maxPrerollLength: Duration2?,
    val maxAdLength: Duration2?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PrerollsInfo) {
            return false
        }
        // The lists are equal when they hold equal blocks in the same order.
        if (prerolls != other.prerolls) {
            return false
        }
        if (prerollsInterval != other.prerollsInterval) {
            return false
        }
        if (maxPrerollLength != other.maxPrerollLength) {
            return false
        }
        if (maxAdLength != other.maxAdLength) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Durations enter the hash through their rawValue, with each null counting as 0. With all
        // three null, the hash is prerolls.hashCode() times 29791, which is 31 cubed.
        var result = prerolls.hashCode() * 31
        result = (result + (prerollsInterval?.rawValue?.hashCode() ?: 0)) * 31
        result = (result + (maxPrerollLength?.rawValue?.hashCode() ?: 0)) * 31
        return result + (maxAdLength?.rawValue?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val prerollsText: String
        // An empty list prints as "[]". Otherwise each block goes on its own line, indented four
        // spaces and followed by a comma, and the list closes with an indented bracket.
        if (this.prerolls.isEmpty()) {
            prerollsText = "[]"
        } else {
            val builder = StringBuilder("[\n")
            val iterator = this.prerolls.iterator()
            while (iterator.hasNext()) {
                builder.append("    " + iterator.next() + ",")
                builder.append('\n')
            }
            prerollsText = builder.append("  ]").toString()
        }
        return "\nPrerollsInfo(\n  prerolls = " + prerollsText + ",\n  prerollsInterval = " + prerollsInterval + ",\n  maxPrerollLength = " + maxPrerollLength + ",\n  maxAdLength = " + maxAdLength + ",\n)"
    }
}
