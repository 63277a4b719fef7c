/*
 * A single Runnable that dispatches on an integer kind to one of many small deferred actions on an
 * untyped target. These include counter decrements, view layout and invalidation, reference
 * counting, saving a topic queue, side-sheet settling, releasing a video surface, detaching a
 * view, flushing queued text-input commands and flushing changed key data. Each branch casts
 * target to the type it expects, so a kind paired with the wrong target fails with
 * ClassCastException when run. Any kind outside 0 to 28 falls to the last branch.
 */
package valvovia

import android.content.SharedPreferences
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.media3.ui.PlayerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.ClockFaceView
import com.zenrorio.phoenix.ui.widget.player.progressbar.PlayerProgressBar
import com.yandex.div.core.view2.errors.VariableMonitorView

import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/** Runs one of several posted actions on [target], selected by [kind]. */
class TaskRunner(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> (target as PendingTaskCounter).pendingCount--
      1 -> (target as AnchoredPopup).refresh()
      2 -> ViewHelpers.requestFocusOn((target as ParentalConfirmDialog).requireBinding().content)
      3 -> (target as PlayerProgressBar).requestLayout()
      4 -> (target as PlayerView).invalidate()
      5 -> (target as ClockFaceView).s()
      6 -> DelayedUpdater.runUpdate(target as DelayedUpdater)
      7 -> (target as HandlerThread).quit()
      8 -> {
        target as ResourceHandle
        // The acquired flag turns later runs into no-ops, so the shared count rises at most once
        // per handle.
        if (!target.acquired) {
          target.acquired = true
          val resource = target.resource
          // The count changes under the resource's lock, and only the step from 0 to 1 calls
          // onFirstReference; a second handle raises it to 2 with no callback.
          synchronized(resource.lock) { val i = ++resource.refCount; if (i == 1) resource.onFirstReference() }
        }
      }
      9 -> (target as BooleanFlag).value = true
      10 -> {
        target as TopicOperationQueue
        // The queue is written as comma-terminated entries, so topics a and b are stored as
        // "a,b,", and apply() saves them asynchronously.
        synchronized(target.queue as ArrayDeque<String>) {
          val editor = (target.preferences as SharedPreferences).edit()
          val remove = StringBuilder()
          for (topic in (target.queue as ArrayDeque<String>)) {
            remove.append(topic)
            remove.append(",")
          }
          editor.putString("topic_operation_queue", remove.toString()).apply()
        }
      }
      11 -> {
        target as SettleStateTracker
        // The flag is cleared first, which marks this posted run as started.
        target.settlingPosted = false
        val dragHelper = (target.behavior as SideSheetBehavior<*>).j
        // Settling continues toward targetState only while dragHelper exists and
        // continueSettling() returns true.
        if (dragHelper != null && dragHelper.continueSettling()) {
          target.continueSettlingToState(target.targetState)
        } else if ((target.behavior as SideSheetBehavior<*>).i == 2) {
          (target.behavior as SideSheetBehavior<*>).x(target.targetState)
        }
      }
      12 -> {
        target as GlSurfaceHolder
        val mediaCodec = target.surface
        // Listeners hear that the surface became null only when a surface existed; both texture
        // and surface are then released and cleared, so a second run does nothing.
        if (mediaCodec != null) {
          for (qr in (target.videoSurfaceListeners as CopyOnWriteArrayList<VideoSurfaceListener>)) {
            qr.target.onVideoSurfaceChanged(null)
          }
        }
        target.surfaceTexture?.release()
        mediaCodec?.release()
        target.surfaceTexture = null
        target.surface = null
      }
      13 -> SphericalGLSurfaceView.a(target as SphericalGLSurfaceView)
      14 -> SsMediaSource.a(target as SsMediaSource)
      15 -> (target as PendingRefresh).execute()
      16 -> StyledPlayerControlView.a(target as StyledPlayerControlView)
      17 -> (target as SwipeRefreshLayout).l()
      18 -> {
        target as RemovableViewHolder
        // The view is detached only when its parent is a ViewGroup; a view with no parent is left
        // alone.
        val parent = target.view.parent
        if (parent is ViewGroup) parent.removeView(target.view)
      }
      19 -> (target as TextInputLayout).f.requestLayout()
      20 -> {
        (target as TextInputCommandProcessor).apply {
          val holder = inputMethodHolder
          frameCallback = null
          val commands = pendingCommands
          val ownerView = view
          // If focus has moved to another text editor, the pending commands are dropped without
          // touching the keyboard.
          if (!ownerView.isFocused) {
            val focus = ownerView.rootView.findFocus()
            if (focus != null && focus.onCheckIsTextEditor()) {
              commands.clear()
              return
            }
          }
          // Collapses the queued commands into a restart-input decision and a keyboard visibility.
          val vh = ObjectRef(0)
          val vh2 = ObjectRef(0)
          val items = commands.content
          // Later commands override earlier ones. Ordinal 0 sets restart and show, 1 clears both,
          // and 2 or 3 change only the visibility unless restart is already false. For example,
          // ordinal 0 followed by a hide command ends with restart true and the keyboard hidden.
          for (i in 0 until commands.size) {
            val command = items[i] as InputCommand
            when (command.ordinal) {
              0 -> {
                vh.value = true
                vh2.value = true
              }
              1 -> {
                vh.value = false
                vh2.value = false
              }
              2, 3 -> if (vh.value != false) vh2.value = command == InputCommand.ShowKeyboard
              else -> {
                throw NoWhenBranchMatchedException()
                return
              }
            }
          }
          commands.clear()

          // When the flag is true, input restarts before the visibility change, and when it is
          // false, after it; if the flag never became a boolean, no restart happens.
          if (vh.value == true) {
            val imm = (holder.inputMethodManager as Lazy<*>).value as InputMethodManager
            imm.restartInput(holder.view as View)
          }
          (vh2.value as Boolean?)?.let {
            val controller = (holder.keyboardController as BoundDelegate).delegate as KeyboardInsetsController
            if (it) controller.showKeyboard() else controller.hideKeyboard()
          }
          if (vh.value == false) {
            val imm = (holder.inputMethodManager as Lazy<*>).value as InputMethodManager
            imm.restartInput(holder.view as View)
          }
        }
      }
      21 -> {
        target as ListenerRegistry
        (target.queuedTask as AtomicReference<Any?>).set(null)
        var map: Map<String, String>? = null
        // The mark flags unsaved key changes; the map is copied and the mark cleared in one step
        // under the registry's lock, so concurrent runs cannot both take the same change set.
        synchronized(target) {
          if ((target.keysMap as AtomicMarkableReference<KeysMap>).isMarked) {
            val reference = (target.keysMap as AtomicMarkableReference<KeysMap>).reference
            synchronized(reference) {
              map = Collections.unmodifiableMap(HashMap(reference.map))
            }
            val atomicMarkableReference = target.keysMap as AtomicMarkableReference<KeysMap>
            atomicMarkableReference.set(atomicMarkableReference.reference, false)
          }
        }
        // The write happens after the lock is released, using the unmodifiable copy, so threads
        // waiting on the registry are not held up by storage.
        if (map != null) {
          val owner = target.owner as ItemConsumer
          (owner.store as MetadataStore).writeKeyData(owner.sessionId as String, map!!, target.isInternal)
        }
      }
      22 -> VariableMonitorView.a(target as VariableMonitorView)
      23 -> (target as DeferredCallback).fire()
      24 ->
          (target as ActionRequest).apply {
            val accessibilityAction = event.action
            callback.complete(null)
          }
      25 ->
          (target as DecayCalculator).apply {
            (executor as TaskExecutor).execute(DispatchRunnable(this, 26))
          }
      26 -> yads.bc2.a(target as yads.bc2)
      27 -> (target as yads.dd0).a()
      28 -> (target as io.appmetrica.analytics.impl.e).a()
      else -> com.my.tracker.obfuscated.e.a(target as com.my.tracker.obfuscated.e)
    }
  }
}
