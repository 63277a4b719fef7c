package valvovia

import android.os.Parcelable
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import kotlinx.parcelize.Parcelize

// What the live player (TvStreamingActivity) is told and keeps: the controls' events, the
// EventBus answers of the parental PIN check, the offer, purchase and favourite states it shows,
// and the errors that stop its playback.

/** An action of the player's controls, handed to the screen through PlayerEventsViewModel.commands. */
sealed interface UiPlayerEvents
object PauseEvent : UiPlayerEvents
object PlayPauseEvent : UiPlayerEvents
object PlayEvent : UiPlayerEvents
/** [position]s are epoch seconds of the stream. */
data class StartFromEvent(val position: Long) : UiPlayerEvents
data class SeekToEvent(val position: Long) : UiPlayerEvents
/** [quality] is the highest video height allowed, null for automatic. */
data class SelectQualityEvent(val quality: Int?) : UiPlayerEvents {
    /** A quality chosen on the settings sheet (the R8 UiEventHandler's cases 1 and 20). */
    constructor(item: PlayerSettingParameterItem?) : this(item?.maxHeight)
}
data class SelectAudioTrackEvent(val track: MediaTrack?) : UiPlayerEvents {
    /** An audio track chosen on the settings sheet (the R8 UiEventHandler's cases 2 and 21). */
    constructor(item: PlayerSettingParameterItem?) : this(item?.track)
}
data class SelectSubtitleEvent(val track: MediaTrack?) : UiPlayerEvents
object ToggleScaleEvent : UiPlayerEvents
object GoLiveEvent : UiPlayerEvents
data class PlayChannelEvent(val channel: TvChannel) : UiPlayerEvents
object ToggleMuteEvent : UiPlayerEvents
object AdLinkClickedEvent : UiPlayerEvents
object SkipAdEvent : UiPlayerEvents
object NextEpisodeEvent : UiPlayerEvents
/** Skip the stream's current mark (intro, recap) to its end (the R8 FragmentActionHandler's case 3). */
object ReplayEvent : UiPlayerEvents
object PreviousEpisodeEvent : UiPlayerEvents
data class OpenEpisodeEvent(val episodeId: String) : UiPlayerEvents
data class PlayProgramEvent(val program: MdsProgram) : UiPlayerEvents

/** An audio or subtitle track of the stream: its group index and language. */
data class MediaTrack(val id: String, val language: String?, val label: String?)

/** What the user did to an ad. */
enum class AdAction { Mute, Unmute, LinkClicked, Skip }

enum class SurfaceScaleMode { SurfaceBestFit, SurfaceFitScreenWithCrop }

data class ScaleState(val isCropped: Boolean)

/** The ad on screen and how far it has run. */
data class AdState(val progress: kotlin.time.Duration = kotlin.time.Duration.ZERO)

enum class PlayerStatus { Idle, Buffering, Ready, Ended }

/** A player event shown in the overlay (e.g. a stream or bitrate change). */
data class PlaybackEventInfo(val name: String, val value: String? = null)

enum class StreamType { Live, CatchUp, Undefined }

/** The programme to start with, handed on with a channel (extra "arg_current_program"). */
@Parcelize
data class ProgramExtra(val program: MdsProgram) : Parcelable

/** The ad banners of a screen, the device kind they are asked for and their type (TV or films). */
enum class BannerScreen { TvBanner, VodBanner }

enum class BannerKind { TvBannerType, VodBannerType }

/** The track choices the TV player prefers (Koin qualifier PREFERRED_TRACK_PROVIDERS_TV). */
interface TrackProviders

// ---- offers and purchases ----

enum class PurchaseType { Buy, Avod }

enum class OfferScreen { PlayerAndInfoPanel, ChannelDetails }

data class OfferPrice(val id: String?, val type: PurchaseType)

/** What the channel's owner offers the user: a subscription or offers to buy, and the favourite flag. */
data class ChannelOffer(
    val purchaseTypes: Set<PurchaseType>,
    val subscription: OfferSubscription? = null,
    val offers: List<Offer>? = null,
    val offerMeta: String? = null,
    val promoText: String? = null,
    val prices: List<OfferPrice>? = null,
    val price: Double? = null,
    val currency: String? = null,
    val isFavorite: Boolean? = null,
)

/** A subscription of the user; only an active one plays without buying. */
data class OfferSubscription(val tariffId: String?, val active: Boolean) {
    fun isActive() = active
}

sealed interface OfferState {
    fun offerOrNull(): ChannelOffer? = (this as? HasOffer)?.offer
}
object NoOffer : OfferState
data class HasOffer(val offer: ChannelOffer) : OfferState

/** What the offers screen is opened with. */
@Parcelize
data class OffersRequest(
    val offers: List<Offer>,
    val contentId: String,
    val tariffId: String?,
    val offerMeta: String?,
    val promoText: String?,
    val contentName: String?,
) : Parcelable

/** How the offers screen ended (its result extra): PurchasedResult or NotPurchasedResult (OffersResults.kt). */
sealed interface OffersResult : Parcelable
typealias OffersPurchased = PurchasedResult
typealias OffersCancelled = NotPurchasedResult

sealed interface PurchaseButtonState : PurchaseState
object PurchaseUnavailable : PurchaseButtonState
object NoPurchase : PurchaseButtonState
data class PurchaseInfo(
    val priceId: String?,
    val price: Double?,
    val currency: String?,
    // The content's access as ContentAccessChecker checks it.
    val tiers: Set<ContentTier> = emptySet(),
    val error: ApiError? = null,
    val denialReason: String? = null,
    val showAds: Boolean? = null,
) : PurchaseButtonState

sealed interface TimeShiftState
object TimeShiftIdle : TimeShiftState

// ---- errors that stop playback ----

class SessionExpiredError : Exception()
class PinCodeRequiredError : Exception()
class PurchaseRequiredError : Exception()
class PurchaseUnavailableError : Exception()

// ---- answers of the parental PIN check (EventBus) ----

object PinConfirmedEvent
data class PinErrorEvent(val error: Throwable)
object PinIncorrectEvent
data class PinNotSetEvent(val reason: String?)
object PinResetEvent2
object PinRetryEvent

// ---- watch statistics ----

enum class ErrorPhase { BeforePlayback, DuringPlayback }

/** Errors of one watch: the first is sent with its phase, the later ones with their number. */
sealed interface WatchErrorState
data class FirstErrorPending(val duringPlayback: Boolean) : WatchErrorState
data class RepeatedErrors(val count: Int, val duringPlayback: Boolean) : WatchErrorState

data class WatchErrorEvent(
    val contentId: String?,
    val showId: String?,
    val bitrate: Int?,
    val fullScreen: Boolean?,
    val subtitles: Boolean,
    val streamTs: Long?,
    val buffering: java.time.Duration,
    val bufferingCount: Int,
    val sntId: String?,
    val code: Int?,
    val description: String?,
    val details: String?,
    val phase: ErrorPhase?,
    val count: Int?,
    val viewId: String,
)
