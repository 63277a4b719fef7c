package valvovia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import com.zenrorio.phoenix.core.model.api.offers.AdditionalParam
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.offers.SubscriptionContentCategoryActivity
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import com.zenrorio.phoenix.ui.screen.subscriptions.details.SubscriptionDetailsFragment
import com.zenrorio.phoenix.ui.screen.subscriptions.list.SubscriptionsListFragment
import com.zenrorio.phoenix.viewmodel.player.VodPlayerFragmentViewModel
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import com.zenrorio.phoenix.views.error.IllustratedErrorView
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtSubscriptionDetailsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

// The parts the R8 function-reference bag ActionHandler names that stand nowhere else; members it
// calls on built classes are extensions here, delegating to what those classes do.

// Case 0-2: the episode overlay's settings choices, as events of its info popups.
data class ContentSelectedEvent(val item: ChannelItem)
data class AudioTrackInfoSelectedEvent(val info: AudioTrackInfo)
data class AudioTrackPressedEvent(val trackIdx: Int?)

/** An audio track of the episode: its index in the stream and language. */
data class AudioTrack(val trackIdx: Int?, val language: String?)

val SeriesPlayerFragment.episodeTitle: String get() = getEpisodeTitle()

/** The episode overlay's audio choice goes to the player as a command. */
class AudioTrackSelector(private val events: PlayerEventsViewModel) {
    fun selectAudioTrack(title: String, trackIdx: Int?, language: String?) {
        events.commands.send(SelectAudioTrackEvent(trackIdx?.let { MediaTrack(it.toString(), language, null) }))
    }
}

val SeriesPlayerFragment.audioTrackViewModel: AudioTrackSelector get() = AudioTrackSelector(playerEventsViewModel)

// Case 4: the episode's state as the controls read it.
val VodPlayerState.live: Boolean get() = false
val VodPlayerState.loading: Boolean get() = !isPaused && !isPlaying && !isError
val VodPlayerState.content: String? get() = contentId
val VodPlayerState.paused: Boolean get() = isPaused
val VodPlayerState.speed: Float get() = 1f
val VodPlayerState.subtitle: Any? get() = subtitleSettings
val VodPlayerState.title: String get() = name
val VodPlayerState.timestamps get() = currentTimestamp
fun VodPlayerState.isSeekable(): Boolean = !isAd && !isError
val VodPlayerState.liveEvent: Boolean get() = live
val VodPlayerState.qualityLabel: String? get() = null

/** The player ended (the film and episode states know no end). */
fun PlayerData.isEnded(): Boolean = false

/** The episode overlay's controls as the player's state drives them, over its view model [viewModel]. */
class EpisodeControls(private val viewModel: VodPlayerFragmentViewModel) {
    val playPauseState = viewModel.playPauseEvents
    var currentState: VodPlayerState? = null
    val liveChanges = MutableLiveData<Boolean>()
    val stateFlow = viewModel.requestState
    val streamState = viewModel.streamState
    val controlsVisibility = MutableStateFlow<ControlsVisibility?>(null)
    val toolbarState = MutableStateFlow<Any?>(ToolbarState())
    fun updateTitle() = viewModel.refresh()
    fun updateDescription() = viewModel.refresh()
    fun refresh() = viewModel.refresh()
}

var PlayerOverlayController.controlsEnabled: Boolean
    get() = enabled
    set(value) {
        enabled = value
    }

/** Whether the controls show ([visible]) and the R8 mask. */
data class ControlsVisibility(val visible: Boolean, val flags: Int)

/** The toolbar's quality label, lock and live flag. */
data class ToolbarState(val qualityLabel: String? = null, val locked: Boolean = false, val live: Boolean = false) {
    companion object {
        @JvmStatic
        fun withChanges(state: ToolbarState, qualityLabel: String?, locked: Boolean, live: Boolean, mask: Int): ToolbarState =
            state.copy(qualityLabel = qualityLabel, locked = if (mask and 2 != 0) state.locked else locked, live = live)
    }
}

