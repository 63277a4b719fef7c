/*
 * Calls a payment methods HTTP API on behalf of a subscriber to create, list, delete and switch
 * methods on and off. One Ktor client, built once in init over the given OkHttpClient, carries the
 * JSON setup, the error mapping and the base address that each call's path segments are appended
 * to. Every request adds a bearer token from the caller, and a non-2xx answer reaches the caller
 * as PaymentMethodsException.
 */
package valvovia

import com.zenrorio.network.payment.NoAddPaymentUrlException
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.network.payment.PaymentMethodsException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

import okhttp3.OkHttpClient

internal class PaymentMethodService(
    val apiClient: ApiConfig,
    okHttpClient: OkHttpClient,
    converter: ResponseConverter,
) {

    private val retrofitService: HttpClient

    init {
        // The OkHttpClient must be set on the engine config before the client is built from it.
        retrofitService = HttpClient(OkHttp) {
            engine { preconfigured = okHttpClient }
            // Makes the client treat non-2xx answers as ResponseException, which the validator
            // below turns into PaymentMethodsException.
            expectSuccess = true
            install(ContentNegotiation) { json(converter.json) }
            // A non-2xx answer becomes PaymentMethodsException: the body's code and text when it
            // has them, else the HTTP status and the exception's message.
            HttpResponseValidator {
                handleResponseExceptionWithRequest { exception, _ ->
                    if (exception !is ResponseException) return@handleResponseExceptionWithRequest
                    // A body that is missing, unreadable or not in PaymentErrorResponse form
                    // yields null instead of a second failure, and that selects the status-code
                    // branch.
                    val info = runCatching {
                        converter.json.decodeFromString(PaymentErrorResponse.serializer(), exception.response.bodyAsText())
                    }.getOrNull()
                    throw if (info != null) PaymentMethodsException(info.code, info.message)
                    else PaymentMethodsException(exception.response.status.value.toString(), exception.message)
                }
            }
            // Setup runs last, after both plugin installs: the base address of the payment methods.
            defaultRequest { url(apiClient.baseUrl(ApiEnvironment.MobileApi).orEmpty().trimEnd('/') + "/payment-methods/v1/subscribers/") }
        }
    }

    suspend fun createPaymentMethod(
        subscriber: String,
        commonToken: String,
        paymentMethodType: PaymentMethodType,
    ): String {
        // The path is appended to the default base, giving
        // base/payment-methods/v1/subscribers/{subscriber}/paymentMethods. trimEnd on the base
        // keeps a single slash where the two join, and a null base leaves only the path.
        val paymentMethodUrlResult: CreatePaymentMethodResponseBody = retrofitService.post {
            url { appendPathSegments(subscriber, "paymentMethods") }
            addAuthorizationHeader(commonToken)
            contentType(ContentType.Application.Json)
            setBody(CreatePaymentMethodRequestBody(paymentMethodType))
        }.body()
        val url = paymentMethodUrlResult.url
        // A success answer without a usable address still fails, so callers get either a non-blank
        // URL or an exception.
        if (url.isNullOrBlank()) {
            throw NoAddPaymentUrlException()
        }

        return url
    }

    suspend fun deletePaymentMethod(
        paymentMethodId: String,
        subscriber: String,
        commonToken: String,
    ) {
        // The id comes first among the parameters but last in the path, after the subscriber, and
        // the answer body is not read.
        retrofitService.delete {
            url { appendPathSegments(subscriber, "paymentMethods", paymentMethodId) }
            addAuthorizationHeader(commonToken)
        }
    }

    suspend fun disablePaymentMethod(
        paymentMethodId: String,
        subscriber: String,
        commonToken: String,
    ) {
        retrofitService.patch {
            url { appendPathSegments(subscriber, "paymentMethods", paymentMethodId) }
            addAuthorizationHeader(commonToken)
            contentType(ContentType.Application.Json)
            // disable and enable send the same PATCH and differ only in this flag.
            setBody(PaymentMethodUpdateBody(false))
        }
    }

    suspend fun enablePaymentMethod(
        paymentMethodId: String,
        subscriber: String,
        commonToken: String,
    ) {
        retrofitService.patch {
            url { appendPathSegments(subscriber, "paymentMethods", paymentMethodId) }
            addAuthorizationHeader(commonToken)
            contentType(ContentType.Application.Json)
            setBody(PaymentMethodUpdateBody(true))
        }
    }

    suspend fun getPaymentMethods(subscriber: String, commonToken: String): List<PaymentMethod> {
        val list: List<PaymentMethodResponse> = retrofitService.get {
            url { appendPathSegments(subscriber, "paymentMethods") }
            addAuthorizationHeader(commonToken)
        }.body()
        val paymentMethods =
            list.map { paymentMethodResponse ->
                when (paymentMethodResponse.type) {
                    PaymentMethodType.BankCard -> {
                        val lastDigits = paymentMethodResponse.lastDigits
                        val maskedNumber =
                            if (lastDigits != null) "\u2022\u2022\u2022\u2022 ".plus(lastDigits) else null
                        PaymentMethod.BankCard(
                            paymentMethodResponse.id,
                            paymentMethodResponse.isDefault,
                            paymentMethodResponse.iconUrl,
                            paymentMethodResponse.title,
                            maskedNumber,
                        )
                    }
                    PaymentMethodType.Sbp -> {
                        // An Sbp entry carries the bank name where a card carries its title, and
                        // it has no masked number.
                        PaymentMethod.Sbp(
                            paymentMethodResponse.id,
                            paymentMethodResponse.isDefault,
                            paymentMethodResponse.iconUrl,
                            paymentMethodResponse.bankName,
                        )
                    }
                }
            }

        return paymentMethods
    }

    companion object {
        private val TAG = PaymentMethodService::class.simpleName

        private fun HttpRequestBuilder.addAuthorizationHeader(commonToken: String) {
            // Sends the token under the Bearer scheme, using the token text as given with no check
            // for blank.
            header("Authorization", "Bearer $commonToken")
        }
    }
}
