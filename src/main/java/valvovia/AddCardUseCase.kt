/*
 * Obtains the URL for adding a payment method. It syncs the DRM state for the subscriber id and
 * token, asks the payment service for the URL and pairs the URL with the requested type. Failures
 * become domain exceptions, while coroutine cancellation passes through unchanged.
 */
package valvovia

import com.zenrorio.network.payment.NoAddPaymentUrlException
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.interactors.lka.NoUrlToAddCardException
import java.util.concurrent.CancellationException
import mds.MdsInteractor

internal class AddCardUseCase(
  private val api: MessageTemplates,
  private val tokenService: PaymentMethodService,
  private val drmClient: DrmManager,
  private val errorMapper: MdsInteractor,
) {

  suspend fun addCard(type: PaymentMethodType): AddPaymentMethodUrl {
    val personalInfo = drmClient.syncState()
    val result = try {
      val url = tokenService.createPaymentMethod(
        subscriber = personalInfo.abonentId,
        commonToken = personalInfo.token,
        paymentMethodType = type
      )
      Result.success(AddPaymentMethodUrl(url, type))
    } catch (e: CancellationException) {
      // Rethrown first so that the catch-all below does not wrap a cancelled coroutine as a
      // payment failure.
      throw e
    } catch (e: Throwable) {
      Result.failure(e)
    }
    // On success the URL is returned here, so only failures reach the mapping below.
    val error = result.exceptionOrNull() ?: return result.getOrThrow()
    when (error) {
      is NoAddPaymentUrlException -> {
        val errorMessage = api.getString("ott.payment.bank.notavailpaytext").orEmpty()
        throw NoUrlToAddCardException(errorMessage)
      }
      else -> {
        throw errorMapper.mapError(error)
      }
    }
  }

  companion object {
    const val UNSET_ID = 0

    init {
      AddCardUseCase::class.simpleName
    }
  }
}
