package valvovia

import kotlin.reflect.KClass
import retrofit2.Response
import xc.apiError

/**
 * Reads the app's API answers: the body of a successful answer as its model, or the server's
 * error (the JSON:API error's title and the status) as ApiBodyException.
 */
open class ResponseConverter {

    fun <T : Any> parse(response: Response<*>, type: KClass<T>): T {
        val body = response.body()
        if (!response.isSuccessful || body == null) throw response.apiError()
        return type.java.cast(body)
    }
}

/** The model of [response] read by [converter] (see ResponseConverter.parse). */
fun <T : Any> parseResponse(response: Response<*>, converter: ResponseConverter, type: KClass<T>): T =
    converter.parse(response, type)
