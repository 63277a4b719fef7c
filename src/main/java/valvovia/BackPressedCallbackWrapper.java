/*
 * Routes back-gesture callbacks to one of several targets, chosen by an int type fixed at
 * construction: 0 drives a PlayerDelegate, 1 a ChannelsFragment, 2 an ActionBar2 back stack, 3 a
 * ScreenContext, and any other type a Function1. Each of the four handlers switches on type, casts
 * target to match and returns, so type and target must agree or the cast fails. Only
 * handleOnBackPressed handles every type; started, progressed and cancelled events for types other
 * than 0 and 2 go to the superclass. On the ActionBar2 path, progress and press act on
 * actionBar2.topRecord when it is set, and press otherwise pops the back stack or disables the
 * dispatcher.
 */
package valvovia;

import androidx.fragment.app.Fragment;

import com.zenrorio.phoenix.ui.screen.channels.ChannelsFragment;
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BackPressedCallbackWrapper extends BackPressedCallback
{

    /**
     * Selects the handler branch; the Function1 constructor uses 4, and on press any value outside
     * 0 to 3 reaches the Function1 branch.
     */
    public final int type;
    /**
     * Cast in each handler according to type: PlayerDelegate, ChannelsFragment, ActionBar2,
     * ScreenContext or Function1.
     */
    public final Object target;


    /**
     * Callbacks built this way start with false passed to the superclass, where the enabled state
     * is kept.
     */
    public BackPressedCallbackWrapper(Object target, int type)
    {
        super(false);
        this.type = type;
        this.target = target;
    }


    /**
     * Wraps a Function1 as type 4, so each press invokes it with this wrapper; the boolean goes to
     * the same superclass constructor the other constructor calls with false.
     */
    public BackPressedCallbackWrapper(Function1 function1, final boolean onBackPressedDispatcher)
    {
        super(onBackPressedDispatcher);
        this.type = 4;
        this.target = function1;
    }


    @Override
    public void handleOnBackCancelled()
    {
        int type = this.type;
        Object target = this.target;
        switch (type)
        {
            // The player delegate gets each gesture stage through its own method: cancel maps to
            // onStartup, press to reset, progress to onEvent and start to onAttach.
            case 0:
                ((PlayerDelegate) target).onStartup();
                return;
            // ActionBar2 cancel only delegates to cancelBackTransition; topRecord is not touched
            // here.
            case 2:
            {
                ActionBar2 actionBar2 = (ActionBar2) target;
                if (ActionBar2.isLoggable(3))
                {
                    Objects.toString(actionBar2);
                }
                actionBar2.cancelBackTransition();
                return;
            }
            default:
                super.handleOnBackCancelled();
        }
    }


    @Override
    public final void handleOnBackPressed()
    {
        int i = this.type;
        Object obj = this.target;
        switch (i)
        {
            case 0:
                ((PlayerDelegate) obj).reset();
                return;
            // Acts only when the view model's state is a ChannelsState carrying a navigation
            // event: the hosting MainActivity selects that menu item, then the view model receives
            // BACK; otherwise the press is consumed with no effect.
            case 1:
            {
                ChannelsFragment.Companion.getClass();

                ChannelsFragment channelsFragment = (ChannelsFragment) obj;
                Object value = channelsFragment.getViewModel().state.getValue();
                ChannelsState channelsState2 = value instanceof ChannelsState ? (ChannelsState) value : null;
                MainNavigationEvent mainNavigationEvent = channelsState2 != null ? channelsState2.navigationEvent : null;

                Objects.toString(mainNavigationEvent);

                if (mainNavigationEvent != null)
                {
                    MainActivity mainActivity = (MainActivity) channelsFragment.L();
                    mainActivity.selectMenuItem(mainNavigationEvent);

                    channelsFragment.getViewModel().onAction(ChannelsAction.BACK);
                }
                return;
            }
            case 2:
            {
                ActionBar2 actionBar2 = (ActionBar2) obj;
                if (ActionBar2.isLoggable(3))
                {
                    Objects.toString(actionBar2);
                }
                BackPressedCallback backPressedCallback = actionBar2.fallbackCallback;
                final ArrayList listeners = actionBar2.listeners;
                // popping brackets popInternal(true) and is reset right after, so it is false
                // again for the rest of this branch.
                actionBar2.popping = true;

                actionBar2.popInternal(true);

                actionBar2.popping = false;

                // With a top record present, the press completes it: listeners hear about each of
                // its fragments, its operations are prepared and committed, fragments whose H is
                // null are moved to their state, then topRecord is cleared and the back stack
                // refreshed.
                if (actionBar2.topRecord != null)
                {
                    if (!listeners.isEmpty())
                    {
                        // The LinkedHashSet drops duplicate fragments while keeping
                        // collectFragments' order, so each listener sees each fragment once.
                        final LinkedHashSet frags = new LinkedHashSet(
                            ActionBar2.collectFragments(actionBar2.topRecord));
                        for (Object lis : listeners)
                        {
                            for (Object fra : frags)
                            {
                                ((FragmentTransitionListener) lis).onTransition((Fragment) fra, true);
                            }
                        }
                    }

                    for (FragmentRecord fragmentRecord
                        : (ArrayList<FragmentRecord>) actionBar2.topRecord.records)
                    {
                        Fragment fragment = fragmentRecord.fragment;
                        if (fragment != null)
                        {
                            fragment.n = false;
                        }
                    }

                    // Operations come from the top record alone (range 0 to 1 of a one-item list);
                    // each one is prepared and then committed on its own items list.
                    for (TransitionOperation2 operation2
                        : (HashSet<TransitionOperation2>) actionBar2.collectOperations(
                            new ArrayList<>(Collections.singletonList(actionBar2.topRecord)), 0, 1))
                    {
                        ArrayList<OperationItem> items = operation2.operations;
                        operation2.prepare(items);
                        operation2.commit(items);
                    }

                    for (FragmentRecord fragmentRecord : (ArrayList<FragmentRecord>) actionBar2.topRecord.records)
                    {
                        Fragment fragment = fragmentRecord.fragment;
                        if (fragment != null)
                        {
                            if (fragment.H == null)
                            {
                                (actionBar2.getFragmentState(fragment)).moveToState();
                            }
                        }
                    }
                    actionBar2.topRecord = null;
                    actionBar2.updateBackStack();

                    if (ActionBar2.isLoggable(3))
                    {
                        backPressedCallback.isEnabled();
                        actionBar2.toString();
                    }
                }
                else if (backPressedCallback.isEnabled())
                {
                    actionBar2.popBackStack();
                }
                else
                {
                    actionBar2.dispatcher.disable();
                }
                return;
            }
            case 3:
            {
                Object obj2 = this.target;
                ((ScreenContext) obj2).close();
                return;
            }
            default:
                ((Function1) obj).invoke(this);
                return;
        }
    }


    @Override
    public void handleOnBackProgressed(BackGestureEvent backEvent)
    {
        int type = this.type;
        Object target = this.target;
        switch (type)
        {
            case 0:
                ((PlayerDelegate) target).onEvent(backEvent);
                return;
            case 2:
            {
                ActionBar2 actionBar2 = (ActionBar2) target;
                if (ActionBar2.isLoggable(2))
                {
                    Objects.toString(actionBar2);
                }
                // Progress events are ignored while no top record exists.
                if (actionBar2.topRecord != null)
                {
                    HashSet<TransitionOperation2> backProgressSet = (HashSet<TransitionOperation2>) actionBar2.collectOperations(
                        new ArrayList<>(Collections.singletonList(actionBar2.topRecord)), 0, 1);
                    for (TransitionOperation2 operation2 : backProgressSet)
                    {
                        operation2.getClass();
                        backEvent.getClass();
                        ArrayList<OperationItem> items = operation2.operations;
                        ArrayList<OperationStep> result = new ArrayList<>();
                        for (OperationItem item : items)
                        {
                            // Gathers the steps of every item of this operation into one result
                            // list, item by item.
                            CollectionHelpers.addAll(item.items, result);
                        }
                        // Each step is then applied with the gesture event and the operation's
                        // group, by index over the list that toList returns.
                        List map = kotlin.collections.CollectionsKt.toList((Iterable) CollectionsKt.v0(result));
                        for (int i = 0, size = ((Collection) map).size(); i < size; ++i)
                        {
                            ((OperationStep) map.get(i)).apply(backEvent, operation2.group);
                        }
                    }

                    for (FragmentTransitionListener listener : (ArrayList<FragmentTransitionListener>) actionBar2.listeners)
                    {
                        listener.getClass();
                    }
                }
                return;
            }
            default:
                super.handleOnBackProgressed(backEvent);
        }
    }


    @Override
    public void handleOnBackStarted(BackGestureEvent backEvent)
    {
        int type = this.type;
        Object target = this.target;
        switch (type)
        {
            case 0:
                ((PlayerDelegate) target).onAttach();
                return;
            // Type 2 runs prepareBackStart first, then starts a BackTransitionAction bound to the
            // same ActionBar2.
            case 2:
            {
                ActionBar2 actionBar2 = (ActionBar2) target;
                if (ActionBar2.isLoggable(3))
                {
                    Objects.toString(actionBar2);
                }
                actionBar2.prepareBackStart();
                actionBar2.startTransition(new BackTransitionAction(actionBar2), false);
                return;
            }
            default:
                super.handleOnBackStarted(backEvent);
        }
    }
}