// Cases 5-10: the overlay components render their states.
fun PlayPauseOverlayComponent.render(state: PlayPauseOverlayComponent.State) = processState(state)
fun PlayerToolbarPresenter.render(info: ToolbarInfo) = bindInfo(info)
fun PlaybackControlsPresenter.render(state: com.zenrorio.phoenix.ui.screen.player.overlay.components.ProgressComponent.ViewEvent) = bindState(state)
fun DoubleTapOverlayController.render(state: RewindButtonState) = applyState(state)
fun VodStreamTimestampsOverlayComponent.render(state: StreamState) =
    processState(VodStreamTimestampsOverlayComponent.State(StreamTimestampsState(if (state.error) null else state.streamTimestamp?.endTime, false)))
fun PlayerBottomBarPresenter.render(state: BottomBarState) = updateScaleMode(state)

// Case 11.
fun PlayerEventsViewModel.setPlaying(playing: Boolean) = commands.send(if (playing) PlayEvent else PauseEvent)

// Case 12: an episode player's seek from its menus.
class SeriesRouter(val activity: Activity) {
    fun closeMenus() = Unit
}

class SeekPosition(var position: Long = 0L)

class SeekPlayer(val iptvPlayerManager: SeekTarget)

fun interface SeekTarget {
    fun seekTo(position: Long)
}

class ShowOverlay(private val action: () -> Unit) {
    fun show() = action()
}

class ConfigOverlayController(val isBlocked: () -> Any?, val showOverlay: ShowOverlay)

class SeriesPlaybackController(
    val router: SeriesRouter,
    val playerState: SeekPosition,
    val playerInteractor: SeekPlayer,
    val configOverlayController: ConfigOverlayController,
)

/** The episode player's controls: they follow the player's own state (nothing to hide here). */
fun SeriesPlayerActivity.setControlsVisible(visible: Boolean) = Unit

// Case 13: a similar content's card from the episode overlay.
class StartVodPlayer {
    fun startVodPlayer(id: String, source: OfferScreen) = Unit
}

class SeriesContentOverlay(val parentFragment: Fragment, val vodPlayerViewModel: StartVodPlayer)

object SeriesExtensions {
    @JvmStatic
    fun startActivitySerials(activity: Activity, entity: Entity, options: Bundle?) =
        activity.startActivity(Intent(activity, SeriesDetailActivity::class.java).putExtra("VOD_SERIAL_ID_KEY", entity), options)
}

// Case 14.
val ContentHolder<*>.isLoading: Boolean get() = loading

val SubscriptionContentCategoryActivity.binding: AcSubscriptionDetailsBinding get() = rootBinding

/** A view under the name of its layout's root. */
class ViewRoot<V : View>(val root: V)

val AcSubscriptionDetailsBinding.progressLayout: ViewRoot<View> get() = ViewRoot(progressBar)
val AcSubscriptionDetailsBinding.swipeRefresh get() = srlFeeds
val AcSubscriptionDetailsBinding.errorContainer: ViewRoot<android.widget.LinearLayout> get() = ViewRoot(errorLayout)
val AcSubscriptionDetailsBinding.offersListView: View get() = rvFeeds

/** The content category's list state: the list shows. */
class ContentScreenState(val contentVisible: Boolean)

val SubscriptionContentCategoryActivity.screenState: ContentScreenState get() = ContentScreenState(true)

val FeedRowsAdapter.items: List<feed.Feed> get() = getItems()

@Suppress("UNCHECKED_CAST")
fun FeedRowsAdapter.submitItems(data: List<*>) = setItems(ArrayList(data as List<feed.Feed>))

// Case 15.
interface MetadataBase {
    fun onEntitySelected(entity: Entity)
}

// Cases 16-18: a subscription's details.
class RetryHandler(private val fragment: SubscriptionDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) = fragment.onRetry()
}

val FmtSubscriptionDetailsBinding.errorContainer: IllustratedErrorView get() = errorLayout
val FmtSubscriptionDetailsBinding.contentContainer: ViewGroup get() = scrollContent
val FmtSubscriptionDetailsBinding.statusBadge: View get() = statusCode
val FmtSubscriptionDetailsBinding.expandArrow: View get() = additionalParamsIcon
val FmtSubscriptionDetailsBinding.detailsLayout: View? get() = additionalParamsRv

