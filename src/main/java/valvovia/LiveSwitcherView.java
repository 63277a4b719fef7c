package valvovia;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Iterator;
import java.util.List;

public final class LiveSwitcherView implements TouchOverlayListener {
    public final TextViewsBinding binding;
    public final ConstraintLayout layout;
    public boolean hidden;

    public LiveSwitcherView(EventListener3 eventListener, TextViewsBinding binding) {
        eventListener.getClass();
        this.binding = binding;
        this.layout = (ConstraintLayout) binding.root;
        OverlayState overlayState = OverlayState.Shown;
        ((ImageButton) binding.second).setOnClickListener(new DirectionClickListener(eventListener, 0));
        ((ImageButton) binding.first).setOnClickListener(new DirectionClickListener(eventListener, 1));
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
        this.layout.setVisibility(!hidden ? 0 : 8);
    }

    @Override
    public final boolean isShown() {
        return !this.hidden;
    }

    @Override
    public final void onOverlayEvent(OverlayEvent overlayEvent) {
        int i;
        overlayEvent.getClass();
        boolean z = overlayEvent.visible;
        ConstraintLayout constraintLayout = this.layout;
        if (z) {
            i = 0;
        } else {
            i = 8;
        }
        constraintLayout.setVisibility(i);
    }

    @Override
    public final void onDeferredAction(DeferredAction deferredAction) {
    }

    @Override
    public final void onOverlayStateChanged(OverlayState overlayState) {
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final View getView() {
        return this.layout;
    }

    public final void applyControlsState(ControlsState controlsState) {
        controlsState.getClass();
        Iterable buttons = ListUtils2.listOf(new ImageButton[]{(ImageButton) this.binding.first, (ImageButton) this.binding.second});
        boolean visible = controlsState.visible;
        Iterator it = ((List) buttons).iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(visible ? 0 : 8);
        }
        ((ImageButton) this.binding.first).setEnabled(controlsState.enabled);
    }
}
