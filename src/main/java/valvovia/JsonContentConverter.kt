/*
 * Converts bodies to and from JSON for the client. Both directions first try the registered
 * converters, taking the first result their flow accepts. If that gives nothing, the client's own
 * serializer, looked up in its module, does the work. Decode failures are rethrown as
 * JsonConvertException.
 */
package valvovia

import io.ktor.serialization.JsonConvertException
import java.nio.charset.Charset
import kotlinx.serialization.SerializationException

class JsonContentConverter(val client: ResponseConverter) {
    val converters: ArrayList<JsonBodyConverter> =
            emptyList<JsonBodyConverterProvider>().mapTo(ArrayList()) { JsonBodyConverter(client) }

    suspend fun convertFrom(charset: Charset, typeInfo: TypeInfo, retrier: Retrier): Any? {
        val tVar = client
        val b = converters
        val n = ConvertedFlow(ConverterSequence(b, 7), charset, typeInfo, retrier, 1)
                .firstResult(ReadResultPredicate(retrier, null, 1))
        // The converters get the first try; the format itself is the fallback
        if (b.isNotEmpty() && (n != null || retrier.isExhausted)) {
            return n
        }
        // This line is reached when the converter list is empty, or when it gave no result and the
        // retrier is not exhausted. The body then comes from executing the retrier, is decoded
        // with the charset and is deserialized.
        val ft = ScreenUpdater.findSerializer(tVar.module, typeInfo)
        val nhb1 = RetryExecutor.execute(retrier) as Body
        try {
            return tVar.deserialize(nhb1.decode(charset, 2), ft)
        } catch (t: Throwable) {
            throw JsonConvertException("Illegal input: " + t.message, t)
        }
    }

    suspend fun convertTo(contentType: BodyContentType, charset: Charset, typeInfo: TypeInfo, value: Any?): Any? {
        val tVar = client
        val b = tVar.module
        val n = SerializedFlow(ConverterSequence(converters, 7), contentType, charset, typeInfo, value)
                .firstResult(ResultPredicate(2, null, 5)) as OutgoingBody?
        if (n != null) {
            return n
        }
        // If the module has no serializer for the declared type, fallbackSerializer picks one
        // using the actual value.
        val ft = try {
            ScreenUpdater.findSerializer(b, typeInfo)
        } catch (e: SerializationException) {
            ScreenUpdater.fallbackSerializer(value, b)
        }
        val s = tVar.serialize(ft, value)
        return TextRequestBody(s, contentType.toContentType(charset))
    }
}
