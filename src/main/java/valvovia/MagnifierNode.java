/*
 * Modifier node that drives a platform magnifier for a composable. It stores its layout
 * coordinates in observable state, exposes a lazily derived magnifier position through semantics,
 * and on every draw offers a signal into a queue that is created on attach, where a coroutine is
 * also launched. Draw sends nothing while the queue is null, so signals start only after attach.
 * Size changes of the magnifier handle are converted to pixels and pushed into a callback node's
 * state, and detach dismisses the handle and clears it.
 */
package valvovia;

import android.os.Build;
import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class MagnifierNode extends ModifierNode implements DrawNode, PositionAwareNode, SemanticsProvider, Listener2 {
    public MagnifierHandle magnifier;
    public DerivedValue positionState;
    public IntSizeBox lastSize;
    public BufferedQueue drawSignals;
    public View view;
    public DensityScope2 density;
    public final MagnifierCallback centerCallback;
    public final MagnifierCallback sizeCallback;
    public final float zoomLevel;
    public final boolean useTextDefaults;
    public final long magnifierSize;
    public final float cornerRadiusDp;
    public final float elevationDp;
    public final boolean clipEnabled;
    public final PopupAnimatorFactory magnifierFactory;
    public final ParcelableMutableState coordinatesState;
    public long lastPosition;

    public MagnifierNode(MagnifierCallback centerCallback, MagnifierCallback sizeCallback) {
        super();
        SemanticsKey key = MagnifierKeys.POSITION;
        int sdkInt = Build.VERSION.SDK_INT;
        // Construction fails below API 28; API 28 gets its own factory and every later level
        // shares the other one.
        if (sdkInt < 28) {
            throw new IllegalStateException("Magnifier is only supported on API level 28 and higher.");
        }
        PopupAnimatorFactory factory = sdkInt == 28 ? PopupAnimatorFactory28.INSTANCE : PopupAnimatorFactory29.INSTANCE;
        this.centerCallback = centerCallback;
        this.sizeCallback = sizeCallback;
        // NaN marks zoom, corner radius and elevation as unspecified, the same way the packed size
        // does.
        zoomLevel = Float.NaN;
        useTextDefaults = true;
        // Two packed NaN floats, marking an unspecified value.
        magnifierSize = 9205357640488583168L;
        cornerRadiusDp = Float.NaN;
        elevationDp = Float.NaN;
        clipEnabled = true;
        magnifierFactory = factory;
        Listeners policy = Listeners.INSTANCE;
        // Holds null until the first onPositioned call stores coordinates.
        coordinatesState = new ParcelableMutableState(null, policy);
        lastPosition = 9205357640488583168L;
    }

    @Override
    public final void onPositioned(PlacedCoordinates coordinates) {
        coordinatesState.setValue(coordinates);
    }

    @Override
    public final void onObservedReadsChanged() {
        // Runs action 0 under read observation; onAttach calls this first, so observation begins
        // before the draw queue exists.
        ObserverNodes.observeReads(this, new MagnifierNodeAction(this, 0));
    }

    @Override
    public final void onAttach() {
        onObservedReadsChanged();
        // The queue is created before the undispatched launch, which starts running the coroutine
        // within this call.
        drawSignals = QueueFactory.create(0, 7, null);
        BuildersKt.launch(getCoroutineScope(), EmptyCoroutineContext.INSTANCE, StartMode.UNDISPATCHED, new NodeCoroutine(this, null, 26));
    }

    @Override
    public final void draw(DrawContentScope scope) {
        scope.drawContent();
        // Content is drawn first, then one signal is offered per draw; before attach the queue is
        // null and nothing is sent.
        SendQueue signals = drawSignals;
        if (signals != null) {
            signals.trySend(Unit.INSTANCE);
        }
    }

    @Override
    public final void onDetach() {
        // The handle is dismissed and then cleared, so a later updateSize does nothing until a new
        // handle is set.
        MagnifierHandle handle = magnifier;
        if (handle != null) {
            ((MagnifierHandleImpl) handle).dismiss();
        }
        magnifier = null;
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        receiver.set(MagnifierKeys.POSITION, new MagnifierNodeAction(this, 1));
    }

    public final long currentPosition() {
        // The derived position is created on the first call and cached, then read as a boxed
        // packed offset.
        DerivedValue state = positionState;
        if (state == null) {
            state = DerivedStates.of(new MagnifierNodeAction(this, 2));
            positionState = state;
        }
        return ((BoxedOffset) state.getValue()).packedValue;
    }

    public final void updateSize() {
        // Nothing happens unless both a magnifier handle and a density are present.
        MagnifierHandle handle = magnifier;
        if (handle != null) {
            DensityScope2 density = this.density;
            if (density != null) {
                MagnifierHandleImpl impl = (MagnifierHandleImpl) handle;
                long size = impl.getSize();
                IntSizeBox last = lastSize;
                // Work is done only when no size was recorded yet or the size changed, so repeated
                // calls with the same size do nothing.
                if (last == null || size != last.packed) {
                    MagnifierCallback sizeCallback = this.sizeCallback;
                    if (sizeCallback != null) {
                        // The handle's pixel size is converted to dp with this node's density,
                        // then back to px with the callback node's own density.
                        long dpSize = density.toDpSize(SizeConversions.toSize(impl.getSize()));
                        CallbackNode node = sizeCallback.node;
                        DensityScope2 nodeDensity = (DensityScope2) CompositionLocals.currentValueOf(node, LocalKeys.DENSITY);
                        // Width goes into the high 32 bits and height into the low 32. Masking the
                        // height keeps a negative value from spreading into the width bits, so 200
                        // by 100 px packs to (200 << 32) | 100.
                        long packed = (long) nodeDensity.roundToPx(DpSizes.getWidth(dpSize)) << 32 | nodeDensity.roundToPx(DpSizes.getHeight(dpSize)) & 0xffffffffL;
                        node.magnifierSize.setValue(new IntSizeBox(packed));
                    }
                    // The recorded size is updated even when there is no size callback.
                    long currentSize = impl.getSize();
                    lastSize = new IntSizeBox(currentSize);
                }
                return;
            }
        }
    }
}
