package valvovia

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import retrofit2.Response
import xc.apiError

/** The app's JSON codec (the network module's Json), for stored lists and answer bodies. */
class ResponseConverter(val json: Json) {
    fun <T> decode(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)

    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)
}

/** The body of a successful answer; a failed one (or one without body) throws its API error. */
@Suppress("UNCHECKED_CAST")
fun <T> Response<*>.parseResponseBody(converter: ResponseConverter): T {
    val body = body()
    if (!isSuccessful || body == null) throw apiError()
    return body as T
}
