/*
 * Request body holding a single pin. Its two-argument constructor is the path deserialization
 * uses: it checks that the pin field was seen before building the object.
 */
package valvovia

@SerializableMarker
data class CheckParentPinRequestBody(
    @JvmField val pin: String,
) {
    init {
        StringExtensions.normalize(pin)
    }

    /**
     * seenFields is a bit mask with bit 0 marking pin. For example, 0 reports a missing field and
     * throws, while 1 passes the pin through.
     */
    constructor(seenFields: Int, pin: String) : this(requireFields(seenFields, pin))

    companion object Statics {
        @JvmField
        val Companion = CheckParentPinRequestBodyCompanion()

        // Fails when the required "pin" field was missing from the decoded input
        private fun requireFields(seenFields: Int, pin: String): String {
            if (1 != (seenFields and 1)) {
                SerializationErrors.missingField(seenFields, 1, CheckParentPinRequestBodySerializer.INSTANCE.descriptor)
                throw NullPointerException()
            }
            return pin
        }
    }
}
