/*
 * Runs one of seven deferred actions chosen by an integer id, casting the stored receiver and
 * three untyped arguments to whatever that branch expects. The branches forward to a host, resize
 * a video SurfaceView to an aspect ratio, and start a transition. Others build an event-detail
 * dialog fragment, restart a range animation, or compute a Boolean from overlay, rotation and
 * lifecycle values. The last moves a WorkManager worker to a foreground service. invoke keeps no
 * state of its own beyond the five constructor fields.
 */
package valvovia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Size
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.work.impl.foreground.SystemForegroundService
import java.util.Objects
import java.util.UUID
import kotlin.math.abs
import kotlin.math.floor

// Runs one of several deferred actions; [id] selects which one and how the arguments are read.
public class ActionRunner(
    @JvmField public val runner: Any?,
    @JvmField public val arg1: Any?,
    @JvmField public val arg2: Any?,
    @JvmField public val arg3: Any?,
    @JvmField public val id: Int,
) : Function0<Any?> {
    /**
     * Fields are cast by id, so a runner built with mismatched types fails with
     * ClassCastException. The result is Unit for ids 0, 1, 2 and 4, the new fragment for 3, a
     * Boolean for 5, and null for any other id, negative ones included.
     */
    public override fun invoke(): Any? {
        when (id) {
            0 -> {
                (runner as ActionHost).perform(arg1 as Function0<Unit>, arg2 as ActionState, arg3 as ActionTarget<*, *>)
                return Unit
            }
            1 -> {
                val holder = runner as PlayerSurfaceHolder
                val sourceResolution = arg1 as Size
                val playerView = arg2 as ViewGroup
                val surfaceView = arg3 as SurfaceView
                val videoWidth = sourceResolution.width
                val videoHeight = sourceResolution.height
                val viewWidth = playerView.measuredWidth
                val viewHeight = playerView.measuredHeight
                val videoRatio = holder.videoRatio
                val surfaceSize: Size
                // Fit-screen mode stretches the surface to the view's measured size and ignores
                // the video's own aspect ratio.
                if (videoRatio == SurfaceType.SurfaceFitScreen) {
                    surfaceSize = Size(viewWidth, viewHeight)
                } else {
                    // Target aspect ratio for the selected ratio type
                    val ratio = when (videoRatio.ordinal) {
                        // Ordinals 0 and 4 keep the source ratio, e.g. 1920x1080 gives 1.7778,
                        // while 1 and 2 force 4:3 and 16:9.
                        0 -> videoWidth.toDouble() / videoHeight
                        1 -> 4.0 / 3.0
                        2 -> 16.0 / 9.0
                        3 -> throw RuntimeException()
                        4 -> videoWidth.toDouble() / videoHeight
                        else -> {
                            throw NoWhenBranchMatchedException()
                            return null
                        }
                    }

                    val viewRatio = viewWidth.toDouble() / viewHeight
                    // Ratios within 0.01 count as equal, so a 16:9 video in a 1920x1080 view fills
                    // it exactly instead of losing a pixel to the floor rounding below.
                    if (abs(ratio - viewRatio) < 0.01) {
                        surfaceSize = Size(viewWidth, viewHeight)
                    } else {
                        // Which side of the view the surface fills completely
                        val side = when (videoRatio.ordinal) {
                            // Ordinal 4 picks the opposite side from ordinal 0 for the same
                            // comparison, while 1 and 2 always fill the height.
                            0 -> if (ratio > viewRatio) FitSide.Width else FitSide.Height
                            1, 2 -> FitSide.Height
                            3 -> throw RuntimeException()
                            4 -> if (ratio > viewRatio) FitSide.Height else FitSide.Width
                            else -> {
                                throw NoWhenBranchMatchedException()
                                return null
                            }
                        }
                        // Side ordinal 0 keeps the full width and derives the height, e.g. width
                        // 1080 at ratio 16:9 gives floor(607.5) = 607. Ordinal 1 keeps the height
                        // and derives the width.
                        surfaceSize = when (side.ordinal) {
                            0 -> {
                                Size(viewWidth, floor(viewWidth.toDouble() / ratio).toInt())
                            }
                            1 -> {
                                Size(floor(viewHeight.toDouble() * ratio).toInt(), viewHeight)
                            }
                            else -> {
                                throw NoWhenBranchMatchedException()
                                return null
                            }
                        }
                    }
                }
                surfaceSize.toString()
                val oldSize = surfaceView.layoutParams
                // The layout params are written only when a dimension changes, because assigning
                // them requests a new layout pass. An unchanged size therefore causes no relayout
                // and no log line.
                if (oldSize.width != surfaceSize.width || oldSize.height != surfaceSize.height) {
                    val newSize = surfaceView.layoutParams as ViewGroup.LayoutParams
                    newSize.width = surfaceSize.width
                    newSize.height = surfaceSize.height
                    surfaceView.layoutParams = newSize
                    holder.tag.logInfo("updateSurfaceViewSize: changed SurfaceView size to $surfaceSize")
                }
                return Unit
            }
            2 -> {
                val store = runner as TransitionRunner
                val view = arg1 as ViewGroup
                val container = arg2
                val container2 = arg3 as ObjectRef
                store.transitionHandle = store.transitionSupport.beginTransition(view, container)
                // A null handle only raises the noHandle flag. Otherwise the new callback is
                // handed back through the shared ObjectRef.
                if (store.transitionHandle == null) {
                    store.noHandle = true
                } else {
                    container2.value = TransitionCallback(store, container, view)
                    if (DebugLog.isEnabled(2)) {
                        Objects.toString(store.firstOperation)
                        Objects.toString(store.lastOperation)
                    }
                }
                return Unit
            }
            3 -> {
                val event = runner as EpgItem
                val channel = arg1 as TvChannel
                val reminderSource = arg2 as ReminderSource
                val dialogTag = arg3 as String
                // The dialog is returned unshown. Its arguments carry the event, channel, reminder
                // source and tag under fixed string keys that the dialog side must use as well.
                val fragment: Fragment = EventDetailDialog()
                val bundle = Bundle()
                bundle.putParcelable("selected-event", event)
                bundle.putParcelable("selected-channel", channel)
                bundle.putParcelable("statistics-reminder-source", reminderSource)
                bundle.putString("dialog-tag", dialogTag)
                fragment.arguments = bundle
                return fragment
            }
            4 -> {
                val seconds = runner as Float
                val videoAdapter = arg1 as RangeAnimationState
                val startPx = arg2 as Float
                val config = arg3 as RangeAnimationConfig
                // The animation restarts only when the start or end differs from the stored pair,
                // so the same pair leaves a running animation alone. A new pair resets completed,
                // marks the animation pending and makes it visible.
                if (!seconds.equals(videoAdapter.start) || !startPx.equals(videoAdapter.end)) {
                    videoAdapter.start = seconds
                    videoAdapter.end = startPx
                    videoAdapter.animation = RangeAnimation(config, Easings.standard, seconds, startPx, null)
                    videoAdapter.uiState.visible.value = true
                    videoAdapter.completed = false
                    videoAdapter.pending = true
                }
                return Unit
            }
            5 -> {
                val viewModel = runner as ThemeColors
                val mediaRotateState = arg1 as AnimatableValue
                val deviceRotateState = arg2 as DerivedValue
                val appLifecycle = arg3 as AnimatableValue

                // True only when the overlay is hidden, neither rotation value is true, and the
                // lifecycle value is RESUMED or later in its enum order.
                return !viewModel.overlayState.isShown() && !(mediaRotateState.value as Boolean) && !(deviceRotateState.value as Boolean) && (appLifecycle.value as LifecycleState).compareTo(
                    LifecycleState.RESUMED
                ) >= 0
            }
            else -> {
                val macroSubstitutor = runner as ForegroundUpdater
                val srtId = arg1 as UUID

                val channelId = arg2 as ForegroundNotice
                val requestCode = arg3 as Context

                val inputId = srtId.toString()
                val inputState = macroSubstitutor.specStore.find(inputId)
                // An unknown or already finished work spec is rejected through throwIllegalState
                // with the message below, and nothing is sent.
                if (inputState == null || inputState.state.isFinished()) {
                    DispatchAdapter.throwIllegalState("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                } else {
                    val intent = macroSubstitutor.processor
                    // Under the processor's lock, a worker moves from the pending map to the
                    // foreground map at most once, since remove returns null on a repeat call. The
                    // wake lock is created and acquired only while none is held.
                    synchronized(intent.lock) {
                        Schedulers.get()
                        val arg = intent.pendingWorkers.remove(inputId) as WorkerHandle?
                        if (arg != null) {
                            if (intent.wakeLock == null) {
                                val wakeLock = WakeLocks.create(intent.context)
                                intent.wakeLock = wakeLock
                                wakeLock.acquire()
                            }
                            intent.foregroundWorkers.put(inputId, arg)
                            val startIntent = ForegroundIntents.createStartIntent(intent.context, AdDurationMapper.toWorkKey(arg.spec), channelId)
                            intent.context.startForegroundService(startIntent)
                        }
                    }
                    // The ACTION_NOTIFY intent is sent whether or not a pending worker was moved.
                    // It carries the notification, its id, the service type, and the work spec id
                    // with its generation.
                    val spec = AdDurationMapper.toWorkKey(inputState)
                    val marker = ForegroundIntents.marker
                    val startIntent = Intent(requestCode, SystemForegroundService::class.java).apply {
                        action = "ACTION_NOTIFY"
                        putExtra("KEY_NOTIFICATION_ID", channelId.notificationId)
                        putExtra("KEY_FOREGROUND_SERVICE_TYPE", channelId.serviceType)
                        putExtra("KEY_NOTIFICATION", channelId.notification)
                        putExtra("KEY_WORKSPEC_ID", spec.workSpecId)
                        putExtra("KEY_GENERATION", spec.generation)
                    }
                    requestCode.startService(startIntent)
                }
                return null
            }
        }
    }
}
