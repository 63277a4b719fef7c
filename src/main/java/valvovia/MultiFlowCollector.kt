/*
 * Implements one suspend emit callback that acts as one of many collectors, chosen by the integer
 * kind given at construction. Source and payload are untyped slots whose meaning depends on that
 * kind, and each emit casts them again. Most kinds treat source as the next collector and map,
 * filter or add a side effect to each value before passing it on. Others update holders passed in
 * from outside, such as counters, last-value refs and interaction lists, or drive ads, playback,
 * push token sending and UI state. A kind paired with the wrong source or payload types fails with
 * ClassCastException on the first emit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package valvovia

import android.util.Log
import android.view.ViewPropertyAnimator
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer
import com.zenrorio.phoenix.ui.screen.details.DetailsActivity
import com.zenrorio.videoplayer.core.PlayerException
import java.io.Serializable
import java.util.Objects
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.internal.AbortFlowException
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollUiRunnable
import retrofit2.Response

/**
 * The fields are set only by the constructors. One instance handles every value it receives, so
 * any state that must last between emits lives in the objects passed as source or payload, not in
 * this class.
 */
class MultiFlowCollector(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
    @JvmField val payload: Any?
) : w85 {

    /**
     * Fixes kind to 6, so sender becomes source and onError becomes payload. The scope argument is
     * not stored.
     */
    constructor(scope: g12, sender: su0, onError: Function2<*, *, *>) : this(6, sender, onError)

    /**
     * Reorders the arguments: downstream becomes source and the serializable becomes payload,
     * under the given kind.
     */
    constructor(serializable: Serializable, downstream: w85, kind: Int) : this(kind, downstream, serializable)

    private suspend fun handleAdState(value: Any?) {
        val state = value as AdState
        val controller = source as AdController
        val stateFlow = controller.stateFlow
        if (state is AdStateReady) {
            val session = controller.session
            if (session != null) {
                val listener = session.eventListener
                if (listener != null) {
                    // The prepare call is made only when both a session and its event listener
                    // exist. It needs payload to be the AdRequest and passes an empty string as
                    // the third argument.
                    val preparedAd = controller.adPrepareUseCase.prepare(payload as AdRequest, session.adParams, "")
                    listener.onEvent(AdPreparedEvent(preparedAd))
                }
            }
            // On the ready path this runs even when there is no session or listener, after any
            // prepared event has been sent and before the state flow is set.
            controller.loadJob?.b(null)
            stateFlow.m(null, AdStateReady)
        } else {
            if (state is AdStateUnexpected) {
                throw NullPointerException()
            }
            // Idle reuses the shared AdStateIdle object, while Reset builds a new AdStateReset
            // each time. Any other state leaves the flow untouched.
            if (state is AdStateIdle) {
                stateFlow.m(null, AdStateIdle)
            } else if (state is AdStateReset) {
                stateFlow.m(null, AdStateReset())
            }
        }
    }

    // Emits START only once, on the first positive count.
    suspend fun emitStartOnce(count: Int) {
        // Zero or negative counts return without reading or setting the flag.
        if (count <= 0) {
            return
        }
        // The flag lives in the payload holder's b field, so it lasts across calls and is shared
        // with anyone else who holds that object. For example, counts 0, 3, 5 emit START once, on
        // the 3.
        val started = payload as j6a
        if (started.b) {
            return
        }
        started.b = true
        (source as w85).emit(LoadSignal.START)
    }

    suspend fun sendPushToken(token: String) {
        val sender = source as PushTokenSender
        // An empty token is only logged, and no network call is made.
        if (token.length == 0) {
            Log.d(PushTokenSender.TAG, "No valid auth token found!")
            return
        }
        val deviceId = payload as String
        // Cancellation is rethrown so that coroutine cancellation still propagates. Any other
        // throw is wrapped as a failed Result and dropped, which leaves the flag unset. This
        // includes errors from the provider lookup and the cast.
        val result = try {
            val api = sender.apiProvider.get() as PushApi
            Result.success(api.sendToken(PushTokenRequest(token, deviceId)) as Response<*>)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Only thrown errors count as failure, so any returned Response writes PUSH_TOKEN_SENT,
        // whatever its HTTP code.
        result.onSuccess { response ->
            val editor = sender.preferences.edit()
            editor.putBoolean("PUSH_TOKEN_SENT", true)
            editor.apply()
            response.code()
        }
    }

    override suspend fun emit(value: Any?) {
        // Each branch casts value, source and payload to the types its kind expects.
        when (kind) {
            0 -> {
                val downstream = source as w85
                // True maps to the ContentInfo held in payload and false maps to null, so
                // downstream sees the content only while the flag is true.
                downstream.emit(if (value as Boolean) payload as ContentInfo else null)
            }
            1 -> {
                val downstream = source as w85
                // A null break emits NoAdBreakState. Both states carry the position read from
                // adsInfo at emit time.
                val adBreak = value as AdBreak?
                val adsInfo = payload as AdsInfo
                downstream.emit(
                    if (adBreak == null) NoAdBreakState(adsInfo.position())
                    else AdBreakState(adBreak, adsInfo.position())
                )
            }
            2 -> {
                // Any running arrow animation is cancelled before a new one starts, so quick
                // toggles don't leave two animators on scaleY. Expanded goes to 1 and collapsed
                // flips to -1 over 200 ms. The new animator is stored back for the next call.
                val expanded = value as Boolean
                val animatorRef = source as n6a
                val animator = animatorRef.b as ViewPropertyAnimator?
                animator?.cancel()
                animatorRef.b = (payload as ArrowHolder).arrowView.animate()
                    .scaleY(if (expanded) 1.0f else -1.0f)
                    .setDuration(200L)
            }
            3 -> {
                val downstream = source as w85
                val network = value as NetworkType
                val policy = payload as NetworkPolicy
                Objects.toString(network)
                // Ordinals 0 and 1 throw, which ends collection with an error. Ordinals 2 to 4
                // emit the policy's answer, and any other ordinal throws
                // NoWhenBranchMatchedException.
                when (network.ordinal) {
                    0 -> throw OfflineException()
                    1 -> throw UnsupportedNetworkException(2)
                    2, 3, 4 -> downstream.emit(policy.isAllowed())
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                val playbackState = value as VideoPlaybackState
                val controller = source as DetailsPlayerController
                val tag = controller.tag
                // Going by the log texts, ordinal 0 is the start case and 1 is the pause case.
                // Both post UI work only when an activity is attached.
                when (playbackState.ordinal) {
                    0 -> {
                        AppLog.info(tag, "connectVideoStartPauseListener: calling onVideoStarted()")
                        val activity = controller.activity
                        if (activity != null) {
                            activity.runOnUiThread(MidrollUiRunnable(activity, true, 3))
                            activity.playerEvents.post(VideoStartedEvent)
                        }
                        // The duration and stream type read here feed only the log line.
                        val playingDurationInSeconds = controller.playingDurationInSeconds
                        var streamType: StreamType? = null
                        val player = controller.player
                        if (player != null) {
                            streamType = StreamTypes.streamTypeOf(player, StreamTypes.mediaStateOf(player))
                        }
                        AppLog.info(
                            tag,
                            "connectVideoStartPauseListener: playingDurationInSeconds = $playingDurationInSeconds, streamType = $streamType"
                        )
                        // Progress updating starts only when payload holds no AdsInfo, a playing
                        // duration is known, and the player reports a non-null, non-Live stream
                        // type. For example, a Live stream with a known duration logs but starts
                        // nothing.
                        if ((payload as AdsInfo?) == null && controller.playingDurationInSeconds != null) {
                            val currentPlayer = controller.player
                            if (currentPlayer != null) {
                                val type = StreamTypes.streamTypeOf(currentPlayer, StreamTypes.mediaStateOf(currentPlayer))
                                if (type != null && type != StreamType.Live) {
                                    AppLog.info(tag, "connectVideoStartPauseListener: start updating content progress")
                                    val updater = controller.progressUpdater
                                    if (updater != null) {
                                        updater.start(controller.playingDurationInSeconds!!)
                                    }
                                    // The tracker restarts from 0 even when there is no updater.
                                    controller.progressTracker.restart(0L)
                                }
                            }
                        }
                    }
                    1 -> {
                        AppLog.info(tag, "connectVideoStartPauseListener: calling onVideoPaused()")
                        val activity = controller.activity
                        if (activity != null) {
                            activity.runOnUiThread(MidrollUiRunnable(activity, false, 3))
                            activity.playerEvents.post(VideoPausedEvent)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                val downstream = source as w85
                // Works as a plain map: the result of payload's function is what goes downstream.
                downstream.emit((payload as Function1<Any?, Any?>).invoke(value))
            }
            6 -> {
                // Passes the value to the sender through c. On success it then calls q(null), and
                // on a non-cancellation failure it calls onError with the original value.
                // Cancellation is rethrown and never reaches onError.
                val sender = source as su0
                val result = try {
                    sender.c(value)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                if (result.isSuccess) {
                    sender.q(null)
                }
                val onError = payload as suspend (Any?) -> Unit
                if (result.exceptionOrNull() != null) {
                    onError(value)
                }
            }
            7 -> {
                // Before rethrowing, the error from downstream is stored in the payload holder, so
                // code holding that object can read it after the flow ends.
                try {
                    (source as w85).emit(value)
                } catch (e: Throwable) {
                    (payload as n6a).b = e
                    throw e
                }
            }
            8 -> {
                // Skips the first value, passes on the rest.
                val counter = payload as l6a
                val count = counter.b
                // The counter only grows while it is below 1. With values a, b, c, only b and c
                // reach downstream.
                if (count >= 1) {
                    (source as w85).emit(value)
                } else {
                    counter.b = count + 1
                }
            }
            9 -> {
                val predicate = payload as suspend (Any?) -> Boolean
                // A false predicate stops collection with AbortFlowException tagged with this
                // collector. The failing value is not emitted.
                if (!predicate(value)) {
                    throw AbortFlowException(this)
                }
                (source as w85).emit(value)
            }
            10 -> {
                // kke.e marks an accumulator that holds no value yet.
                val accumulator = source as n6a
                val current = accumulator.b
                // Nothing is emitted here; the result stays in the holder. For example, values 2,
                // 3, 4 with an adding payload leave 9.
                accumulator.b = if (current !== kke.e) {
                    (payload as suspend (Any?, Any?) -> Any?)(current, value)
                } else {
                    value
                }
            }
            11 -> {
                val downstream = source as w85
                (payload as suspend (Any?) -> Unit)(value)
                downstream.emit(value)
            }
            12 -> {
                val downstream = source as w85
                val extras = value as Map<*, *>
                // The first category whose type is "recommended" is used. When there is none, null
                // is emitted rather than skipped.
                val recommended = (h62.E((payload as CategoryRepository).categories) as Iterable<*>)
                    .firstOrNull { (it as Category).type() == "recommended" } as Category?
                var row: CategoryRow? = null
                if (recommended != null) {
                    row = CategoryRow(recommended.name)
                    row.items = CategoryItems.withExtras(recommended.items(), extras)
                }
                downstream.emit(row)
            }
            13 -> {
                val downstream = source as w85
                val mediaState = value as MediaState
                // Emits true only for Live. Every other type, including a null result, yields
                // false.
                val isLive = StreamTypes.streamTypeOf(payload as ExoPlayer, mediaState) == StreamType.Live
                downstream.emit(isLive)
            }
            14 -> {
                val interaction = value as xe6
                // The list holds the open hover interactions, and an fd5 removes the item its a
                // refers to. The node changes only when the hovered boolean flips. For example,
                // two ed5 then one fd5 stays hovered and makes no call.
                val hoverInteractions = source as ArrayList<Any?>
                if (interaction is ed5) {
                    hoverInteractions.add(interaction)
                } else if (interaction is fd5) {
                    hoverInteractions.remove(interaction.a)
                }
                val hovered = !hoverInteractions.isEmpty()
                val node = payload as ja6
                if (hovered != node.v) {
                    node.v = hovered
                    node.e1()
                }
            }
            15 -> {
                val event = value as SelectionEvent
                (source as t58).setValue(true)
                (payload as SelectionHandler).select(event.index)
            }
            16 -> {
                val downstream = source as w85
                value as NavEntry
                // The nav entry is only cast. Each emission looks up EMAIL_KEY in the fragment's
                // arguments and forwards it only when it is found.
                val email = FragmentArgs.find(payload as Fragment, "EMAIL_KEY")
                if (email != null) {
                    downstream.emit(email)
                }
            }
            17 -> {
                val downstream = source as w85
                val entry = value as NavEntry
                // Payload is fixed at construction, so every entry is compared with that same
                // target, never with the last entry emitted.
                val previous = payload as NavTarget?
                if (previous == null || entry.destination.node.id != previous.node.id) {
                    downstream.emit(value)
                }
            }
            18 -> {
                // The index must lie within payload's item list; get throws for values out of
                // range.
                val index = (value as Number).toInt()
                (source as Function1<Any?, Any?>).invoke((payload as ItemList).items.get(index))
            }
            19 -> {
                val downstream = source as w85
                val state = value as NetworkState
                val current = (payload as DetailsActivity).networkType
                val type = state.type
                // The current type is read from the activity on each emit. Only a change to mobile
                // or wifi is forwarded, so going offline never is.
                if (current != type && (type == NetworkType.OnlineMobile || type == NetworkType.OnlineWifi)) {
                    downstream.emit(value)
                }
            }
            20 -> {
                val retryState = payload as PlayerRetryState
                val downstream = source as w85
                val event = value as PlayerEvent
                // DRM error 28 is passed on only at retry count 5.
                if (event is PlayerErrorEvent) {
                    // Non-DRM errors and other codes always pass. For example, code 28 at retry 3
                    // is dropped, but at retry 5 it is forwarded.
                    val drmError = event.error as? PlayerException.DrmException
                    if (drmError != null && drmError.errorCode == 28 && retryState.retryCount != 5) {
                        return
                    }
                }
                downstream.emit(value)
            }
            21 -> sendPushToken(value as String)
            22 -> {
                val downstream = source as w85
                val items = value as List<ChannelItem>
                // Each item's group is set in place from its category id, changing the items
                // themselves. groupBy then keeps list order within each group.
                val withGroups = items.map { item ->
                    val resolver = (payload as ChannelGrouping).resolver
                    item.group = (resolver as DefaultGroupResolver).resolve(item.info.categoryId)
                    item
                }
                downstream.emit(withGroups.groupBy { it.group })
            }
            23 -> {
                val interaction = value as xe6
                // A zl9 goes to b1 when x is set and to y.a otherwise. Every other interaction
                // updates the state layer.
                val node = source as gp
                if (interaction is zl9) {
                    if (node.x) {
                        node.b1(interaction)
                    } else {
                        node.y.a(interaction)
                    }
                } else {
                    val scope = payload as g12
                    var stateLayer = node.u
                    var targetAlpha = 0.0f
                    // The state layer is built on the first non-zl9 interaction from node.q and
                    // node.t, then stored on the node so later emits reuse it.
                    if (stateLayer == null) {
                        val bounded = node.q
                        val rippleAlpha = node.t
                        stateLayer = uv0()
                        stateLayer.b = bounded
                        stateLayer.c = rippleAlpha
                        stateLayer.d = sr.a(0.0f)
                        stateLayer.e = ArrayList<Any?>()
                        qm.z(node)
                        node.u = stateLayer
                    }
                    // Each start type adds itself and each end type removes the item its a refers
                    // to. Unknown types return without changes. The last remaining item becomes
                    // the target, so the newest interaction still open wins.
                    val interactions = stateLayer.e as ArrayList<Any?>
                    when (interaction) {
                        is sz5 -> interactions.add(interaction)
                        is tz5 -> interactions.remove(interaction.a)
                        is ed5 -> interactions.add(interaction)
                        is fd5 -> interactions.remove(interaction.a)
                        is ba4 -> interactions.add(interaction)
                        is ca4 -> interactions.remove(interaction.a)
                        is aa4 -> interactions.remove(interaction.a)
                        else -> return
                    }
                    val newInteraction = interactions.lastOrNull() as xe6?
                    if ((stateLayer.f as xe6?) != newInteraction) {
                        if (newInteraction != null) {
                            val alpha = (stateLayer.c as en2).invoke() as zha
                            val isFocus = newInteraction is sz5
                            // Alpha comes from the field that matches the interaction type; other
                            // types keep 0.
                            if (isFocus) {
                                targetAlpha = alpha.c
                            } else if (newInteraction is ed5) {
                                targetAlpha = alpha.b
                            } else if (newInteraction is ba4) {
                                targetAlpha = alpha.a
                            }
                            var spec: wnc = eia.a
                            if (!isFocus) {
                                if (newInteraction is ed5) {
                                    spec = wnc(45, re4.c, 2)
                                } else if (newInteraction is ba4) {
                                    spec = wnc(45, re4.c, 2)
                                }
                            }
                            // Both paths launch the animation in payload's scope instead of
                            // awaiting it, so emit returns at once.
                            h62.P(scope, null, null, y88(stateLayer, targetAlpha, spec, null, 2), 3)
                        } else {
                            val previous = stateLayer.f as xe6?
                            val defaultSpec: wnc = eia.a
                            // Clearing uses the 150 spec only when the removed top interaction was
                            // a ba4; all other cases use the default spec.
                            val spec = if (previous !is sz5 && previous !is ed5 && previous is ba4) {
                                wnc(150, re4.c, 2)
                            } else {
                                defaultSpec
                            }
                            h62.P(scope, null, null, n0a(stateLayer, spec, null, 15), 3)
                        }
                        stateLayer.f = newInteraction
                    }
                }
            }
            24 -> emitStartOnce((value as Number).toInt())
            25 -> {
                val offset = value as vk8
                val packed = offset.a
                val node = source as g6c
                val animator = node.w
                // An animated launch is used only when both the current and new packed values pass
                // the mask check and their low 32 bits, read as floats, differ. Otherwise the
                // value is applied directly through d.
                if (((animator.c.c.getValue() as vk8).a and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && (packed and 0x7fffffff7fffffffL) != 9205357640488583168L
                    && Float.fromBits(((animator.c.c.getValue() as vk8).a and 0xffffffffL).toInt())
                    != Float.fromBits((packed and 0xffffffffL).toInt())
                ) {
                    h62.P(payload as g12, null, null, er(2, packed, node, null), 3)
                } else {
                    animator.d(offset)
                }
            }
            26 -> {
                val interaction = value as xe6
                // The count goes up on xl9 and down on yl9 or wl9, and pressed holds while it is
                // above zero. The node changes only on a flip. For example, two xl9 then one yl9
                // stays pressed with no new call.
                val pressCount = source as l6a
                if (interaction is xl9) {
                    pressCount.b++
                } else if (interaction is yl9) {
                    pressCount.b--
                } else if (interaction is wl9) {
                    pressCount.b--
                }
                val pressed = pressCount.b > 0
                val node = payload as z9c
                if (node.r != pressed) {
                    node.r = pressed
                    xzd.I(node)
                }
            }
            27 -> handleAdState(value)
            else -> {
                // Every kind not matched above, including 28 and higher, lands here. Progress
                // produces both a progress event and a time event. Requests go to the session's
                // handler with payload as the controller. Idle events do nothing, and without a
                // listener only requests have any effect.
                val event = value as AdManagerEvent
                val session = source as AdSession
                val listener = session.eventListener
                if (event is AdManagerStarted) {
                    listener?.onEvent(AdStartedEvent(event.data))
                } else if (event is AdManagerProgress) {
                    listener?.onEvent(AdProgressEvent(event.position, event.duration))
                    listener?.onEvent(AdTimeEvent(event.position, event.duration))
                } else if (event is AdManagerCompleted) {
                    listener?.onEvent(AdCompletedEvent(event.data))
                } else if (event is AdManagerFailed) {
                    listener?.onEvent(AdFailedEvent(event.error))
                } else if (event !is AdManagerIdle && event is AdManagerRequested) {
                    session.requestHandler?.handle(AdRequestEvent(payload as AdController))
                }
            }
        }
    }
}
