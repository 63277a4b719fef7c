/*
 * Reads and updates the subscriber's registration data through the API from serviceProvider. Each
 * request carries either a given token or the one from the DRM manager's synced state. fetchResult
 * and registerWithToken catch every failure except cancellation and pass it through errorMapper
 * before deciding whether to rethrow it.
 */
package valvovia

import com.zenrorio.google_billing.models.regdata.RegistrationData
import com.zenrorio.network.configmanager.NoBaseUrlException
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import retrofit2.HttpException
import java.util.concurrent.CancellationException

class AuthRepository(
	private val serviceProvider: ServiceProvider,
	private val drmTokenSource: DrmManager,
	private val errorMapper: NetworkErrorMapper,
	private val dispatcher: ClientConfig,
	private val converter: ResponseConverter
) {

	/**
	 * A null body still succeeds and gives a UserData whose fields are all null.
	 */
	suspend fun fetchResult(mobilePhone: String): UserData? {
		var result: Result<UserData> = try {
			val body = fetchBody(mobilePhone)
			Result.success(
				UserData(
					phone = body?.mobilePhone,
					email = body?.email,
					firstName = body?.firstName,
					mobilePhoneFormated = body?.mobilePhoneFormated
				)
			)
		} catch (e: CancellationException) {
			// Cancellation is rethrown before the catch-all, so it never becomes a failure result.
			throw e
		} catch (e: Throwable) {
			Result.failure(e)
		}
		// The type checks below test the mapped error, so errorMapper decides which failures count
		// as configuration or connectivity errors.
		result.exceptionOrNull()?.let { error ->
			result = Result.failure(errorMapper.mapNetworkError(error))
		}
		// Configuration and connectivity errors reach the caller, any other failure yields null
		val error = result.exceptionOrNull() ?: return result.getOrNull()
		if (error is NoBaseUrlException || error is NoMdsException || error is NoInternetException) {
			throw error
		}
		return null
	}

	/** The subscriber's registration data that the personal office [accessToken] opens. */
	suspend fun submitAccessToken(accessToken: String): UserData =
		fetchBody(null, accessToken).let { UserData(it?.mobilePhone, it?.email, it?.firstName, it?.mobilePhoneFormated) }

	/**
	 * A non-2xx response becomes an HttpException, and a missing body yields null.
	 */
	private suspend fun fetchBody(phone: String?, token: String? = null): RegistrationData? {
		val response = (serviceProvider.get() as TricolorApi).getRegData(token ?: drmTokenSource.syncState().token)
		if (!response.isSuccessful) {
			throw HttpException(response)
		}
		return response.body()?.data
	}

	/**
	 * Unlike fetchResult, every mapped failure is thrown by getOrThrow, and a null email is sent
	 * as an empty string.
	 */
	suspend fun registerWithToken(email: String?) {
		var result: Result<Unit> = try {
			val token = drmTokenSource.syncState().token
			val response = (serviceProvider.get() as TricolorApi)
				.updateAbonentInfo(
					lkaToken = token,
					platformId = "ANDROID",
					email = email.orEmpty()
				)
			// Any exception here becomes the failure result; the parsed value is discarded.
			response.parseResponseBody<Unit>(converter)
			Result.success(Unit)
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Result.failure(e)
		}
		result.exceptionOrNull()?.let { error ->
			result = Result.failure(errorMapper.mapNetworkError(error))
		}
		result.getOrThrow()
	}

	private companion object {

		private const val INITIAL_STATE = 0

		private val TAG = AuthRepository::class.simpleName

	}
}
