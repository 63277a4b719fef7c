/*
 * Lets a user drag an AppBarLayout header by touch and fling it after release. It builds on an
 * offset behavior whose subclasses supply how the offset is read and set. k decides on down and
 * move events whether to take over the gesture, recording the pointer, its last y and a velocity
 * tracker. v then moves the header on each move event and, on release, starts an OverScroller
 * fling that a posted FlingRunnable drives. Both methods share activePointerId, lastMotionY,
 * isBeingDragged and velocityTracker, so v's move handling relies on the pointer and y that k's
 * down handling recorded.
 */
package valvovia;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class AppBarFlingBehavior extends OffsetBehavior {
    /**
     * The fling currently posted to the header view, or null; a new release removes the old one
     * before posting its own.
     */
    public FlingRunnable flingRunnable;
    /**
     * Id of the pointer being followed; -1 means none, and it is reset to -1 on down, up and
     * cancel.
     */
    public int activePointerId;
    public OverScroller scroller;
    /**
     * Last y of the followed pointer in pixels, the base from which the slop check and move
     * distances are measured.
     */
    public int lastMotionY;
    public boolean isBeingDragged;
    public int touchSlop;
    /**
     * Obtained when a drag starts on down, and recycled and set to null on up or cancel.
     */
    public VelocityTracker velocityTracker;

    public AppBarFlingBehavior() {
    }

    public AppBarFlingBehavior(int i) {
        super(i);
    }

    public abstract int getTopBottomOffsetForScrollingSibling();

    public abstract int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, View view, int offset, int minOffset, int maxOffset);

    /**
     * Passes the widest int bounds, so the subclass's setter applies the offset without clamping.
     */
    public final void scrollUnclamped(CoordinatorLayout coordinatorLayout, View view, int i) {
        setHeaderTopBottomOffset(coordinatorLayout, view, i, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public final boolean k(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        // A negative slop is replaced with the platform's scaled touch slop before any comparison.
        if(this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // During a drag, a move is intercepted only once the pointer has travelled more than the
        // slop; for example, slop 8, lastMotionY 100 and y 110 give 10 > 8, so the event is taken
        // and 110 becomes the new base.
        if(motionEvent.getActionMasked() == 2 && this.isBeingDragged) {
            int pointerId = this.activePointerId;
            // With no followed pointer, or one no longer present in the event, the move is ignored
            // and not added to the tracker.
            if(pointerId == -1) {
                return false;
            }
            int pointerIndex = motionEvent.findPointerIndex(pointerId);
            if(pointerIndex == -1) {
                return false;
            }
            int y = ((int)motionEvent.getY(pointerIndex));
            if(Math.abs(y - this.lastMotionY) > this.touchSlop) {
                this.lastMotionY = y;
                return true;
            }
        }
        // Down resets the followed pointer, then starts a drag only when canDrag holds and
        // coordinatorLayout.m accepts the view and the touch point.
        if(motionEvent.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int)motionEvent.getX();
            int y = (int)motionEvent.getY();
            // The cast requires the concrete subclass to be AppBarLayout.BaseBehavior, or it
            // throws ClassCastException; with no reference canDrag stays true, and a reference
            // whose view is gone refuses the drag.
            Reference reference = ((AppBarLayout.BaseBehavior)this).o;
            // Dragging is only possible while the nested scrolling child is visible and at its top
            boolean canDrag = true;
            if(reference != null) {
                View scrollingView = (View)reference.get();
                canDrag = scrollingView != null && scrollingView.isShown() && !scrollingView.canScrollVertically(-1);
            }
            this.isBeingDragged = canDrag && coordinatorLayout.m(view, x, y);
            if(this.isBeingDragged) {
                this.lastMotionY = y;
                // The first pointer of the down event becomes the followed one, and an existing
                // tracker is reused rather than obtained again.
                this.activePointerId = motionEvent.getPointerId(0);
                VelocityTracker velocityTracker = this.velocityTracker;
                if(velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                this.velocityTracker = velocityTracker;
                OverScroller overScroller = this.scroller;
                // A touch that lands during a running fling stops it and is intercepted at once,
                // returning before the down is added to the tracker.
                if(overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Every other path that reaches here records the event for velocity and declines to
        // intercept.
        VelocityTracker velocityTracker1 = this.velocityTracker;
        if(velocityTracker1 != null) {
            velocityTracker1.addMovement(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean v(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        boolean z = false;
        switch(motionEvent.getActionMasked()) {
            // Release: velocity is measured in pixels per second and handed to an OverScroller
            // fling that starts from the current offset and is bounded between minus the total
            // scroll range and 0.
            case 1: {
                if(this.velocityTracker != null) {
                    this.velocityTracker.addMovement(motionEvent);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                    AppBarLayout appBarLayout = (AppBarLayout)view;
                    int minOffset = -appBarLayout.getTotalScrollRange();
                    // Only one fling runs at a time, so any posted one is removed first.
                    FlingRunnable flingRunnable0 = this.flingRunnable;
                    if(flingRunnable0 != null) {
                        view.removeCallbacks(flingRunnable0);
                        this.flingRunnable = null;
                    }
                    OverScroller scroller = this.scroller;
                    if(scroller == null) {
                        scroller = new OverScroller(view.getContext());
                        this.scroller = scroller;
                    }
                    scroller.fling(0, this.getTopAndBottomOffset(), 0, Math.round(yVelocity), 0, 0, minOffset, 0);
                    // If the scroller still has movement left, a FlingRunnable is posted for the
                    // next animation frame; otherwise the fling ended at once, and the F call runs
                    // instead, followed by the f call when appBarLayout.m is set.
                    if(this.scroller.computeScrollOffset()) {
                        z = true;
                        FlingRunnable runnable = new FlingRunnable(this, coordinatorLayout, view);
                        this.flingRunnable = runnable;
                        view.postOnAnimation(runnable);
                    }
                    else {
                        z = true;
                        ((AppBarLayout.BaseBehavior)this).F(coordinatorLayout, appBarLayout);
                        if(appBarLayout.m) {
                            appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.C(coordinatorLayout)));
                        }
                    }
                }
                // Drag state is cleared after every release, whether or not a tracker existed;
                // nulling the tracker makes the add at the end of the method skip this event.
                this.isBeingDragged = false;
                this.activePointerId = -1;
                VelocityTracker velocityTracker1 = this.velocityTracker;
                if(velocityTracker1 != null) {
                    velocityTracker1.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            // Move: dy is the upward travel since the last event, and the requested offset is the
            // sibling offset minus dy, clamped between topInset minus the down nested scroll range
            // and 0. Example: lastMotionY 500 and y 480 give dy 20, so from offset -10 the request
            // is -30.
            case 2: {
                int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if(pointerIndex == -1) {
                    return false;
                }
                int y = ((int)motionEvent.getY(pointerIndex));
                int dy = this.lastMotionY - y;
                this.lastMotionY = y;
                int downNestedScrollRange1 = -((AppBarLayout)view).getDownNestedScrollRange();
                this.setHeaderTopBottomOffset(coordinatorLayout, view, this.getTopBottomOffsetForScrollingSibling() - dy, downNestedScrollRange1 + ((AppBarLayout)view).getTopInset(), 0);
                break;
            }
            // Cancel ends the drag like a release but starts no fling.
            case 3: {
                this.isBeingDragged = false;
                this.activePointerId = -1;
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if(velocityTracker2 != null) {
                    velocityTracker2.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case 6: {
                // The primary pointer went up: continue with the other one
                int newPointerIndex = motionEvent.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                // The base y moves to the remaining pointer, rounded by adding 0.5 (99.6 becomes
                // 100), so the next move measures from that pointer instead of jumping.
                this.lastMotionY = (int)(motionEvent.getY(newPointerIndex) + 0.5F);
            }
        }
        VelocityTracker velocityTracker3 = this.velocityTracker;
        if(velocityTracker3 != null) {
            velocityTracker3.addMovement(motionEvent);
        }
        // Returns true while a drag is active, or after a release that had a tracker, since z is
        // set in both fling branches.
        return this.isBeingDragged || z;
    }
}
