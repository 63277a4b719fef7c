/*
 * Packs many small deferred actions into one Runnable type: the opcode picks a branch in run, and
 * target and argument are the two objects that branch casts and uses. The branches cover ExoPlayer
 * ad, audio, DRM and playlist work, fragment transitions, state publishing, lazy providers and
 * thread setup. Opcode 9 creates and posts a new instance with opcode 10 to the tracker's handler,
 * so a route change is finished on that handler's thread. A target or argument whose type does not
 * match its opcode fails with ClassCastException only when run executes.
 */
package valvovia;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ConditionVariable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run. Values 0 to 28 have their own cases, and any other value goes to
     * the CallbackRecord branch.
     */
    public final int opcode;
    public final Object argument;
    public final Object target;

    /**
     * General constructor: the first object becomes target and the second becomes argument. The
     * caller must pair them with an opcode whose branch expects those types.
     */
    public DispatchRunnable(int i, Object obj, Object obj1) {
        super();
        this.opcode = i;
        this.target = obj;
        this.argument = obj1;
    }

    /**
     * Fixes opcode 24, with current as target and replaced as argument.
     */
    public DispatchRunnable(FragmentOperation currentTransition, FragmentOperation replacedTransition, OperationGroup nonExistentTransitions) {
        super();
        this.opcode = 24;
        this.target = currentTransition;
        this.argument = replacedTransition;
    }

    /**
     * Fixes opcode 25, storing the view as target and the rect as argument for getBoundsOnScreen.
     */
    public DispatchRunnable(FragmentTransitionImpl2 transitionImpl, View view, Rect rect) {
        super();
        this.opcode = 25;
        this.target = view;
        this.argument = rect;
    }

    @Override
    public final void run() {
        switch(this.opcode) {
            case 0: {
                com.google.android.exoplayer2.source.ads.a listener = (com.google.android.exoplayer2.source.ads.a)this.target;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId)this.argument;
                AdsMediaSource adsMediaSource = listener.b;
                // Passes the source, the period's ad group index and its ad index within the group
                // to the loader's handlePrepareComplete.
                adsMediaSource.adsLoader.handlePrepareComplete(adsMediaSource, mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup);
                return;
            }
            case 1: {
                com.google.android.exoplayer2.source.ads.b listener = (com.google.android.exoplayer2.source.ads.b)this.target;
                AdPlaybackState adPlaybackState = (AdPlaybackState)this.argument;
                if(!listener.b) {
                    listener.c.onAdPlaybackState(adPlaybackState);
                    return;
                }
                return;
            }
            case 2: {
                SparseResponseHandler.handle(((ResponseReceiver)this.target), ((LongSparseArray)this.argument));
                return;
            }
            case 3: {
                SequentialExecutor executor = (SequentialExecutor)this.target;
                Runnable runnable = (Runnable)this.argument;
                try {
                    runnable.run();
                }
                finally {
                    // The finally block makes the executor schedule its next task even when the
                    // runnable throws, so one failing task does not stall the sequence.
                    executor.scheduleNext();
                }
                return;
            }
            case 4: {
                TaskRunner runner = (TaskRunner)this.target;
                LockedTask task = (LockedTask)this.argument;
                // The guard is verified before the lock is taken; prepare then runs under the same
                // lock as the task, so no other holder of that lock sees the state between them.
                runner.guard.verify();
                SharedState sharedState = runner.sharedState;
                synchronized(sharedState.lock) {
                    sharedState.prepare();
                    task.run();
                }
                return;
            }
            case 5: {
                Context context = (Context)this.target;
                Signal signal = (Signal)this.argument;
                // "audio" is the standard audio service name. The manager is stored statically
                // before the signal opens, so anything waiting on the signal finds it set.
                AudioManagerProvider.audioManager = (AudioManager)context.getSystemService("audio");
                signal.open();
                return;
            }
            case 6: {
                AudioRendererEventListener.EventDispatcher.c(((AudioRendererEventListener.EventDispatcher)this.target), ((String)this.argument));
                return;
            }
            case 7: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher)this.target;
                String decoderName = (String)this.argument;
                AudioEventListener listener = (AudioEventListener)dispatcher.listener;
                String name = BinarySearch.NAME;
                // Forwards the released decoder's name to the dispatcher's listener.
                listener.onAudioDecoderReleased(decoderName);
                return;
            }
            case 8: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher)this.target;
                DecoderStats stats = (DecoderStats)this.argument;
                AudioEventListener listener = (AudioEventListener)dispatcher.listener;
                String name = BinarySearch.NAME;
                listener.onDecoderCounters(stats);
                return;
            }
            case 9: {
                AudioRoutingTracker tracker = (AudioRoutingTracker)this.target;
                AudioDeviceInfo routedDevice = ((AudioRouting)this.argument).getRoutedDevice();
                // A null routed device means there is nothing to report, so nothing is posted.
                if(routedDevice == null) {
                    return;
                }
                Handler handler = (Handler)tracker.handler;
                handler.post(new DispatchRunnable(10, tracker, routedDevice));
                return;
            }
            case 10: {
                AudioRoutingTracker tracker = (AudioRoutingTracker)this.target;
                AudioDeviceInfo device = (AudioDeviceInfo)this.argument;
                // The update is dropped when there is no sink, no route monitor, or the device
                // equals the one already recorded, so repeated callbacks for the same device cost
                // nothing.
                if((AudioSinkListener)tracker.sink == null) {
                    return;
                }
                AudioRouteMonitor monitor = ((AudioOutput)(((ReferenceHolder)tracker.owner)).value).routeMonitor;
                if(monitor == null) {
                    return;
                }
                AudioDeviceInfo currentDevice = (AudioDeviceInfo)monitor.routedDevice;
                if(device.equals(currentDevice)) {
                    return;
                }
                monitor.routedDevice = device;
                Context context = (Context)monitor.context;
                PlaybackAttributes attributes = (PlaybackAttributes)monitor.attributes;
                List devices = monitor.getDevices();
                ProfileSet defaults = AudioProfiles.defaultProfiles;
                // Registering a null receiver returns the current sticky HDMI audio plug intent.
                // Profiles are rebuilt from it together with the attributes, the new device and
                // the monitor's device list.
                monitor.update(AudioProfiles.fromIntent(context, context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), attributes, device, devices));
                return;
            }
            case 11: {
                StatePublisher publisher = (StatePublisher)this.target;
                // The updater computes the new state from the current one, and the stored state
                // changes even when the callback cannot be delivered.
                Object newState = ((StateUpdater)this.argument).apply(publisher.state);
                publisher.state = newState;
                StateRunnable stateRunnable = new StateRunnable(publisher, newState, 1);
                LoopHandler loopHandler = (LoopHandler)publisher.callbackHandler;
                // The callback is posted only while the handler's looper thread is alive, because
                // posting to a dead thread would never run it.
                if(loopHandler.handler.getLooper().getThread().isAlive()) {
                    loopHandler.post(stateRunnable);
                }
                return;
            }
            case 12: {
                IdentifiedNode node = (IdentifiedNode)this.target;
                String id = ((UUID)this.argument).toString();
                id.getClass();
                // The node receives the UUID in its string form.
                ComposeNodes.update(node, id);
                return;
            }
            case 13: {
                ComponentActivity activity = (ComponentActivity)this.target;
                BackPressHandler backPressHandler = (BackPressHandler)this.argument;
                int flag = ComponentActivity.c;
                // Gives the activity's lifecycle a new observer that wraps the back-press handler
                // and the activity.
                activity.getLifecycle().a(new ActivityLifecycleObserver(0, backPressHandler, activity));
                return;
            }
            case 14: {
                DeferredProvider deferredProvider = (DeferredProvider)this.target;
                ValueProvider valueProvider = (ValueProvider)this.argument;
                // The first call swaps the empty delegate for the given provider and takes the
                // pending handler under the lock. The handler is then notified outside the lock.
                // Any later call goes to throwIllegalState.
                if(deferredProvider.delegate == DeferredProvider.EMPTY_PROVIDER) {
                    ProviderHandler pendingHandler = null;
                    synchronized(deferredProvider) {
                        pendingHandler = deferredProvider.pendingHandler;
                        deferredProvider.pendingHandler = null;
                        deferredProvider.delegate = valueProvider;
                    }
                    pendingHandler.handle(valueProvider);
                    return;
                }
                DispatchAdapter.throwIllegalState("provide() can be called only once.");
                return;
            }
            case 15: {
                LazySet lazySet = (LazySet)this.target;
                ValueProvider valueProvider = (ValueProvider)this.argument;
                synchronized(lazySet) {
                    // While values is null, the provider is queued for later; once values exists,
                    // the provider is resolved at once and its value added. Both paths hold the
                    // set's lock.
                    if(lazySet.values == null) {
                        lazySet.providers.add(valueProvider);
                    }
                    else {
                        lazySet.values.add(valueProvider.get());
                    }
                    return;
                }
            }
            case 16: {
                List conditions = (List)this.target;
                ConditionSnapshot snapshot = (ConditionSnapshot)this.argument;
                for(Object item: conditions) {
                    TrackedCondition tracked = (TrackedCondition)item;
                    Object value = snapshot.value;
                    BlockingCondition condition = tracked.condition;
                    // Each condition is checked against the snapshot value: blocked conditions
                    // report a BlockedState with their reason, and the rest report the shared
                    // MetState.
                    ConditionState state = condition.isBlocked(value) ? new BlockedState(condition.blockReason()) : MetState.INSTANCE;
                    tracked.observer.onState(state);
                }
                return;
            }
            case 17: {
                ((FlagStore)this.target).put(((String)this.argument), Boolean.FALSE);
                return;
            }
            case 18: {
                ThreadSettings settings = (ThreadSettings)this.target;
                Runnable runnable = (Runnable)this.argument;
                // Priority and an optional StrictMode policy are applied to the current thread
                // before the runnable starts, so its whole run uses them. A null policy leaves the
                // thread's policy as it was.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if(threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            case 19: {
                DefaultAudioSink.a(((AudioTrack)this.target), ((ConditionVariable)this.argument));
                return;
            }
            case 20: {
                com.google.android.exoplayer2.drm.d reference = (com.google.android.exoplayer2.drm.d)this.target;
                Format format = (Format)this.argument;
                DefaultDrmSessionManager sessionManager = reference.e;
                if(sessionManager.prepareCallsCount != 0 && !reference.d) {
                    reference.c = sessionManager.acquireSession(Assertions.checkNotNull(sessionManager.playbackLooper), reference.b, format, false);
                    sessionManager.preacquiredSessionReferences.add(reference);
                }
                return;
            }
            case 21: {
                SessionPreacquirer preacquirer = (SessionPreacquirer)this.target;
                TrackFormat format = (TrackFormat)this.argument;
                DrmSessionController controller = preacquirer.manager;
                // A session is preacquired only while the manager has outstanding prepare calls
                // and this preacquirer is not released. The preacquirer is then added to the
                // manager's list.
                if(controller.prepareCount != 0 && !preacquirer.released) {
                    Looper looper = controller.playbackLooper;
                    looper.getClass();
                    preacquirer.session = controller.acquireSession(looper, preacquirer.eventDispatcher, format, false);
                    controller.preacquiredSessions.add(preacquirer);
                }
                return;
            }
            case 22: {
                com.google.android.exoplayer2.source.hls.playlist.b playlistBundle = (com.google.android.exoplayer2.source.hls.playlist.b)this.target;
                playlistBundle.j = false;
                playlistBundle.b(((Uri)this.argument));
                return;
            }
            case 23: {
                PlaylistLoader loader = (PlaylistLoader)this.target;
                // The pending flag is cleared first. A load happens only when this loader's URL is
                // the tracker's primary URL or a forced load was requested.
                loader.loadPending = false;
                if(loader.playlistUrl.equals(loader.tracker.primaryUrl) || loader.forceLoad) {
                    loader.loadPlaylist(((Uri)this.argument));
                }
                return;
            }
            case 24: {
                FragmentOperation current = (FragmentOperation)this.target;
                FragmentOperation replaced = (FragmentOperation)this.argument;
                Fragment currentFragment = current.fragment;
                Fragment replacedFragment = replaced.fragment;
                TransitionSupport platform = TransitionSupports.platform;
                return;
            }
            case 25: {
                FragmentTransitionImpl2.getBoundsOnScreen(((View)this.target), ((Rect)this.argument));
                return;
            }
            case 26: {
                OperationGroup group = (OperationGroup)this.target;
                for(Object item: group.operations) {
                    FragmentOperation operation = (FragmentOperation)((TransitionWrapper)item).operation;
                    View view = operation.fragment.I;
                    // Operations whose fragment has no view are skipped; the others get their
                    // effect applied inside the given container.
                    if(view != null) {
                        operation.effect.apply(((ViewGroup)this.argument), view);
                    }
                }
                return;
            }
            case 27: {
                ((EventController)((EventSource)this.target).owner).events.offer(((EventItem)this.argument));
                return;
            }
            case 28: {
                Callable callable = (Callable)this.target;
                TaskFuture future = (SettableTaskFuture)((ViewHolderState)this.argument).value;
                try {
                    // The callable's result completes the future. Any Exception it throws fails
                    // the future instead of escaping run.
                    future.complete(callable.call());
                }
                catch(Exception exception) {
                    future.fail(exception);
                }
                return;
            }
            default: {
                CallbackRecord record = (CallbackRecord)this.target;
                ((StateFactory2)record.handler).process(((Payload)this.argument));
            }
        }
    }
}
