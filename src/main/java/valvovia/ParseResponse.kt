package valvovia

import kotlin.reflect.KClass
import retrofit2.Response

/** The body of [response] as [type]; a failed answer throws its API error (parseResponseBody). */
fun <T : Any> parseResponse(response: Response<*>, converter: ResponseConverter, type: KClass<T>): T =
    type.java.cast(response.parseResponseBody<Any>(converter))
