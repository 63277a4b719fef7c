/*
 * Holds a message code and text built by the generated serializer, with equality and hashing over
 * both fields; its string form uses the name Message.
 */
package valvovia

@SerialModel
class Message2(seen: Int, code: String?, text: String?) {
    @JvmField
    val code: String?

    @JvmField
    val text: String?

    init {
        // both fields must have been present in the decoded input
        if (3 != (seen and 3)) {
            SerializationChecks.throwMissingFields(seen, 3, Message2Serializer.INSTANCE.descriptor)
        }
        this.code = code
        this.text = text
    }

    companion object Holder {
        @JvmField
        val Companion = Message2Companion()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Message2) {
            return false
        }
        return code == other.code && text == other.text
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 and code is weighted by 31, so a code hash of 2 and a text hash of
        // 5 give 67.
        val hc = code.hashCode() * 31
        return text.hashCode() + hc
    }

    override fun toString(): String {
        return "Message(code=" + code + ", text=" + text + ')'
    }
}
