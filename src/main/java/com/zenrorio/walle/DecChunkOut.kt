/*
 * Pairs a decrypted chunk's bytes with a UserMessage status, comparing and hashing the array by
 * content.
 */
package com.zenrorio.walle

data class DecChunkOut(
    val plainChunk: ByteArray,
    val status: UserMessage,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecChunkOut) return false

        other as DecChunkOut

        if (!plainChunk.contentEquals(other.plainChunk)) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash covers the same fields as equals, so equal instances hash equally; the array
        // hashes by its bytes.
        var result = plainChunk.contentHashCode()
        result = 31 * result + status.hashCode()
        return result
    }
}
