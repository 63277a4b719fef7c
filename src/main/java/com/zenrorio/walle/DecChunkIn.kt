/*
 * Carries one ciphertext chunk, its IV and an optional id, with equality and hashing based on
 * array contents.
 */
package com.zenrorio.walle


data class DecChunkIn(
    val cipher: ByteArray,
    val iv: ByteArray,
    val id: UInt? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecChunkIn) return false
        other as DecChunkIn

        // Array equality compares references by default, so contentEquals is what makes two copies
        // with the same bytes equal.
        if (!cipher.contentEquals(other.cipher)) return false
        if (!iv.contentEquals(other.iv)) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cipher.contentHashCode()
        result = 31 * result + iv.contentHashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }
}
