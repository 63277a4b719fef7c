package valvovia

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.google.protobuf.Value
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.core.model.ui.player.vod.PlayerVideoConfig
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerData
import com.zenrorio.tricoloronline.mobile.R
import common.SingleLiveEvent
import feedtype.EntityFeedType
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import java.text.NumberFormat
import java.util.Locale

// The parts of the film details screen (VodDetailsFragment) that stood nowhere in the tree.

/** The arguments of vodDetailsFragment in the vod_details graph: the film to show. */
data class VodDetailsFragmentArgs(val entity: Entity) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VodDetailsFragmentArgs = VodDetailsFragmentArgs(
            BundleCompat.getParcelable(bundle, "entity", Entity::class.java)
                ?: throw IllegalArgumentException("Required argument \"entity\" is missing and does not have an android:defaultValue")
        )
    }
}

/** The arguments of rutubePlayerFragment in the vod_details graph. */
data class RutubePlayerFragmentArgs(val data: RutubePlayerData) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RutubePlayerFragmentArgs = RutubePlayerFragmentArgs(
            BundleCompat.getParcelable(bundle, "data", RutubePlayerData::class.java)
                ?: throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
        )
    }
}

/** The vod_details graph's action to the Rutube player with its content. */
data class ToRutubePlayerDirections(val data: RutubePlayerData) : NavDirections {
    override val actionId: Int get() = R.id.toRutubePlayer
    override val arguments: Bundle get() = Bundle().apply { putParcelable("data", data) }
}

fun VodPlayerData.toRutubePlayerData(): RutubePlayerData = RutubePlayerData(contentId, metadataId, streamUrl)

/** How the player is opened after the parental PIN flow: no flow, after a PIN reset, after a PIN was set. */
enum class PinScreenFlow { None, PinReset, PinInstalled }

/** What the parental PIN screens hand back under PARENT_PIN_SCREEN_FLOW_RESULT_KEY. */
sealed interface PinScreenFlowResult : Parcelable

@Parcelize
data object CancelResult : PinScreenFlowResult

@Parcelize
data object BackResult : PinScreenFlowResult

@Parcelize
data class ResetSuccess(val shouldOpenPlayer: Boolean) : PinScreenFlowResult

@Parcelize
data object InstallSuccess : PinScreenFlowResult

@Parcelize
data object FlowNotExist : PinScreenFlowResult

/** The content whose playing waits on the parental PIN, and how its player is to be opened. */
data class VodParentPinActionFlowResult(val content: VodPlayerData, val flow: PinScreenFlow)

/** An action that waits for the user to sign in; [playAfterAuth]: the film is played once signed in. */
data class PendingAuthAction(val playAfterAuth: Boolean)

/** Opens the film player. */
object VodPlayerLauncher {
    fun start(fragment: Fragment, data: VodPlayerData, launcher: ActivityResultLauncher<Intent>, flow: PinScreenFlow) {
        val config = PlayerVideoConfig(
            data.name, data.ageRating, data.contentId, data.metadataId, false, true, data.hasSmoking(),
            data.drmType, data.encryptionType, data.adsUrl, data.progressInSeconds,
        )
        launcher.launch(
            Intent(fragment.requireContext(), VodPlayerActivity::class.java)
                .putExtra("video-player-data", data)
                .putExtra("video-player-config", config)
                .putExtra("EXTRA_PARENT_PIN_POPUP", flow)
        )
    }
}

/**
 * The parental PIN step before the film player: the player asks the PIN of the content itself
 * (its PIN popup), so the flow hands the content on to it; the player's answer comes back here.
 */
class IAppPinFlowScreenHelper : ViewModel() {
    private var resultKey: String? = null

    fun handleParentPinFlow(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, result: VodParentPinActionFlowResult, key: String) {
        resultKey = key
        VodPlayerLauncher.start(fragment, result.content, launcher, result.flow)
    }

    fun onPinResult(result: ActivityResult) {
        Timber.d("parent pin flow $resultKey finished with ${result.resultCode}")
    }
}

/** Card look by feed type and the locale of prices and texts on the details screens. */
class IDisplayFormatter(flagsProvider: FeedItemViewTypes) {
    val orientationStrategy: Map<EntityFeedType, FeedItemViewType> = flagsProvider.provideFlags()
    val locale: Locale get() = Locale.getDefault()
}

