/*
 * Loads the purchase and access metadata of a media item from the details API and turns the
 * response into a model, wrapped in a Result. loadMediaInfo is the entry point. It passes the DRM
 * domain code to requestPurchaseInfo and, when the result is a socket timeout, runs
 * checkPurchases, which throws if any stored entry is active. requestPurchaseInfo maps failures
 * through the network error mapper and keeps only timeout, no-internet and no-MDS errors, turning
 * every other error into InterruptException. fetchPurchaseInfo unwraps the result into a
 * PurchaseInfo and throws on failure.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse as DetailsResponse
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class ContentRepository(
    val api: NetworkErrorMapper,
    val authProvider: ServiceProvider,
    val purchaseMapper: ClientConfig,
    val apiClient: ResponseConverter,
    val drmHelper: DrmManager,
    val deviceInfo: AppSettings,
    val storage: EpgRepository,
) {
    companion object {
        private val TAG = ContentRepository::class.simpleName

        /**
         * The codes of these tiers, joined by commas, form the purchase filter sent with every
         * details request.
         */
        val purchaseTypes = setOf(ContentTier.Avod, ContentTier.Buy)
    }

    suspend fun loadMediaInfo(mediaId: String): Result<TargetActionMetaData> {
        var result: Result<TargetActionMetaData>
        result = try {
            Result.success(
                requestPurchaseInfo(
                    mediaId, drmHelper.getDomainCode(),
                ).getOrThrow()
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation is not turned into a failed
            // Result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val e3 = result.exceptionOrNull()
        if (e3 != null && e3 is SocketTimeoutException) {
            // A PurchaseCheckException thrown here escapes loadMediaInfo instead of coming back as
            // the failure.
            checkPurchases()
        }
        return result
    }

    /** ContentAccessChecker's form of [loadMediaInfo]: the actions, error, lowest price and ads of the content. */
    suspend fun fetchPurchaseInfo(contentId: String): PurchaseInfo {
        val info = loadMediaInfo(contentId).getOrThrow()
        // Only the minimum price, actions, metadata error, text and preroll flag are carried over;
        // a null minPrice stays null after the Double conversion.
        return PurchaseInfo(null, info.minPrice?.toDouble(), null, info.actions, info.metadataError, info.text, info.isPrerollRequired)
    }

    suspend fun requestPurchaseInfo(contentId: String, domainCode: String): Result<TargetActionMetaData> {
        var result: Result<TargetActionMetaData>
        result = try {
            val detailsApi = authProvider.get() as TvActionsApi
            // The device list holds a single element, the current entry from storage.
            val deviceInfo = arrayListOf(storage.current())
            storage.current()
            val purchasesString = purchaseTypes.joinToString(",") { it.code }
            val response = detailsApi.fetchDetails(contentId, domainCode, "ANDROID", deviceInfo, true, purchasesString, true)
            // A null response or null data makes requireNotNull throw IllegalArgumentException,
            // and the catch below records it as a failure.
            val parsed: DetailsResponse = requireNotNull(response).parseResponseBody(apiClient)
            val dtoItem = requireNotNull(parsed.data)
            val purchaseInfoItem = ApiCallUseCase.toModel(dtoItem)
            Result.success(
                purchaseInfoItem
            )
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in loadMediaInfo: cancellation must not become a
            // Result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val th = result.exceptionOrNull()
        if (th != null) {
            val mappedException = api.mapNetworkError(th)
            // If the mapper returns a SocketTimeoutException, it passes through unchanged, so
            // loadMediaInfo can still trigger checkPurchases. Any other type, such as a parse
            // error, becomes InterruptException.
            val mappedException3 = if (mappedException !is SocketTimeoutException && mappedException !is NoInternetException && mappedException !is NoMdsException) {
                InterruptException()
            } else {
                mappedException
            }
            return Result.failure(mappedException3)
        }
        return result
    }

    suspend fun checkPurchases() {
        // An empty entry list, or one with no active entries, returns normally.
        if (deviceInfo.loadEntries(null).any { it.isActive }) {
            throw PurchaseCheckException(null)
        }
    }
}
