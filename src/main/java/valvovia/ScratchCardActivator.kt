/*
 * Activates a scratch card code through the DRM layer and the scratch card API, then builds the
 * success message. activateScratchCard reads the DRM domain code, gets a token through fetchToken
 * and sends the activation stamped with the device time. If the localized success text holds
 * #NAME, it also requests card info to put the card name into that text. Every failure except
 * coroutine cancellation is collected into a Result and mapped at the end. Lost connectivity
 * becomes NoInternetException, and an ApiBodyException keeps its code but takes the localized
 * error text.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoTokenException
import com.zenrorio.walle.DrmException
import java.util.concurrent.CancellationException

internal class ScratchCardActivator(
    private val network: ServiceProvider,
    private val connectivity: NetworkStatusProvider,
    private val drm: DrmManager,
    val resources: MessageTemplates,
    private val responseConverter: ResponseConverter,
) {

    companion object {
        private val TAG = ScratchCardActivator::class.simpleName
    }

    /**
     * Returns the token from a fresh DRM sync, which happens before the checks. It throws
     * NoAuthException when DRM is not ready or the domain code is empty, and NoTokenException when
     * the token is empty.
     */
    suspend fun fetchToken(domainCode: String): String {
        val result: Result<String> = try {
            Result.success(
                drm.syncState()
                    .token
                    .also {
                        if (!drm.isReady() || domainCode.isEmpty()) throw NoAuthException()
                        if (it.isEmpty()) throw NoTokenException()
                    }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all, so coroutine cancellation is never
            // wrapped into a failure Result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.getOrThrow()
    }

    /**
     * Parses the HTTP body into PinCodeActivationResponse through the injected converter.
     */
    suspend fun sendActivation(
        token: String,
        domainCode: String,
        code: String,
        serverTimestamp: Long
    ): PinCodeActivationResponse =
        network.scratchCardApi
            .activate(token, ActivationBody(domainCode, code, serverTimestamp))
            .parseResponseBody(responseConverter, PinCodeActivationResponse::class)

    suspend fun requestCardInfo(
        token: String,
        cardValue: String
    ): PinCodeInfoResponse =
        network.scratchCardApi
            .cardInfo(token, PinCodeInfoRequest(cardValue))
            .parseResponseBody(responseConverter, PinCodeInfoResponse::class)

    suspend fun activateScratchCard(code: String): ActivationResult {
        val result: Result<ActivationResult> = try {

            val domain = drm.getDomainCode()

            val token: String = fetchToken(domain)

            val activationResponse: PinCodeActivationResponse =
                sendActivation(token, domain, code, System.currentTimeMillis())

            // A missing template yields an empty message, which skips the card name lookup below.
            var message = resources.getString("ott.activatescratchcard.successtext").orEmpty()

            if (message.contains("#NAME", ignoreCase = true)) {
                // The name lookup is optional because the activation has already succeeded, so an
                // error here only strips the placeholder and never fails the activation.
                val cardInfoResult: Result<Unit> = try {
                    val info = requestCardInfo(token, code)
                    message = info.name
                        ?.takeIf { it.isNotBlank() }
                        ?.let { message.replace("#NAME", it, ignoreCase = true) }
                        ?: message.removeNamePlaceholder()
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                cardInfoResult.onFailure {
                    message = message.removeNamePlaceholder()
                }
            }

            // Pairs the final message with the smart card ID from the activation response.
            Result.success(
                ActivationResult(
                    message = message,
                    smartCardId = activationResponse.smartCardId
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // Every branch of recoverCatching throws, so it never turns a failure into success;
        // whatever it throws replaces the original error that getOrThrow raises.
        return result
            .onFailure { error ->
                if (error is DrmException) {
                    error.code
                    error.message
                }
            }
            .recoverCatching { thrown ->
                // обработка ошибок
                // если нет интернета, исходное исключение меняем на NoInternetException,
                // одинаково для всех исключений
                if (!connectivity.isConnected()) {
                    throw NoInternetException()
                }

                else if (thrown is ApiBodyException) {
                    // если исключение ApiBodyException, то заменяем
                    // текст исключения локализованным текстом ошибки
                    throw ApiBodyException(
                        code = thrown.code,
                        message = resources.getString("ott.activatescratchcard.errortext").orEmpty(),
                    )
                }

                // неизвесное исключение, пробрасываем дальше
                throw thrown
            }
            .getOrThrow()
    }
}
