package valvovia

import com.zenrorio.phoenix.core.model.api.lka.response.AddNewCardResponse
import com.zenrorio.phoenix.core.model.api.lka.response.ReplenishBalanceResponse
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The body of a raw answer as [type]; an error answer throws ApiBodyException with the first
 * error's code and title (`{"errors":[{"code":..,"title":..}]}`), else the HTTP status.
 */
@OptIn(InternalSerializationApi::class)
fun <T : Any> Response<ResponseBody>.parseResponseBody(converter: ResponseConverter, type: KClass<T>): T {
    if (isSuccessful) return converter.json.decodeFromString(type.serializer(), body()?.string().orEmpty())
    val error = runCatching {
        converter.json.parseToJsonElement(errorBody()?.string().orEmpty()).jsonObject["errors"]!!.jsonArray[0].jsonObject
    }.getOrNull()
    throw ApiBodyException(error?.get("code")?.jsonPrimitive?.intOrNull ?: code(), error?.get("title")?.jsonPrimitive?.content ?: message())
}

/** The bank page of a payment answer, or null when it has none. */
fun Response<ResponseBody>.extractPaymentUrl(converter: ResponseConverter): ReplenishBalanceResponse? =
    parseResponseBody(converter, ReplenishBalanceResponse::class).takeUnless { it.message.isNullOrBlank() }

/** The bank page that binds a new card, or null when the answer has none. */
fun Response<ResponseBody>.extractCardUrl(converter: ResponseConverter): String? =
    parseResponseBody(converter, AddNewCardResponse::class).addCardUrl?.takeIf { it.isNotBlank() }