fun SubscriptionDetailsFragment.setLoading(loading: Boolean) = setProgressVisible(loading)

object ErrorMessages {
    @JvmStatic
    fun messageFor(fragment: Fragment, error: Throwable): String = error.message ?: fragment.getString(R.string.error_default)
}

object ErrorViews {
    @JvmStatic
    fun show(view: IllustratedErrorView, visible: Boolean, message: String) = view.update(visible, message, null)
}

/** The additional params' arrow: from and to degrees. */
data class Rotation(val fromDegrees: Float, val toDegrees: Float)

object Rotations {
    val expanded = Rotation(0f, 180f)
    val collapsed = Rotation(180f, 0f)
}

val SubscriptionDetailsViewModel.AdditionalParamsState.rotation: Rotation
    get() = if (isExpanded) Rotations.expanded else Rotations.collapsed

/** Ease in and out (the R8 variant [kind]). */
class EasingInterpolator(private val kind: Int) : Interpolator {
    override fun getInterpolation(input: Float): Float = (Math.cos((input + 1) * Math.PI) / 2.0f).toFloat() + 0.5f
}

/** Shows [view] as the arrow's animation starts and hides it at its end when collapsing ([kind] other than 0). */
class ListenerWrapper(private val view: View, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (kind != 0) view.visibility = View.GONE
    }
}

fun FragmentNavigation.setResult(fragment: Fragment, key: String, value: android.os.Parcelable) =
    fragment.parentFragmentManager.setFragmentResult(key, bundleOf(key to value))

// Case 19.
val AdditionalParam.enabled: Boolean get() = showInBasicInfo
val AdditionalParam.value: String? get() = description

// Case 20: a subscription of the list.
/** A subscription of the list is active (opens its details) unless it can be bought (the list's own rule). */
val Entity.Subscription.isActive: Boolean get() = !purchasable
val SubscriptionDetails.subscriptionId: String get() = id
val SubscriptionDetails.title: String get() = name
val SubscriptionDetails.status: SubscriptionCode get() = code
val SubscriptionCode.Companion.offerStatuses: Set<SubscriptionCode> get() = SubscriptionCode.entries.toSet()

class SubscriptionAnalytics(val tracker: PaymentAnalyticsViewModel)

/** The list's item press: the build's tracker has no such event, so it is not sent. */
enum class PaymentMethodAction { SubscriptionItemPressed }

fun PaymentAnalyticsViewModel.logEvent(action: PaymentMethodAction, event: ButtonPressedEvent) = Unit

internal val SubscriptionsListFragment.analyticsTracker: Lazy<SubscriptionAnalytics> get() = lazy { SubscriptionAnalytics(screenTracker) }

internal val SubscriptionsListFragment.offersLauncher: ActivityResultLauncher<Intent> get() = detailsLauncher

object ActivityLaunchers {
    @JvmStatic
    fun launchOffers(fragment: Fragment, args: OffersArguments, launcher: ActivityResultLauncher<Intent>, options: Bundle?, single: Boolean, mask: Int) =
        launcher.launch(Intent(fragment.requireContext(), com.zenrorio.phoenix.ui.screen.offers.OffersActivity::class.java).putExtra(OffersArguments.KEY, args))
}

/** To a subscription's details (the build's action, its name first). */
fun OpenSubscriptionDetails(subscriptionId: String, title: String, source: Any?) = ToSubscriptionDetailsAction(title, subscriptionId, null)

// Case 21: a subtitle choice.
data class OptionSelectedEvent(val id: String)

data class SelectorOption(val id: String)

data class SelectorState(val options: List<SelectorOption>, val selected: SelectorOption?) {
    companion object {
        @JvmStatic
        fun withSelected(state: SelectorState, selected: SelectorOption?) = state.copy(selected = selected)
    }
}

// Case 22: a drag's velocity on the series player's presenter.
@JvmInline
value class DragVelocity(val packedValue: Long)

interface DragHandler {
    suspend fun onDragStopped(velocity: Long)
}

object DragHandlerKey {
    const val KEY = "drag"
}

