/*
 * Gates playback of the content in contentStore by checking purchase tiers and purchase error
 * codes, connectivity, ad data and parental, lock and expiry restrictions, and throws a distinct
 * exception for the first check that fails. validateAccess runs the steps in order.
 * loadPurchaseInfo and loadAvodInfo share state through contentStore.purchaseState and
 * contentStore.avodState: a successful purchase fetch sets avodState to ProcessedState, the only
 * state in which the ad fetch may run. A fetch that stores its result replaces the state that
 * allowed it, so it does not run again.
 */
package valvovia

import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.walle.ContentStatus
import kotlinx.coroutines.flow.filterNotNull

import java.util.Objects
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class ContentAccessChecker(
    private val contentState: ApiService,
    val contentRepository: ApplicationProvider2,
    val contentStore: ContentStore,
    val remoteSource: ContentRepository,
    val ratingSource: AdLoader3,
    unwrapState: UnwrapState
) : ContentAccessBase(contentState, contentRepository, unwrapState) {

    override fun getContentState(): ApiService {
        return contentState
    }

    override fun getAgeRating2(): Int? {
        val details: ContentDetails? = contentStore.details()
        if (details != null) {
            return (details as MdsProgram).ageRating
        }
        return null
    }

    override fun getDurationMillis(): Long {
        return (contentState as DefaultApiService).progress().durationMs
    }

    /**
     * The result is true only when the base check passes and the DefaultApiService behind
     * contentState has parentalControlEnabled set, so with parental control off no rating block is
     * reported from here.
     */
    override fun checkPlayable(property: PropertyRef): Boolean {
        Objects.toString(property.get())
        return super.checkPlayable(property) && (contentState as DefaultApiService).parentalControlEnabled
    }

    /**
     * Suspends until detailsFlow emits its first non-null details. ensureAccessible runs before
     * the rating result is acted on, so a restricted item throws its restriction exception rather
     * than ParentalStopException2 when both apply.
     */
    suspend fun checkAgeRating(previewMode: Boolean) {
        val details: ContentDetails =
            contentStore.detailsFlow.filterNotNull().first() as ContentDetails
        val ratingBlocked: Boolean = checkPlayable(
            PropertyRef(0, 10, ContentDetails::class.java, details, "ageRating", "getAgeRating()Ljava/lang/Integer;")
        )
        val restricted: Boolean = isRestricted(details, contentStore.content, previewMode)
        val name: String? = (details as MdsProgram).name
        if (restricted) {
            ensureAccessible(details, contentStore.content, previewMode)
        }
        if (ratingBlocked) {
            throw ParentalStopException2()
        }
    }

    /**
     * Stored purchase info is checked before connectivity, and both loads run only after the
     * connectivity check passes. Restrictions come after loading and the abort check, and the
     * rating check runs last and only when details exist.
     */
    suspend fun validateAccess(previewMode: Boolean) {
        checkPurchaseState()
        if (!ConnectivityMonitor.isConnected()) {
            throw OfflineException()
        }
        loadPurchaseInfo()
        loadAvodInfo()
        if (isAborted()) {
            throw AccessAbortedException()
        }
        val content: TvChannel? = contentStore.content
        if (isRestricted(contentStore.details(), content, previewMode)) {
            val details: ContentDetails? = contentStore.details()
            if (details != null) {
                ensureAccessible(details, contentStore.content, previewMode)
            }
        }
        if (contentStore.details() != null && ContentAccessBase.hasBlockedRating(this)) {
            throw ParentalStopException2()
        }
    }

    /**
     * Checks in order: Buy without Avod, then a None tier, then error codes 1002, 1003 and 1001.
     * For example, tiers {Buy, Avod} with no error pass, while {Buy} alone throws
     * PurchaseRequiredException before any error is read. With no info stored it returns at once,
     * and other error codes pass.
     */
    fun checkPurchaseState() {
        val info: PurchaseInfo = contentStore.purchaseState.info() ?: return
        if (info.tiers.contains(ContentTier.Buy) && !info.tiers.contains(ContentTier.Avod)) {
            throw PurchaseRequiredException(null)
        }
        if (info.tiers.contains(ContentTier.None)) {
            throw AccessDeniedException(info.denialReason)
        }
        val error = info.error
        if (error != null) {
            val code = error.code
            if (code != null && code == 1002) {
                throw ApiResponseException(error.message)
            }
        }
        val error1 = info.error
        if (error1 != null) {
            val code = error1.code
            if (code != null && code == 1003) {
                throw NamedFailure(error1.message)
            }
        }
        val error2 = info.error
        if (error2 != null) {
            val code = error2.code
            if (code != null && code == 1001) {
                throw ApiTimeoutException(error2.message)
            }
        }
    }

    suspend fun loadPurchaseInfo() {
        if (contentStore.purchaseState !is NotCheckedState) {
            return
        }
        val store = contentStore
        val result: Result<PurchaseInfo> = try {
            Result.success(remoteSource.fetchPurchaseInfo(store.content.id))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // onSuccess sets ProcessedState, which unlocks loadAvodInfo. NoInternetException and
        // PurchaseException escape with purchaseState still NotCheckedState, so a later call
        // fetches again. Any other error is stored as FailedPurchaseState and is not retried.
        val state: PurchaseState = result
            .onSuccess { contentStore.avodState = ProcessedState }
            .map { LoadedPurchaseState(it) }
            .getOrElse { error ->
                if (error is NoInternetException) {
                    throw error
                }
                if (error is PurchaseException) {
                    throw error
                }
                FailedPurchaseState
            }
        store.purchaseState = state
        checkPurchaseState()
    }

    suspend fun loadAvodInfo() {
        // Runs only after a successful purchase fetch and only when the tiers include Avod.
        // Storing the result below replaces ProcessedState, so the ads are fetched once.
        if (contentStore.avodState !is ProcessedState) {
            return
        }
        val info: PurchaseInfo? = contentStore.purchaseState.info()
        if (info == null || !info.tiers.contains(ContentTier.Avod)) {
            return
        }
        val store = contentStore
        val result: Result<AvodInfo> = try {
            Result.success(ratingSource.loadAds(store.content.id, contentStore.content.externalId()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A failed ad fetch is stored as BillingError2 instead of thrown, so validateAccess
        // continues.
        val state: AvodState = result
            .map { avod ->
                val current: PurchaseInfo? = contentStore.purchaseState.info()
                // Without ads allowed, the first part of the ads data is dropped
                if (current != null && current.showAds == false) {
                    AvodInfo(null, avod.breaks, avod.source)
                } else {
                    avod
                }
            }
            .map { LoadedAvodState(it) }
            .getOrElse { BillingError2 }
        store.avodState = state
    }

    companion object {
        @JvmStatic
        fun ensureAccessible(details: ContentDetails, content: TvChannel?, previewMode: Boolean) {
            val program = details as MdsProgram
            if (program.blocked == true) {
                throw ParentalStopException(ParentalStopCause(6, true, false, false), details)
            }
            if (!previewMode && ListUtils.isLocked(details) &&
                (program.restricted == true || content?.contentStatus() == ContentStatus.CS_FORBIDDEN)
            ) {
                throw ContentForbiddenException(details)
            }
            if (ListUtils.isExpired(details)) {
                throw ParentalStopException(ParentalStopCause(3, false, false, true), details)
            }
        }

        @JvmStatic
        fun isRestricted(details: ContentDetails?, content: TvChannel?, previewMode: Boolean): Boolean {
            return details != null &&
                (previewMode && (details as MdsProgram).blocked == true
                    || !previewMode && ListUtils.isLocked(details)
                    && ((details as MdsProgram).restricted == true
                    || content?.contentStatus() == ContentStatus.CS_FORBIDDEN)
                    || !previewMode && ListUtils.isExpired(details))
        }
    }
}
