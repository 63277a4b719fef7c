package valvovia

import com.zenrorio.payment.NoAddPaymentUrlException
import com.zenrorio.payment.PaymentMethodType

import kotlin.reflect.typeOf

import okhttp3.OkHttpClient

/**
 * Every call goes through the client built in init and sends the token as a Bearer Authorization
 * header.
 */
internal class PaymentMethodService(
    val apiClient: ApiConfig,
    val serializer: ModuleBuilder,
    okHttpClient: OkHttpClient,
    converter: ResponseConverter,
) {

    private val retrofitService: s06

    init {
        // The OkHttpClient must be set on the engine config before xl8 is built from it.
        val engineConfig = sl8()
        engineConfig.b = okHttpClient
        val engine = xl8(engineConfig)
        val setup = ClientSetupBlock(this, 0)
        val config = a16()
        config.e = true
        config.a(ve7.c, PluginSetupBlock(28))
        config.a(yw1.d, ConverterSetupBlock(converter, 14))
        // Setup runs last, after both plugin installs.
        setup.invoke(config)
        retrofitService = s06(engine, config, false)
    }

    /**
     * Throws NoAddPaymentUrlException when the response URL is null or blank.
     */
    suspend fun createPaymentMethod(
        subscriber: String,
        commonToken: String,
        paymentMethodType: PaymentMethodType,
    ): String {
        paymentMethodType.toString()
        val request = u26()
        request.c(e26.c)
        wbe.e(request.a, listOf(subscriber, "paymentMethods"))
        request.addAuthorizationHeader(commonToken)
        val body = CreatePaymentMethodRequestBody(paymentMethodType)
        g5b.s(request, lx1.a)
        request.d = body
        // If reflective type lookup throws, a null type is passed with the class alone.
        val bodyType =
            try {
                typeOf<CreatePaymentMethodRequestBody>()
            } catch (e: Throwable) {
                null
            }
        request.b(cqc(CreatePaymentMethodRequestBody::class, bodyType))
        request.c(e26.c)
        val response: c36 = ml5(request, retrofitService).g()
        val call = response.J()
        val resultType =
            try {
                typeOf<CreatePaymentMethodResponseBody>()
            } catch (e: Throwable) {
                null
            }
        val paymentMethodUrlResult =
            call.a(cqc(CreatePaymentMethodResponseBody::class, resultType)) as CreatePaymentMethodResponseBody
        val url = paymentMethodUrlResult.url
        // Whitespace-only URLs are rejected too, not just empty ones.
        if (url.isNullOrBlank()) {
            throw NoAddPaymentUrlException(
                "Empty or null URL for payment method creation received"
            )
        }

        return url
    }

    /**
     * Sends no body and ignores the response content.
     */
    suspend fun deletePaymentMethod(
        paymentMethodId: String,
        subscriber: String,
        commonToken: String,
    ) {
        val request = u26()
        val method = e26.e
        request.c(method)
        wbe.e(request.a, listOf(subscriber, "paymentMethods", paymentMethodId))
        request.addAuthorizationHeader(commonToken)
        request.b = method
        ml5(request, retrofitService).g()
    }

    /**
     * Same path and request shape as enablePaymentMethod; only the flag, false here, differs.
     */
    suspend fun disablePaymentMethod(
        paymentMethodId: String,
        subscriber: String,
        commonToken: String,
    ) {
        val request = u26()
        request.c(e26.d)
        wbe.e(request.a, listOf(subscriber, "paymentMethods", paymentMethodId))
        request.addAuthorizationHeader(commonToken)
        val body = PaymentMethodUpdateBody(false)
        g5b.s(request, lx1.a)
        request.d = body
        val bodyType =
            try {
                typeOf<PaymentMethodUpdateBody>()
            } catch (e: Throwable) {
                null
            }
        request.b(cqc(PaymentMethodUpdateBody::class, bodyType))
        request.c(e26.d)
        ml5(request, retrofitService).g()
    }

    /**
     * Same as disablePaymentMethod, with the flag set to true.
     */
    suspend fun enablePaymentMethod(
        paymentMethodId: String,
        subscriber: String,
        commonToken: String,
    ) {
        val request = u26()
        request.c(e26.d)
        wbe.e(request.a, listOf(subscriber, "paymentMethods", paymentMethodId))
        request.addAuthorizationHeader(commonToken)
        val body = PaymentMethodUpdateBody(true)
        g5b.s(request, lx1.a)
        request.d = body
        val bodyType =
            try {
                typeOf<PaymentMethodUpdateBody>()
            } catch (e: Throwable) {
                null
            }
        request.b(cqc(PaymentMethodUpdateBody::class, bodyType))
        request.c(e26.d)
        ml5(request, retrofitService).g()
    }

    suspend fun getPaymentMethods(subscriber: String, commonToken: String): List<Any> {
        val request = u26()
        val urlSetup = UrlSetupBlock(subscriber, 1)
        val url = request.a
        urlSetup.invoke(url, url)
        request.addAuthorizationHeader(commonToken)
        request.c(e26.b)
        val response: c36 = ml5(request, retrofitService).g()
        val call = response.J()
        val listType =
            try {
                typeOf<List<PaymentMethodResponse>>()
            } catch (e: Throwable) {
                null
            }
        // Unchecked cast; the element type comes only from listType.
        val list = call.a(cqc(List::class, listType)) as List<PaymentMethodResponse>
        val paymentMethods =
            list.map { paymentMethodResponse ->
                when (paymentMethodResponse.type) {
                    PaymentMethodType.BankCard -> {
                        val lastDigits = paymentMethodResponse.lastDigits
                        // For example lastDigits "1234" gives four bullet characters, a space,
                        // then "1234"; null stays null.
                        val maskedNumber =
                            if (lastDigits != null) "\u2022\u2022\u2022\u2022 ".plus(lastDigits) else null
                        BankCardPaymentMethod(
                            paymentMethodResponse.isDefault,
                            paymentMethodResponse.id,
                            paymentMethodResponse.title,
                            paymentMethodResponse.expiryDate,
                            maskedNumber,
                        )
                    }
                    PaymentMethodType.Sbp -> {
                        // SbpPaymentMethod takes isDefault last, while BankCardPaymentMethod takes
                        // it first.
                        SbpPaymentMethod(
                            paymentMethodResponse.id,
                            paymentMethodResponse.title,
                            paymentMethodResponse.bankName,
                            paymentMethodResponse.isDefault,
                        )
                    }
                }
            }

        return paymentMethods
    }

    companion object {
        private val TAG = PaymentMethodService::class.simpleName

        /**
         * The token goes in unchanged, so "abc" gives "Bearer abc".
         */
        private fun u26.addAuthorizationHeader(commonToken: String) {
            c.F0("Authorization", "Bearer $commonToken")
        }
    }
}