/** [price] in roubles, with kopecks only when it has them. */
fun formatPrice(price: Float, locale: Locale): String =
    NumberFormat.getNumberInstance(locale).apply { maximumFractionDigits = 2 }.format(price) + " ₽"

/** A text of the server shown as a label: trimmed, its first letter a capital of [locale]. */
fun formatTemplate(text: String, locale: Locale): String = text.trim().replaceFirstChar { it.titlecase(locale) }

fun <T> Fragment.observeEvent(event: LiveData<T>, action: (T) -> Unit) = event.observe(viewLifecycleOwner) { action(it) }

/** Hides the system bars ([fullscreen]) or shows them again. */
fun Fragment.setFullscreen(fullscreen: Boolean) {
    val window = requireActivity().window
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    WindowCompat.setDecorFitsSystemWindows(window, !fullscreen)
    if (fullscreen) controller.hide(WindowInsetsCompat.Type.systemBars()) else controller.show(WindowInsetsCompat.Type.systemBars())
}

private fun text(value: String?): Value = Value.newBuilder().setStringValue(value.orEmpty()).build()

/** The sign-in dialog's buttons as analytics events. */
class AuthAnalyticsViewModel(private val analytics: AnalyticsTracker) : ViewModel() {
    fun trackEvent(event: UiButtonEvent, screen: AnalyticsScreen) = analytics.trackEvent(event.name, mapOf("screen" to text(screen.name)))

    // The password sign-in's events (LoginFragment), each under its own name.
    private fun track(event: String) = analytics.trackEvent(event, mapOf("screen" to text(AnalyticsScreen.Authorization.name)))
    fun trackBackPressed() = track("AuthBackPressed")
    fun trackLoginClick() = track("AuthLoginPressed")
    fun trackPasswordFocus() = track("AuthPasswordFocused")
    fun trackAuthFailure() = track("AuthResult")
    fun trackDialogDismissed() = track("AuthErrorDialogDismissed")
    fun trackDialogCancelled() = track("AuthErrorDialogCancelled")

    /** An error shown on [screen]: its text and code. */
    fun trackError(screen: AnalyticsScreen, message: String, code: Int?) = analytics.trackEvent(
        "AuthError", mapOf("screen" to text(screen.name), "message" to text(message), "code" to text(code?.toString())),
    )
}

enum class WatchAnalyticsAction { ContentCardOpened, StartWatchButtonPressed, ContinueWatchButtonPressed }

data class WatchAnalyticsParams(val vod: String, val cardType: Place, val cardId: String)

class WatchAnalytics(private val analytics: AnalyticsTracker) {
    fun report(action: WatchAnalyticsAction, params: WatchAnalyticsParams) = analytics.trackEvent(
        action.name,
        mapOf("vod" to text(params.vod), "card_type" to text(params.cardType.code.toString()), "card_id" to text(params.cardId)),
    )
}

/** Reports the watching of one film's card: its opening, and starting or resuming it. */
class WatchController(private val tracker: AnalyticsTracker) : ViewModel() {
    var isStarted = false
    var analytics: WatchAnalytics? = null

    fun start(id: String) {
        analytics = WatchAnalytics(tracker).apply {
            report(WatchAnalyticsAction.ContentCardOpened, WatchAnalyticsParams(id, Place.ContentCard, id))
        }
    }

    /** Watching [contentId] of the film [titleId] starts (its PIN check opens first). */
    fun startWatch(titleId: String, contentId: String) {
        analytics?.report(WatchAnalyticsAction.StartWatchButtonPressed, WatchAnalyticsParams(contentId, Place.ContentCard, titleId))
    }

    fun resumeWatching(contentId: String, action: ContentTier?) {
        analytics?.report(WatchAnalyticsAction.ContinueWatchButtonPressed, WatchAnalyticsParams(contentId, Place.ContentCard, action?.code ?: ""))
    }
}

/** What the target actions say of a film's access: [message] when they came with an error. */
data class RestrictionInfo(val message: String?, private val blocked: Boolean, private val buyable: Boolean) {
    fun isBlocked() = blocked
    fun isAvailable() = buyable
}
