package valvovia;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

/**
 * Mutable record grouping a view, name, transition, window id, visibility info and animator.
 */
public final class TransitionInfo {
    public View view;
    public String name;
    public ViewTransition transition;
    public WindowId windowId;
    public VisibilityInfo visibility;
    public Animator animator;
}
