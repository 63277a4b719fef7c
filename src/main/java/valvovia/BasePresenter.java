/*
 * Holds a single untyped target, and each method casts it to the type it needs. An instance
 * therefore only works with the methods that match what its constructor stored; the others fail
 * with a ClassCastException. The methods fall into groups: a string-keyed multi-value map, a
 * concurrent value cache, an identity set with first/last callbacks, gradient effect
 * configuration, and playback callbacks that move a LoggerHost between states and update its
 * delegate and activity. The playback callbacks share showContent for overlay, surface and start
 * handling, and they rely on the host's player being both a PlayerSurfaceHolder and an AdsPlayer.
 */
package valvovia;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import androidx.compose.runtime.SnapshotStateKt;

import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class BasePresenter implements TypeMarker, AnnotatedElement, ReceiverValueSource, ValuesContainer, PlaybackState, HostContext {
   /**
    * Its type depends on the constructor used: a Map of lists, a cache map, a Set, a
    * GradientEffect, a LoggerHost, a ViewTransition, annotations or a type.
    */
   public Object target;

   public BasePresenter() {
   }

   /**
    * Picks the target by code: 5 gives a GradientEffect, 6 an empty AtomicReference, 7 a bare
    * Object, 8 a SignalBuffer, 11 a Compose mutable state holding false with structural equality,
    * and 15 a ConcurrentHashMap. Any other code, for example 0, gives a set backed by
    * IdentityHashMap, where membership uses == rather than equals.
    */
   public BasePresenter(int i) {
      switch (i) {
         case 5:
            this.target = new GradientEffect();
            break;
         case 6:
            this.target = new AtomicReference(null);
            break;
         case 7:
            this.target = new Object();
            break;
         case 8:
            this.target = new SignalBuffer();
            break;
         case 11:
            this.target = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
            break;
         case 15:
            this.target = new ConcurrentHashMap();
            break;
         default:
            this.target = Collections.newSetFromMap(new IdentityHashMap());
      }
   }

   public BasePresenter(Object obj) {
      this.target = obj;
   }

   /**
    * The host goes through CommonHelpers.requireValue before it is stored.
    */
   public BasePresenter(ParentHost parentHost) {
      CommonHelpers.requireValue(parentHost);
      this.target = parentHost;
   }

   /**
    * A null list is reported through throwAnnotationsNullError(0), which always throws
    * IllegalArgumentException, so the trailing throw is never reached.
    */
   public BasePresenter(AnnotationList annotations) {
      if (annotations == null) {
         throwAnnotationsNullError(0);
         throw null;
      }
      this.target = annotations;
   }

   public BasePresenter(TypeRef type) {
      if (type == null) {
         throwReceiverNullError(0);
         throw null;
      }
      this.target = type;
   }

   public BasePresenter(ViewTransition transition) {
      // Calling getClass makes a null transition fail at once with NullPointerException instead of
      // at first use.
      transition.getClass();
      this.target = transition;
   }

   public static void throwReceiverNullError(int i) {
      String format = i != 1 && i != 2 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
      Object[] objArr = new Object[i != 1 && i != 2 ? 3 : 2];
      if (i != 1 && i != 2) {
         objArr[0] = "receiverType";
      } else {
         objArr[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
      }
      if (i == 1) {
         objArr[1] = "getType";
      } else if (i == 2) {
         objArr[1] = "getOriginal";
      } else {
         objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
      }
      if (i != 1 && i != 2) {
         objArr[2] = "<init>";
      }
      String message = String.format(format, objArr);
      throw i != 1 && i != 2 ? new IllegalArgumentException(message) : new IllegalStateException(message);
   }

   /**
    * Always throws. Code 1 gives an IllegalStateException for a null getAnnotations result; any
    * other code gives an IllegalArgumentException naming the 'annotations' constructor parameter.
    */
   public static void throwAnnotationsNullError(int i) {
      String format = i != 1 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
      Object[] objArr = new Object[i != 1 ? 3 : 2];
      if (i != 1) {
         objArr[0] = "annotations";
         objArr[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
         objArr[2] = "<init>";
      } else {
         objArr[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
         objArr[1] = "getAnnotations";
      }
      String message = String.format(format, objArr);
      throw i != 1 ? new IllegalArgumentException(message) : new IllegalStateException(message);
   }

   @Override
   public void addAll(Iterable iterable, String str) {
      List list = getOrCreateList(str);
      Iterator it = iterable.iterator();
      while (it.hasNext()) {
         validateValue((String) it.next());
      }
      CollectionHelpers.addAll(iterable, (Collection) list);
   }

   public void addValue(String str, String str2) {
      // Validation comes before getOrCreateList, so a rejected value never creates an empty entry
      // for the key.
      validateValue(str2);
      getOrCreateList(str).add(str2);
   }

   public void registerWith(ObserverRegistry registry) {
      // A null registry fails here with NullPointerException; otherwise this presenter is wrapped
      // in an ObserverBridge with code 7 and registered.
      registry.getClass();
      registry.register(new ObserverBridge(this, 7));
   }

   public abstract void bindView(BindableView view);

   public abstract void attachCallback(CallbackSpec spec);

   public abstract void onAttach();

   public abstract void clearState();

   public abstract Object createState();

   /**
    * applyAttributes returns this copy once every present attribute has been applied.
    */
   public abstract BasePresenter copy();

   /**
    * Called by setTracked when an item goes into an empty set.
    */
   public abstract void onFirstItemAdded();

   /**
    * Called by setTracked when removing an item empties a set that had exactly one element.
    */
   public abstract void onLastItemRemoved();

   public abstract Function1 createCallback(CallbackSpec spec);

   public abstract void consumeChunk(DataChunk chunk);

   public abstract void setItem(Object item);

   public abstract void restoreSnapshot(StateSnapshot snapshot);

   public abstract void invalidate();

   /**
    * Called by computeIfAbsentValue on a cache miss. Under contention it can run more than once
    * for the same key, but only one result is kept.
    */
   public abstract Object createValue();

   public abstract boolean isLoggable(Level level);

   public abstract void reportError(LogEntry entry);

   // Returns the cached value for the key, creating it once; the creating call also consumes pending markers.
   public Object computeIfAbsentValue(CacheKey key, ParamList params) {
      ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.target;
      Object cached = concurrentHashMap.get(key);
      if (cached != null) {
         return cached;
      }
      Object created = createValue();
      // putIfAbsent settles races. A caller that loses discards its own created value and returns
      // the winner's value without touching params.
      Object previous = concurrentHashMap.putIfAbsent(key, created);
      if (previous == null) {
         int count = params.count();
         // Walks backwards so that removeAt does not shift indices still to be visited. For
         // example, [PLACEHOLDER, a, PLACEHOLDER] becomes [a] after removals at 2 and then 0.
         for (int i = count - 1; i >= 0; i--) {
            if (ParamMarkers.PLACEHOLDER.equals(params.itemAt(i))) {
               params.removeAt(i);
            }
         }
         return created;
      }
      return previous;
   }

   public String getDefaultValue() {
      return null;
   }

   /**
    * Returns null both when the key is absent and when its list is empty.
    */
   public String getFirstValue(String str) {
      List<String> values = getValues(str);
      if (values != null) {
         return (String) CollectionsKt.firstOrNull((List) values);
      }
      return null;
   }

   /**
    * validateKey runs only when a new list is created, so existing keys are not checked again. The
    * returned list is the live stored list, and callers mutate it directly.
    */
   public List getOrCreateList(String str) {
      Map map = (Map) this.target;
      List list = (List) map.get(str);
      if (list == null) {
         list = new ArrayList();
         validateKey(str);
         map.put(str, list);
      }
      return list;
   }

   public List getValues(String str) {
      return (List) ((Map) this.target).get(str);
   }

   public void onError(RuntimeException e, LogEntry entry) {
   }

   @Override
   public void onRefresh() {
      // Moves a stalled host to RunningState with code 1 and any other state to PendingState with
      // code 1. It then clears the error and marks the host busy.
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      loggerHost.state = loggerHost.state instanceof StalledState ? new RunningState(loggerHost, 1) : new PendingState(loggerHost, 1);
      loggerHost.setErrorState(null, true);
      LoggerHost.setBusy(loggerHost, true);
   }

   // True unless the view's current state and the final state differ and one of them is VISIBLE.
   public boolean isVisibilityConsistent() {
      ViewTransition transition = (ViewTransition) this.target;
      View view = transition.owner.view;
      ViewState currentState;
      // A detached view counts as a null current state, so a null view with a VISIBLE final state
      // returns false. Two different states where neither is VISIBLE still count as consistent.
      if (view != null) {
         ViewState.Companion.getClass();
         currentState = ViewStates.from(view);
      } else {
         currentState = null;
      }
      ViewState finalState = transition.finalState;
      if (currentState != finalState) {
         ViewState visible = ViewState.VISIBLE;
         if (currentState == visible || finalState == visible) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void onFinish() {
      // Sets PendingState with code 4, hides loading, resets the overlay and makes the overlay
      // view visible. It then clears busy and error state, hides the controls, refreshes them,
      // records a stop with the analytics tracker and refreshes the player UI.
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      loggerHost.state = new PendingState(loggerHost, 4);
      BoundDelegate boundDelegate = loggerHost.delegate;
      boundDelegate.hideLoading();
      boundDelegate.resetOverlay();
      View view = ((PlayerSurfaceHolder) ((TvStreamingActivity) ((PlayerPresenter) boundDelegate.presenter).initializer.activity).getSurfaceHolder()).overlayView;
      if (view != null) {
         view.setVisibility(0);
      }
      LoggerHost.setBusy(loggerHost, false);
      loggerHost.setErrorState(null, false);
      loggerHost.setControlsVisible(false);
      boundDelegate.refreshControls();
      TvStreamingActivity tvStreamingActivity = (TvStreamingActivity) ((PlayerPresenter) boundDelegate.presenter).initializer.activity;
      int stable = TvStreamingActivity.$stable;
      tvStreamingActivity.getAnalyticsTracker().trackStop();
      tvStreamingActivity.updatePlayerUi();
   }

   // Notifies when the first item is added and when the last one is removed.
   public void setTracked(Object item, boolean tracked) {
      Set set = (Set) this.target;
      // The size is read before the change. Adding into an empty set fires onFirstItemAdded once,
      // and adding a duplicate to a non-empty set fires nothing. Removing the only element fires
      // onLastItemRemoved. Removing an absent item does nothing, because remove returns false.
      int size = set.size();
      if (tracked) {
         set.add(item);
         if (size == 0) {
            onFirstItemAdded();
            return;
         }
      } else if (set.remove(item) && size == 1) {
         onLastItemRemoved();
      }
   }

   /**
    * Replaces every stored value for the key with just this one; the value is validated before
    * anything changes.
    */
   public void setValue(String str, String str2) {
      validateValue(str2);
      List list = getOrCreateList(str);
      list.clear();
      list.add(str2);
   }

   /**
    * Each attribute index is applied only if the array has a value for it; otherwise the effect
    * keeps its current setting. Negative duration, repeat delay, width or height throw
    * IllegalArgumentException. For a negative dropoff, intensity or ratio,
    * ValueErrors.invalidFloat is called, and if it returns, the method returns null and leaves the
    * later attributes unapplied.
    */
   public BasePresenter applyAttributes(TypedArray typedArray) {
      GradientEffect effect = (GradientEffect) this.target;
      if (typedArray.hasValue(3)) {
         effect.clipToChildren = typedArray.getBoolean(3, effect.clipToChildren);
      }
      if (typedArray.hasValue(0)) {
         effect.autoStart = typedArray.getBoolean(0, effect.autoStart);
      }
      if (typedArray.hasValue(1)) {
         // The float is clamped to [0, 1], scaled to 0–255 and placed in the alpha byte, keeping
         // the low 24 colour bits. For example, 0.3 gives 76.5, truncated to 76 (0x4C), so the
         // colour becomes 0x4C000000 | rgb.
         effect.baseColor = ((int) (Math.min(1.0f, Math.max(0.0f, typedArray.getFloat(1, 0.3f))) * 255.0f) << 24) | (effect.baseColor & 16777215);
      }
      if (typedArray.hasValue(11)) {
         effect.highlightColor = ((int) (Math.min(1.0f, Math.max(0.0f, typedArray.getFloat(11, 1.0f))) * 255.0f) << 24) | (effect.highlightColor & 16777215);
      }
      if (typedArray.hasValue(7)) {
         // The duration is read as an int, with the current duration narrowed to int as the
         // default.
         long j = typedArray.getInt(7, (int) effect.duration);
         if (j < 0) {
            throw new IllegalArgumentException("Given a negative duration: " + j);
         }
         effect.duration = j;
      }
      if (typedArray.hasValue(14)) {
         effect.repeatCount = typedArray.getInt(14, effect.repeatCount);
      }
      if (typedArray.hasValue(15)) {
         long j2 = typedArray.getInt(15, (int) effect.repeatDelay);
         if (j2 < 0) {
            throw new IllegalArgumentException("Given a negative repeat delay: " + j2);
         }
         effect.repeatDelay = j2;
      }
      if (typedArray.hasValue(16)) {
         effect.repeatMode = typedArray.getInt(16, effect.repeatMode);
      }
      if (typedArray.hasValue(5)) {
         // Codes 1, 2 and 3 are kept, and any other value becomes 0.
         int i2 = typedArray.getInt(5, effect.direction);
         if (i2 == 1) {
            effect.direction = 1;
         } else if (i2 == 2) {
            effect.direction = 2;
         } else if (i2 != 3) {
            effect.direction = 0;
         } else {
            effect.direction = 3;
         }
      }
      if (typedArray.hasValue(17)) {
         // Only 1 is kept as a distinct shape; every other value becomes 0.
         if (typedArray.getInt(17, effect.shape) != 1) {
            effect.shape = 0;
         } else {
            effect.shape = 1;
         }
      }
      if (typedArray.hasValue(6)) {
         float f = typedArray.getFloat(6, effect.dropoff);
         if (f < 0.0f) {
            ValueErrors.invalidFloat("Given invalid dropoff value: ", f);
            return null;
         }
         effect.dropoff = f;
      }
      if (typedArray.hasValue(9)) {
         int dimensionPixelSize = typedArray.getDimensionPixelSize(9, effect.fixedWidth);
         if (dimensionPixelSize < 0) {
            throw new IllegalArgumentException("Given invalid width: " + dimensionPixelSize);
         }
         effect.fixedWidth = dimensionPixelSize;
      }
      if (typedArray.hasValue(8)) {
         int dimensionPixelSize2 = typedArray.getDimensionPixelSize(8, effect.fixedHeight);
         if (dimensionPixelSize2 < 0) {
            throw new IllegalArgumentException("Given invalid height: " + dimensionPixelSize2);
         }
         effect.fixedHeight = dimensionPixelSize2;
      }
      if (typedArray.hasValue(13)) {
         float f2 = typedArray.getFloat(13, effect.intensity);
         if (f2 < 0.0f) {
            ValueErrors.invalidFloat("Given invalid intensity value: ", f2);
            return null;
         }
         effect.intensity = f2;
      }
      if (typedArray.hasValue(19)) {
         float f3 = typedArray.getFloat(19, effect.widthRatio);
         if (f3 < 0.0f) {
            ValueErrors.invalidFloat("Given invalid width ratio: ", f3);
            return null;
         }
         effect.widthRatio = f3;
      }
      if (typedArray.hasValue(10)) {
         float f4 = typedArray.getFloat(10, effect.heightRatio);
         if (f4 < 0.0f) {
            ValueErrors.invalidFloat("Given invalid height ratio: ", f4);
            return null;
         }
         effect.heightRatio = f4;
      }
      if (typedArray.hasValue(18)) {
         effect.tilt = typedArray.getFloat(18, effect.tilt);
      }
      return copy();
   }

   public GradientEffect buildGradientStops() {
      // Fills the effect's existing colour and position arrays in place, so both need at least
      // four slots.
      GradientEffect effect = (GradientEffect) this.target;
      int i = effect.shape;
      int[] iArr = effect.colors;
      if (i == 1) {
         iArr[0] = effect.highlightColor;
         iArr[1] = effect.highlightColor;
         iArr[2] = effect.baseColor;
         iArr[3] = effect.baseColor;
      } else {
         iArr[0] = effect.baseColor;
         iArr[1] = effect.highlightColor;
         iArr[2] = effect.highlightColor;
         iArr[3] = effect.baseColor;
      }
      float[] fArr = effect.positions;
      // For shape 1 the stops run from the start: with intensity 0.2 and dropoff 0.5 the positions
      // are 0, 0.2, 0.7 and 1.
      if (i == 1) {
         fArr[0] = 0.0f;
         fArr[1] = Math.min(effect.intensity, 1.0f);
         fArr[2] = Math.min(effect.intensity + effect.dropoff, 1.0f);
         fArr[3] = 1.0f;
      } else {
         // Otherwise a band is centred at 0.5 with a 0.001 gap around the highlight. With
         // intensity 0 and dropoff 0.5 the positions are 0.25, 0.4995, 0.5005 and 0.75, clamped to
         // [0, 1].
         float f = 1.0f - effect.intensity;
         float f2 = effect.dropoff;
         fArr[0] = Math.max((f - f2) / 2.0f, 0.0f);
         fArr[1] = Math.max((f - 0.001f) / 2.0f, 0.0f);
         fArr[2] = Math.min(((effect.intensity + 1.0f) + 0.001f) / 2.0f, 1.0f);
         fArr[3] = Math.min(((effect.intensity + 1.0f) + f2) / 2.0f, 1.0f);
      }
      return effect;
   }

   public void clearValues() {
      ((Map) this.target).clear();
   }

   @Override
   public AnnotationList getAnnotations() {
      AnnotationList annotations = (AnnotationList) this.target;
      if (annotations == null) {
         throwAnnotationsNullError(1);
         throw null;
      }
      return annotations;
   }

   @Override
   public Set entries() {
      Set entrySet = ((Map) this.target).entrySet();
      entrySet.getClass();
      Set unmodifiableSet = Collections.unmodifiableSet(entrySet);
      unmodifiableSet.getClass();
      return unmodifiableSet;
   }

   @Override
   public HostHandle getHost() {
      throw null;
   }

   @Override
   public SessionHandle getSession() {
      throw null;
   }

   @Override
   public ChildHost getChild() {
      throw null;
   }

   @Override
   public Environment getEnvironment() {
      throw null;
   }

   @Override
   public TypeRef getType() {
      TypeRef type = (TypeRef) this.target;
      if (type == null) {
         throwReceiverNullError(1);
         throw null;
      }
      return type;
   }

   @Override
   public void onFailure(Throwable th) {
      th.getClass();
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      th.getMessage();
      loggerHost.lastError = th;
      if (th instanceof PlaybackFailure) {
         loggerHost.delegate.showError(((PlaybackFailure) th).reason);
         return;
      }
      if (th instanceof RecoverableFailure) {
         loggerHost.setErrorState(null, false);
      }
   }

   @Override
   public void onDelayed(long j) {
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      loggerHost.state = new PendingState(loggerHost, 0);
      LoggerHost.setBusy(loggerHost, false);
      BoundDelegate boundDelegate = loggerHost.delegate;
      boundDelegate.resetOverlay();
      View view = ((PlayerSurfaceHolder) ((TvStreamingActivity) ((PlayerPresenter) boundDelegate.presenter).initializer.activity).getSurfaceHolder()).overlayView;
      if (view != null) {
         view.setVisibility(0);
      }
      ((PlayerSurfaceHolder) loggerHost.player).resetSurface();
      loggerHost.startPlayback(false, j);
      boundDelegate.refreshControls();
   }

   @Override
   public Context getContext() {
      throw null;
   }

   /**
    * Shared by onRetry, onPlayWhenReady and onLoadingChanged. Steps: clear busy, reset the
    * overlay, show the overlay view, pass playing to the delegate, reset the surface, prepare
    * playback only when prepare is true, then startPlayback with no long argument.
    */
   public void showContent(boolean playing, boolean prepare) {
      LoggerHost loggerHost = (LoggerHost) this.target;
      LoggerHost.setBusy(loggerHost, false);
      BoundDelegate boundDelegate = loggerHost.delegate;
      Player2 player = loggerHost.player;
      boundDelegate.resetOverlay();
      BoundDelegate currentDelegate = loggerHost.delegate;
      View view = ((PlayerSurfaceHolder) ((TvStreamingActivity) ((PlayerPresenter) currentDelegate.presenter).initializer.activity).getSurfaceHolder()).overlayView;
      if (view != null) {
         view.setVisibility(0);
      }
      currentDelegate.setPlaying(playing);
      ((PlayerSurfaceHolder) player).resetSurface();
      if (prepare) {
         ((AdsPlayer) player).preparePlayback();
      }
      loggerHost.startPlayback(playing, null);
   }

   @Override
   public void onRetry() {
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      loggerHost.state = new RunningState(loggerHost, 0);
      showContent(true, true);
      TvStreamingActivity tvStreamingActivity = (TvStreamingActivity) ((PlayerPresenter) loggerHost.delegate.presenter).initializer.activity;
      tvStreamingActivity.getPlayerViewModel().uiState.emit(new PlayerUiState(false, true));
      tvStreamingActivity.updatePlayerUi();
      loggerHost.timer.start();
   }

   @Override
   public void onPlayWhenReady(boolean z) {
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      loggerHost.state = new RunningState(loggerHost, 0);
      showContent(true, z);
      TvStreamingActivity tvStreamingActivity = (TvStreamingActivity) ((PlayerPresenter) loggerHost.delegate.presenter).initializer.activity;
      tvStreamingActivity.getPlayerViewModel().uiState.emit(new PlayerUiState(false, false));
      tvStreamingActivity.updatePlayerUi();
      loggerHost.timer.start();
   }

   @Override
   public void onStart() {
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      Player2 p = loggerHost.player;
      ((AdsPlayer) p).stopPlayback();
      Player2 player2 = p;
      ((AdsPlayer) player2).preparePlayback();
   }

   @Override
   public void onLoadingChanged(boolean z) {
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      loggerHost.state = new PendingState(loggerHost, 0);
      showContent(false, z);
      loggerHost.delegate.refreshControls();
      loggerHost.timer.start();
   }

   public void refreshChild() {
      // checkAttached runs on the child before refresh is called on it.
      ChildHost child = ((ParentHost) this.target).child;
      ParentHost.checkAttached(child);
      child.refresh();
   }

   @Override
   public void release() {
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      loggerHost.state = new ReleasedState(loggerHost);
      loggerHost.scope.job.cancel(null);
      ((AdsPlayer) loggerHost.player).stopPlayback();
   }

   @Override
   public void stop() {
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      String tag = LoggerHost.TAG;
      BoundDelegate boundDelegate = loggerHost.delegate;
      boundDelegate.resetProgress();
      boundDelegate.resetOverlay();
      boundDelegate.hideLoading();
      LoggerHost.setBusy(loggerHost, false);
      loggerHost.setErrorState(null, false);
      loggerHost.setActive(false);
      loggerHost.timer.stop();
   }

   @Override
   public void setFullscreen(boolean z) {
      LoggerHost loggerHost = (LoggerHost) this.target;
      PlaybackState state = loggerHost.state;
      BoundDelegate boundDelegate = loggerHost.delegate;
      String tag = LoggerHost.TAG;
      loggerHost.state = z ? new StartedState(loggerHost) : new PreparedState(loggerHost);
      Player2 player = loggerHost.player;
      PlayerDefaults defaults = Player2.DEFAULTS;
      ((PlayerSurfaceHolder) player).setSurfaceListener(null);
      boundDelegate.resetProgress();
      boundDelegate.resetOverlay();
      TvStreamingActivity tvStreamingActivity = (TvStreamingActivity) ((PlayerPresenter) boundDelegate.presenter).initializer.activity;
      int stable = TvStreamingActivity.$stable;
      tvStreamingActivity.updatePlayerUi();
      LoggerHost.setBusy(loggerHost, false);
      loggerHost.setErrorState(null, false);
   }

   /**
    * Only rejects null, by throwing NullPointerException from getClass.
    */
   public void validateKey(String str) {
      str.getClass();
   }

   /**
    * Only rejects null, by throwing NullPointerException from getClass; addValue, addAll and
    * setValue call it before storing.
    */
   public void validateValue(String str) {
      str.getClass();
   }
}
