/*
 * Implements the fragment transition operations for framework android.transition.Transition
 * objects, which arrive typed as Object and are cast on use. Transition sets are handled
 * recursively: adding and replacing targets walks every child, and only leaf transitions without
 * id, name or type filters receive views. Merging builds TransitionSet trees, running the first
 * two transitions one after the other and the third alongside them. Epicenters and end actions are
 * attached to the transition as listeners or epicenter callbacks instead of being applied at once.
 */
package valvovia;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PlatformFragmentTransition extends FragmentTransitionImpl2 {
    public static boolean hasTargetFilters(Transition transition) {
        // True when any of target ids, names or types is non-empty; the target methods below leave
        // such a transition's targets alone.
        return (FragmentTransitionImpl2.isNullOrEmpty(transition.getTargetIds()) && FragmentTransitionImpl2.isNullOrEmpty(transition.getTargetNames()) && FragmentTransitionImpl2.isNullOrEmpty(transition.getTargetTypes())) ? false : true;
    }

    @Override
    public final void addTarget2(View view, Object obj) {
        ((Transition) obj).addTarget(view);
    }

    @Override
    public final void addTargets(Object obj, ArrayList arrayList) {
        Transition transition = (Transition) obj;
        if (transition == null) {
            return;
        }
        // A set gets no views itself; each child is visited, so nested sets are reached at any
        // depth.
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                addTargets(transitionSet.getTransitionAt(i), arrayList);
            }
        } else if (!hasTargetFilters(transition) && FragmentTransitionImpl2.isNullOrEmpty(transition.getTargets())) {
            // Only a leaf with no filters and no explicit targets gets the views; one that already
            // names targets keeps them.
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                transition.addTarget((View) arrayList.get(i2));
            }
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        // Hands off to TransitionManager, which runs the transition on the group's next layout
        // change.
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override
    public final boolean canHandle(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final Object cloneTransition(Object obj) {
        if (obj != null) {
            // Returns a clone of the transition, and null for a null argument.
            return ((Transition) obj).clone();
        }
        return null;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final boolean hasTransition(Object obj) {
        if (ActionBar2.isLoggable(2)) {
            Objects.toString(obj);
        }
        return false;
    }

    @Override
    public final Object mergeTransitionsInSequence(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        Transition ordering = null;
        // With both present they run in sequence: setOrdering(1) is
        // TransitionSet.ORDERING_SEQUENTIAL, so the second starts only after the first ends.
        if (transition != null && transition2 != null) {
            ordering = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        } else if (transition != null) {
            ordering = transition;
        } else if (transition2 != null) {
            ordering = transition2;
        }
        // The third joins a new set with default, together ordering; with all three present the
        // result is a set holding the sequential pair and the third.
        if (transition3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (ordering != null) {
                transitionSet.addTransition(ordering);
            }
            transitionSet.addTransition(transition3);
            return transitionSet;
        }
        // Without a third transition the result is the sequence or single transition above, or
        // null when the first two were both null.
        return ordering;
    }

    @Override
    public final Object combineTransitionsTogether(Object obj, Object obj2) {
        // Both run together in a new set; a null first argument is skipped, while the second is
        // always added.
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        transitionSet.addTransition((Transition) obj2);
        return transitionSet;
    }

    /**
     * Nothing changes now; the view and list go to a ViewTargetsListener registered on the
     * transition.
     */
    @Override
    public final void setEpicenterTargets(Object obj, View view, ArrayList arrayList) {
        ((Transition) obj).addListener(new ViewTargetsListener(view, arrayList));
    }

    /**
     * Registers a SharedTargetsListener carrying this instance, both other transitions and both
     * view lists; the transition's targets are not changed here.
     */
    @Override
    public final void setSharedElementTargets(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((Transition) obj).addListener(new SharedTargetsListener(this, obj2, arrayList, obj3, arrayList2));
    }

    @Override
    public final void removeTarget(View view, Object obj) {
        // With a non-null view, its current on-screen bounds become the transition's epicenter; a
        // null view changes nothing, and no target is removed.
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            FragmentTransitionImpl2.getBoundsOnScreen(view, rect);
            transition.setEpicenterCallback(new RectEpicenterCallback(0, rect));
        }
    }

    @Override
    public final void setEpicenterRect(Object obj, Rect rect) {
        ((Transition) obj).setEpicenterCallback(new RectEpicenterCallback(1, rect));
    }

    /**
     * Only registers a listener that runs the runnable; the fragment and cancel signal are not
     * used.
     */
    @Override
    public final void prepareTransition(Fragment fragment, Object obj, CancelSignal cancellationSignal, Runnable runnable) {
        ((Transition) obj).addListener(new EndRunnableListener(runnable));
    }

    public final void replaceTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        // Recurses into each child of a set, so the swap below reaches every leaf.
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int transitionCount = set.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                replaceTargets(set.getTransitionAt(i), arrayList, arrayList2);
            }
            return;
        }
        // Transitions that select by id, name or type are left untouched.
        if (hasTargetFilters(transition)) {
            return;
        }
        List<View> targets = transition.getTargets();
        // The swap happens only when the current targets equal the old list as a set of views, by
        // size and containment: targets [a, b] with old list [b, a] qualify, [a, b, c] does not.
        if (targets != null && targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
            // A null new list counts as empty, so the old targets are still removed.
            int size = arrayList2 == null ? 0 : arrayList2.size();
            for (int i2 = 0; i2 < size; i2++) {
                transition.addTarget((View) arrayList2.get(i2));
            }
            // Adding the new views first keeps the target list from becoming empty midway, since
            // an empty target list makes a transition apply to every view.
            for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                transition.removeTarget((View) arrayList.get(size2));
            }
        }
    }

    @Override
    public final void setTargets(Object obj, View view, ArrayList arrayList) {
        // The argument must be a TransitionSet; any other transition fails this cast with a
        // ClassCastException.
        Transition transition = (TransitionSet) obj;
        List<View> targets = transition.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            FragmentTransitionImpl2.addTransitionTargets(targets, (View) arrayList.get(i));
        }
        // The single view is appended both to the targets and to the caller's list, so the
        // caller's list grows by one before addTargets offers it to unfiltered leaves that have no
        // targets.
        targets.add(view);
        arrayList.add(view);
        addTargets(transition, arrayList);
    }

    @Override
    public final void setEnterTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        // Casts to TransitionSet; a null argument leaves everything unchanged.
        Transition transition = (TransitionSet) obj;
        if (transition != null) {
            // The set's own targets become the new views, then replaceTargets swaps old views for
            // new ones in each child.
            transition.getTargets().clear();
            transition.getTargets().addAll(arrayList2);
            replaceTargets(transition, arrayList, arrayList2);
        }
    }

    @Override
    public final Object copyTransition(Object transition) {
        if (transition == null) {
            return null;
        }
        // Wraps the transition in a new single-member set instead of cloning it, so the result
        // contains the same transition object; null gives null.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transition);
        return transitionSet;
    }
}