object Features {
    @JvmStatic
    fun lookup(owner: Any, key: String): Any? = null
}

class DragCallback(val presenter: SeriesPlayerPresenter, val velocity: Long)

/** A coroutine body run by [AppExtensions.launchCoroutine]. */
abstract class SuspendTask {
    abstract suspend fun run(scope: CoroutineScope)
}

class VelocityDispatchTask(
    private val presenter: SeriesPlayerPresenter,
    private val velocity: Long,
    private val handler: DragHandler,
    private val callback: DragCallback,
    private val completion: Any?,
) : SuspendTask() {
    override suspend fun run(scope: CoroutineScope) = handler.onDragStopped(velocity)
}

val SeriesPlayerPresenter.coroutineScope: CoroutineScope get() = kotlinx.coroutines.MainScope()

object AppExtensions {
    @JvmStatic
    fun launchCoroutine(scope: CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?, task: SuspendTask, mask: Int): Job =
        UiUtils.launchCoroutine(scope, context, start, { task.run(this) }, mask)

    @JvmStatic
    fun startActivityVod(activity: Activity, entity: Entity, options: Bundle?) =
        activity.startActivity(Intent(activity, VodDetailsActivity::class.java).putExtra("VOD_MODEL_KEY", entity), options)
}

// Case 23.
class CallbackRegistry {
    val callbacks = ArrayList<Function1<Any?, Unit>>()
    fun register(callback: Function1<Any?, Unit>) {
        callbacks.add(callback)
    }
}

interface CanvasHost {
    val callbacks: CallbackRegistry
}

// Cases 25-28: the live player's screen.
interface UiEvent

fun TvStreamingActivity.handleUiEvent(event: UiEvent) = Unit

val TvStreamingActivity.viewBinding: PlayerBinding get() = binding

val PlayerBinding.channelLogo: View? get() = null

fun TvStreamingActivity.Companion.showActionDialog(
    activity: TvStreamingActivity, requestCode: Int, message: String, positiveText: String, negativeText: String?, mask: Int,
) = activity.showActionDialog(requestCode, message, positiveText, negativeText)

fun TvStreamingActivity.Companion.errorMessageFor(activity: TvStreamingActivity, error: Throwable): String = activity.errorMessageOf(error)

val TvPlayerViewModel.isLiveTv: Boolean get() = contentState.value?.isLive == true

object Toasts {
    @JvmStatic
    fun show(message: String) {
        val context = org.koin.core.context.GlobalContext.getOrNull()?.getOrNull<android.content.Context>() ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

// The default case: a search's query.
data class QueryRequest(val query: String)

class EmitTask(
    private val state: MutableLiveData<Boolean>,
    private val request: QueryRequest,
    private val completion: Any?,
    private val kind: Int,
) : SuspendTask() {
    override suspend fun run(scope: CoroutineScope) = state.postValue(request.query.isNotEmpty())
}

/** The subtitle choices of [viewModel] as the selector's state. */
class SelectorStateHolder(private val viewModel: SubtitleViewModel) {
    fun current(): SelectorState? {
        val items = viewModel.items.value ?: return null
        return SelectorState(items.map { SelectorOption(it.id) }, items.firstOrNull { it.isSelected }?.let { SelectorOption(it.id) })
    }

    fun post(state: SelectorState) = Unit
}

/** The chosen subtitle goes to the view model's own click. */
class SelectionSink(private val viewModel: SubtitleViewModel) {
    fun post(option: SelectorOption?) {
        viewModel.items.value?.firstOrNull { it.id == option?.id }?.let(viewModel::onItemClick)
    }
}

val SubtitleViewModel.value: SubtitleViewModel get() = this
val SubtitleViewModel.state: SelectorStateHolder get() = SelectorStateHolder(this)
val SubtitleViewModel.selection: SelectionSink get() = SelectionSink(this)

/** A TNS counter's VOD item (TnsCounterResult's data; CaseFunction1 10 makes it from a DataItem). */
data class VodItem(
    val dataId: String,
    val catId: Int,
    val vcId: Int,
    val vcVersion: Int,
    val accountName: String,
    val tmsec: String,
    val vcsRelId: Long,
)
