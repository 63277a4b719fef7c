package valvovia

import kotlinx.serialization.SerializationException

/** Renamed throw helpers of generated kotlinx serializers and internal checks; each member always throws. */
object DecoderErrors {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()

    @JvmStatic
    fun fail(message: String?): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun raise(): Nothing = throw IllegalStateException()

    @JvmStatic
    fun raise(message: String?): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun mergeFailed(): Nothing = throw IllegalStateException("merge function called on unmergeable property")

    @JvmStatic
    fun reportUnexpected(): Nothing = throw IllegalStateException()

    @JvmStatic
    fun throwAssertion(): Nothing = throw AssertionError()

    /** A decoded element index the serializer does not know. */
    @JvmStatic
    fun throwUnknownField(index: Int): Nothing = throw SerializationException("An unknown field for index $index")

    @JvmStatic
    fun throwUnknownIndex(index: Int): Nothing = throw SerializationException("An unknown field for index $index")

    @JvmStatic
    fun unknownField(index: Int): Nothing = throw SerializationException("An unknown field for index $index")

    @JvmStatic
    fun unknownIndex(index: Int): Nothing = throw SerializationException("An unknown field for index $index")
}
