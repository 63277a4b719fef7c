package valvovia

import com.zenrorio.walle.ContentStatus
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/** What ContentAccessChecker's parts are; only the members it calls. */
interface ContentDetails

interface ApplicationProvider2

interface UnwrapState

/** The player's state as the access check reads it: its progress and the parental control switch. */
interface DefaultApiService : ApiService {
    fun progress(): PlaybackProgress
    val parentalControlEnabled: Boolean
}

/** The played content's progress; its duration in ms. */
interface PlaybackProgress {
    val durationMs: Long
}

/** Loads the ads data of avod content. */
interface AdLoader3 {
    suspend fun loadAds(contentId: String, externalId: String?): AvodInfo
}

/** The ads of avod content: [ads] is dropped when the purchase info allows no ads. */
data class AvodInfo(val ads: String?, val breaks: List<Long>, val source: String?)

/** A property read by its getter ([signature] is the getter's JVM name and descriptor). */
class PropertyRef(
    val flags: Int,
    val arity: Int,
    val owner: Class<*>,
    val receiver: Any?,
    val name: String,
    val signature: String,
) {
    fun get(): Any? = receiver?.let { it.javaClass.getMethod(signature.substringBefore('(')).invoke(it) }
}

/** The base of the access checks: the age rating check and the abort state. */
abstract class ContentAccessBase(
    contentState: ApiService,
    contentRepository: ApplicationProvider2,
    unwrapState: UnwrapState,
) {
    abstract fun getContentState(): ApiService
    abstract fun getAgeRating2(): Int?
    abstract fun getDurationMillis(): Long

    /** True when the rating the property reads is an adult one. */
    open fun checkPlayable(property: PropertyRef): Boolean = ((property.get() as? Int) ?: 0) >= ADULT_AGE

    /** The check is aborted when its coroutine was cancelled. */
    suspend fun isAborted(): Boolean = !currentCoroutineContext().isActive

    companion object {
        const val ADULT_AGE = 18

        @JvmStatic
        fun hasBlockedRating(base: ContentAccessBase): Boolean = base.checkPlayable(
            PropertyRef(0, 0, ContentAccessBase::class.java, base, "ageRating2", "getAgeRating2()Ljava/lang/Integer;")
        )
    }
}

// The purchase check's states (ContentStore.purchaseState).
object NotCheckedState : PurchaseState
data class LoadedPurchaseState(val info: PurchaseInfo) : PurchaseState
object FailedPurchaseState : PurchaseState

fun PurchaseState.info(): PurchaseInfo? = (this as? LoadedPurchaseState)?.info

// The ads check's states (ContentStore.avodState).
sealed interface AvodState
object ProcessedState : AvodState
data class LoadedAvodState(val info: AvodInfo) : AvodState
object BillingError2 : AvodState

/** Why the parental control stopped the content: [code], blocked, locked, expired. */
data class ParentalStopCause(val code: Int, val blocked: Boolean, val locked: Boolean, val expired: Boolean)

open class PurchaseException(message: String?) : Exception(message)
class PurchaseRequiredException(message: String?) : PurchaseException(message)
class AccessDeniedException(reason: String?) : PurchaseException(reason)
class ParentalStopException2 : Exception()
class AccessAbortedException : Exception()
class ContentForbiddenException(val details: ContentDetails) : Exception()

val ApiError.message: String? get() = detail ?: title

fun TvChannel.externalId(): String? = contentId

fun TvChannel.contentStatus(): ContentStatus = liveOttContentStatus
