/*
 * Base for a fragment transition backend: subclasses implement the abstract methods over
 * transition objects typed as Object, while the non-abstract hooks by default do nothing, return
 * null or run the completion runnable at once. Static helpers collect views that have transition
 * names from a view tree, compute a view's on-screen bounds through every parent transform and
 * scroll, and test a list for null or emptiness.
 */
package valvovia;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class FragmentTransitionImpl2 {
    /**
     * Adds view and its descendants that have a non-null transition name to list, level by level,
     * skipping views already present before the call; if view itself is already there, nothing is
     * added.
     */
    public static void addTransitionTargets(List list, View view) {
        // size marks where the list ended before the call; entries at or past it are the new ones
        // and the only ones whose children get scanned.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) == view) {
                return;
            }
        }
        WeakHashMap registry = ViewTags.registry;
        // If view has no transition name, nothing is added and its children are not scanned,
        // because the loop below only walks entries added during this call.
        if (view.getTransitionName() != null) {
            list.add(view);
        }
        // list.size() is read on each pass, so children appended inside the loop are scanned in
        // turn. Example: root A with child B, which has child C, all named, and an empty list
        // gives A at index 0, B at 1, C at 2.
        for (int index = size; index < list.size(); index++) {
            View current = (View) list.get(index);
            if (current instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) current;
                int count = viewGroup.getChildCount();
                for (int childIndex = 0; childIndex < count; childIndex++) {
                    View child = viewGroup.getChildAt(childIndex);
                    // Only views that were not already in the original list are added.
                    boolean isNotExcluded = true;
                    int j = 0;
                    while (true) {
                        if (j >= size) {
                            break;
                        } else if (list.get(j) == child) {
                            isNotExcluded = false;
                            break;
                        } else {
                            j++;
                        }
                    }
                    if (isNotExcluded && child.getTransitionName() != null) {
                        list.add(child);
                    }
                }
            }
        }
    }

    /**
     * Writes view's bounds in screen pixels into dest; a view not attached to a window leaves dest
     * unchanged.
     */
    public static void getBoundsOnScreen(View view, Rect dest) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        RectF bounds = new RectF();
        // Starts from the view's local rectangle, applies its own matrix and then moves it by its
        // position inside its parent.
        bounds.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
        view.getMatrix().mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());
        ViewParent p = view.getParent();
        // Each ancestor View undoes its scroll, applies its matrix and adds its own offset,
        // stopping at the first parent that is not a View. Example: a view at left 10 in a parent
        // scrolled by 4 that sits at left 20 gives x = 10 - 4 + 20 = 26.
        while (p instanceof View) {
            View parent = (View) p;
            bounds.offset(-parent.getScrollX(), -parent.getScrollY());
            parent.getMatrix().mapRect(bounds);
            bounds.offset(parent.getLeft(), parent.getTop());
            p = parent.getParent();
        }
        int[] currentLocation = new int[2];
        // The root's screen location turns the root-relative rectangle into screen coordinates.
        view.getRootView().getLocationOnScreen(currentLocation);
        bounds.offset(currentLocation[0], currentLocation[1]);
        // Each edge is rounded on its own, so the integer width can differ by one from the float
        // width.
        dest.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
    }

    /**
     * Returns true for a null list as well as an empty one.
     */
    public static boolean isNullOrEmpty(List list) {
        if (list != null) {
            return list.isEmpty();
        }
        return true;
    }

    public abstract void addTarget2(View view, Object target);

    public abstract void addTargets(Object transitionObject, ArrayList views);

    public abstract void beginDelayedTransition(ViewGroup view, Object transition);

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object combineTransitions(Object target, Object other);

    public abstract Object copyTransition(Object transition);

    public abstract boolean hasTransition(Object executionList);

    public abstract boolean isSupported();

    public abstract Object mergeTransitionSets(Object transitionsToLoad, Object currentOperationMarker, Object operationToLoad);

    public abstract void prepareTransition(Fragment fragment, Object transition, CancelToken signal, Runnable completeTransaction);

    public abstract void removeTarget(View currentApiLevelVersion, Object minSdkObject);

    public abstract void replaceTargets(Object transitionObject, View view, ArrayList views);

    public abstract void setEnterTargets(Object transition, ArrayList views, ArrayList otherViews);

    public abstract void setEpicenterRect(Object transitionObject, Rect epicenter);

    public abstract void setEpicenterTargets(Object entry, View view, ArrayList views);

    public abstract void setSharedElementTargets(Object transitionObject, Object transition, ArrayList views, Object b, ArrayList otherViews);

    /**
     * Returns null by default; a subclass that wraps transition sets overrides this.
     */
    public Object wrapTransitionSet(ViewGroup parent, Object child) {
        return null;
    }

    public void resetTransition(Object object) {
    }

    public void setTransitionProgress(Object object, float f) {
    }

    /**
     * By default the transition, signal and hook are ignored and entry runs at once on the calling
     * thread; entry must be a CompletionTask or the cast fails.
     */
    public void scheduleTransition(Object delayedTransition, CancelToken transitionGroup, CompletionHook hook, Runnable entry) {
        ((CompletionTask) entry).run();
    }

    public void setListenerForTransition(Object transition, ProgressListener listener) {
    }
}
