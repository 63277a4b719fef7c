/*
 * Binds two image buttons of a TextViewsBinding to a touch-model flow and serves as a
 * touch-overlay listener for the binding's root layout. Each click sends a TouchModel that wraps
 * an OverlayEvent with a seek direction and a count of 1. The hidden flag set by
 * onVisibilityChanged both shows or removes the whole layout and decides isInteractive, while
 * processState separately controls the two buttons' visibility and the primary button's enabled
 * state. The position, state, reset and hidden callbacks do nothing.
 */
package valvovia;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * The live overlay's rewind and forward buttons (its RewindButtonsOverlayComponent): a click asks
 * the overlay's touch model for one step back ([TextViewsBinding.secondary]) or forward
 * ([TextViewsBinding.primary]).
 */
public final class LiveSwitcherView implements TouchOverlayListener {
    public final TextViewsBinding binding;
    public final ConstraintLayout layout;
    /**
     * Set only by onVisibilityChanged; while true the layout is GONE and isInteractive reports
     * false.
     */
    public boolean hidden;

    public LiveSwitcherView(TouchModelFlow eventListener, TextViewsBinding binding) {
        // Dereferences the listener so a null one fails here at construction rather than at the
        // first click.
        eventListener.getClass();
        this.binding = binding;
        this.layout = (ConstraintLayout) binding.root;
        // The R8 DirectionClickListener: 0 rewinds, 1 goes forward, one step each.
        ((ImageButton) binding.secondary).setOnClickListener(view -> eventListener.send(new TouchModel(new OverlayEvent(SeekDirection.Rwd), 1)));
        ((ImageButton) binding.primary).setOnClickListener(view -> eventListener.send(new TouchModel(new OverlayEvent(SeekDirection.Fwd), 1)));
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onVisibilityChanged(boolean hidden) {
        this.hidden = hidden;
        // GONE rather than INVISIBLE, so the hidden layout also takes no space in its parent.
        this.layout.setVisibility(!hidden ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean isInteractive() {
        return !this.hidden;
    }

    @Override
    public final void onEvent(DoubleTapEvent overlayEvent) {
        // Only the argument's null check happens; the event is otherwise ignored.
        overlayEvent.getClass();
    }

    @Override
    public final void onPosition(DeferredAction deferredAction) {
    }

    @Override
    public final void onStateChanged(OverlayState overlayState) {
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final View getView() {
        // Returns the binding's root, the same layout whose visibility onVisibilityChanged
        // toggles.
        return this.layout;
    }

    /** The rewind buttons show while seeking is allowed; forward only in the archive (PlaybackViewModel.seekBarState). */
    public final void processState(SeekBarState controlsState) {
        controlsState.getClass();
        // Both buttons go into one list so a single loop gives each the same visibility.
        Iterable buttons = CollectionsKt.listOf(new ImageButton[]{(ImageButton) this.binding.primary, (ImageButton) this.binding.secondary});
        // The enabled flag decides visibility for both buttons, while isArchive alone decides
        // whether the primary button is enabled, so it can be visible yet disabled.
        boolean visible = controlsState.getEnabled();
        Iterator it = ((List) buttons).iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        ((ImageButton) this.binding.primary).setEnabled(controlsState.isArchive());
    }
}
