/*
 * Packs many unrelated small actions into one Function0: the int type given at construction picks
 * a branch in invoke, which casts receiver and argument to the classes that branch expects and
 * acts on them. Types 0 to 28 each have their own case and any other value runs the default
 * branch. Branches either build and return a value (a dialog fragment, a Boolean, a list, a
 * descriptor, a result object) or mutate or notify the receiver and return Unit.INSTANCE. Nothing
 * carries over between calls beyond the three final fields, so a mismatched type and object pair
 * fails only when invoke runs, with a ClassCastException.
 */
package valvovia;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;

import com.zenrorio.phoenix.core.model.api.esb.FaqBlock;
import com.zenrorio.phoenix.core.model.api.esb.FaqCategory;
import com.zenrorio.phoenix.ui.screen.profile.support.faq.FaqQuestionFragment;
import com.zenrorio.phoenix.ui.screen.profile.support.faq.category.FaqCategoryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements Function0 {
    /**
     * Branch selector; it must match the classes of receiver and argument, since each case casts
     * both without checking.
     */
    public final int type;
    /**
     * Object the chosen branch works on or mutates; its expected class differs per case.
     */
    public final Object receiver;
    /**
     * Second input of the branch, such as a callback, key or listener; some cases invoke it as a
     * Function0 first.
     */
    public final Object argument;

    public ActionDispatcher(int i, Object obj, Object obj2) {
        this.type = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        Object obj = null;
        switch (i) {
            // Builds a new ActionDialogFragment whose argument bundle copies the config fields
            // plus the cancellation callback name taken from argument; the neutral button text is
            // always stored as null.
            case 0: {
                ActionDialogConfig actionDialogConfig = (ActionDialogConfig) this.receiver;
                String cancellationCallback = (String) this.argument;
                int i2 = ActionDialogFragment.INITIAL_INDEX;
                int i3 = actionDialogConfig.dialogId;
                String str = (String) actionDialogConfig.title;
                String str2 = (String) actionDialogConfig.message;
                String str3 = (String) actionDialogConfig.positiveText;
                String str4 = (String) actionDialogConfig.negativeText;
                boolean z2 = actionDialogConfig.cancelable;
                boolean z3 = actionDialogConfig.autoDismiss;
                Number number = (Integer) actionDialogConfig.negativeButtonColor;
                ActionDialogFragment actionDialogFragment = new ActionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("dialog-id", i3);
                bundle.putString("action-title", str);
                bundle.putString("action-message", str2);
                bundle.putString("action-positive", str3);
                bundle.putString("action-negative", str4);
                bundle.putString("action-neutral", null);
                bundle.putBoolean("action-cancelable", z2);
                bundle.putString("key_cancellation_callback", cancellationCallback);
                bundle.putBoolean("action-auto-dismiss", z3);
                // The negative button colour key is written only when the config has a colour, so
                // readers of the bundle must handle its absence.
                if (number != null) {
                    bundle.putInt("negative_color_button", number.intValue());
                }
                actionDialogFragment.Q(bundle);
                return actionDialogFragment;
            }
            case 1:
                // Delegates entirely to ViewId.onKeyEvent and returns whatever it produces.
                return ViewId.onKeyEvent((ViewId) this.receiver, (KeyEvent) this.argument);
            // Each delta is the range's current value minus the last recorded one, or 0 when
            // either the range or the last value is null. For example lastHorizontal 10 and a
            // range now at 25 give deltaX 15, so the refresh below runs; on a first observation
            // the last values are null, so nothing is refreshed but the values are still recorded.
            case 2: {
                ScrollObservation scrollObservation = (ScrollObservation) this.receiver;
                ScrollHost scrollHost = (ScrollHost) this.argument;
                ScrollRange horizontalRange = scrollObservation.horizontalRange;
                ScrollRange verticalRange = scrollObservation.verticalRange;
                Float lastHorizontal = scrollObservation.lastHorizontal;
                Float lastVertical = scrollObservation.lastVertical;
                float deltaX = horizontalRange != null && lastHorizontal != null ? ((Number) horizontalRange.value.invoke()).floatValue() - lastHorizontal.floatValue() : 0.0F;
                float deltaY = verticalRange != null && lastVertical != null ? ((Number) verticalRange.value.invoke()).floatValue() - lastVertical.floatValue() : 0.0F;
                // Only real movement triggers the refresh: focused and hovered node info are
                // rebuilt from the current nodes, then the view is invalidated.
                if (deltaX != 0.0F || deltaY != 0.0F) {
                    int viewId = scrollHost.toVirtualViewId(scrollObservation.nodeId);
                    SemanticsEntry focusedEntry = (SemanticsEntry) scrollHost.currentNodes().get(scrollHost.focusedViewId);
                    if (focusedEntry != null) {
                        // An IllegalStateException while rebuilding the focused info is swallowed
                        // so the hovered refresh and the invalidation still happen.
                        try {
                            NodeInfoTarget focusedInfo = scrollHost.focusedInfo;
                            if (focusedInfo != null) {
                                focusedInfo.update(scrollHost.createNodeInfo(focusedEntry));
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }
                    SemanticsEntry hoveredEntry = (SemanticsEntry) scrollHost.currentNodes().get(scrollHost.hoveredViewId);
                    if (hoveredEntry != null) {
                        try {
                            NodeInfoTarget hoveredInfo = scrollHost.hoveredInfo;
                            if (hoveredInfo != null) {
                                hoveredInfo.update(scrollHost.createNodeInfo(hoveredEntry));
                            }
                        } catch (IllegalStateException ignored) {
                        }
                    }
                    scrollHost.view.invalidate();
                    SemanticsEntry scrolledEntry = (SemanticsEntry) scrollHost.currentNodes().get(viewId);
                    // The ranges are recorded for the scrolled node and the subtree change is
                    // reported only when that node and its layout element exist; otherwise neither
                    // happens.
                    if (scrolledEntry != null) {
                        NodeSnapshot node = scrolledEntry.node;
                        if (node != null) {
                            LayoutElement layoutElement = node.layoutElement;
                            if (layoutElement != null) {
                                if (horizontalRange != null) {
                                    scrollHost.horizontalRanges.put(viewId, horizontalRange);
                                }
                                if (verticalRange != null) {
                                    scrollHost.verticalRanges.put(viewId, verticalRange);
                                }
                                scrollHost.onSubtreeChanged(layoutElement);
                            }
                        }
                    }
                }
                // The last values are updated on every call, even when the delta was zero, so the
                // next call measures from this observation; value is invoked again here rather
                // than reusing the earlier reading.
                if (horizontalRange != null) {
                    scrollObservation.lastHorizontal = (Float) horizontalRange.value.invoke();
                }
                if (verticalRange != null) {
                    scrollObservation.lastVertical = (Float) verticalRange.value.invoke();
                }
                return Unit.INSTANCE;
            }
            // Invokes the argument function and stores its result in the ref.
            case 3:
                ((ObjectRef) this.receiver).value = ((Function0) this.argument).invoke();
                return Unit.INSTANCE;
            // Hands the argument to the runner and returns Unit.
            case 4:
                ((RequestRunner) this.receiver).accept(this.argument);
                return Unit.INSTANCE;
            // Replaces any callback the holder had before.
            case 5:
                ((CallbackHolder) this.receiver).callback = (Function0) this.argument;
                return Unit.INSTANCE;
            // Recomputes the cached measurement from the surface's draw state, its layout
            // direction and the surface itself, overwriting the previous result.
            case 6: {
                CachedPainterNode cachedPainterNode = (CachedPainterNode) this.receiver;
                DrawSurface drawSurface = (DrawSurface) this.argument;
                cachedPainterNode.cachedResult = cachedPainterNode.measurer.measure(drawSurface.drawScope.getState(), drawSurface.getLayoutDirection(), drawSurface);
                return Unit.INSTANCE;
            }
            case 7: {
                Fragment baseMainFragment = (BaseMainFragment) this.receiver;
                HomePagePromotion homePagePromotion = (HomePagePromotion) this.argument;
                PropertyRef[] viewBindingDelegates = BaseMainFragment.viewBindingDelegates;
                baseMainFragment.getClass();
                // The promotion dialog opens only when the promotion has a non-empty alternate
                // image URL or description; with both empty the call does nothing.
                if (homePagePromotion.anotherImageUrl.length() > 0 || homePagePromotion.description.length() > 0) {
                    DialogCompanion companion = PromotionDetailDialog.Companion;
                    HostScreen hostScreen = baseMainFragment.d();
                    // getClass() throws NullPointerException when hostScreen is null, so show
                    // never receives a null host.
                    hostScreen.getClass();
                    DialogCompanion.show(companion, hostScreen, homePagePromotion);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                ConfigHolder5 configHolder5 = (ConfigHolder5) this.receiver;
                ConfigBinding configBinding = (ConfigBinding) this.argument;
                AnimationController controller = configHolder5.controller;
                controller.getClass();
                // Removal and the emptiness check run together under the controller lock. The
                // controller closes only when this call removed the binding and left none: with
                // bindings a and b, removing a keeps it open, removing b then closes it, and
                // removing b again does nothing.
                synchronized (controller.lock) {
                    if (controller.bindings.remove(configBinding) && controller.bindings.isEmpty()) {
                        controller.close();
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Fragment baseEntityFragment = (BaseEntityFragment) this.receiver;
                HomePagePromotion homePagePromotion2 = (HomePagePromotion) this.argument;
                // Same rule as case 7, for an entity fragment: with both fields empty no dialog is
                // shown.
                if (homePagePromotion2.anotherImageUrl.length() > 0 || homePagePromotion2.description.length() > 0) {
                    DialogCompanion companion2 = PromotionDetailDialog.Companion;
                    HostScreen hostScreen2 = baseEntityFragment.d();
                    hostScreen2.getClass();
                    DialogCompanion.show(companion2, hostScreen2, homePagePromotion2);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                ToggleHolder toggleHolder = (ToggleHolder) this.receiver;
                // True only when the animated flag and the holder's enabled state are both true;
                // the holder is read as a ToggleState.
                return Boolean.valueOf(((Boolean) ((AnimatedFlag) this.argument).getValue()).booleanValue() && ((Boolean) ((ToggleState) toggleHolder).enabled.getValue()).booleanValue());
            }
            case 11: {
                Function0 function0 = (Function0) this.receiver;
                CoordinatorNode coordinatorNode = (CoordinatorNode) this.argument;
                // A non-null value from the receiver function wins; the assignment inside the test
                // stores it in obj before it is returned.
                if (function0 != null && (obj = (ImmutableValue) function0.invoke()) != null) {
                    return obj;
                }
                // When the function is null or gives null, only a coordinator in lookahead state
                // yields a value, its pointer position passed through AppUtils3.scaleFloatPair and
                // packed with 0L; otherwise obj stays null and null is returned.
                CoordinatorNode coordinatorNode2 = !coordinatorNode.getLookaheadState().isLookahead ? null : coordinatorNode;
                if (coordinatorNode2 != null) {
                    obj = BaseEvent.pack(0L, AppUtils3.scaleFloatPair(coordinatorNode2.pointerPosition));
                }
                return obj;
            }
            case 12: {
                EventDispatcher eventDispatcher = (EventDispatcher) this.receiver;
                ChangeNotice notice = (ChangeNotice) this.argument;
                // Forwards the notice unchanged to the dispatcher's callback.
                eventDispatcher.callback.invoke(notice);
                return Unit.INSTANCE;
            }
            case 13: {
                SyncTask syncTask = (SyncTask) this.receiver;
                UUID uuid = (UUID) this.argument;
                TaskStore taskStore = syncTask.taskStore;
                taskStore.getClass();
                // Queues a DispatchRunnable of type 12 for this task and UUID on the task store,
                // then broadcasts through the same store once the queueing call returns.
                DispatchRunnable dispatchRunnable = new DispatchRunnable(12, syncTask, uuid);
                taskStore.doAsync(new WrappedTask(dispatchRunnable, 4));
                Broadcaster.broadcast(syncTask.broadcastSource, syncTask.taskStore, syncTask.broadcastTarget);
                return Unit.INSTANCE;
            }
            case 14: {
                FeedRowViewHolder feedViewHolder2 = (FeedRowViewHolder) this.receiver;
                CategoryItem2 categoryItem2 = (CategoryItem2) this.argument;
                // Forwards the clicked item to the holder's click callback.
                feedViewHolder2.onItemClick.invoke(categoryItem2);
                return Unit.INSTANCE;
            }
            case 15: {
                ThrottledAction throttledAction = (ThrottledAction) this.receiver;
                Function0 action = (Function0) this.argument;
                // elapsedRealtime keeps counting through deep sleep and ignores wall-clock
                // changes. The gap must exceed 1000 ms: with last time 5000, a call at 5800 or
                // 6000 is dropped and leaves the last time unchanged, while a call at 6001 runs
                // the action and stores 6001.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (elapsedRealtime - throttledAction.getLastTime() > 1000L) {
                    throttledAction.setLastTime(elapsedRealtime);
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                ClassHolder classHolder = (ClassHolder) this.receiver;
                TypeKey typeKey = (TypeKey) this.argument;
                // Returns a one-element list holding the class holder and type key as a pair.
                return kotlin.collections.CollectionsKt.listOf(new Pair<>(classHolder, typeKey));
            }
            // Groups are scanned in order; a group's node, or the item inside a PositionedItem
            // node, is compared with the key by identity, and only if that misses are the group's
            // slots checked the same way. The first hit wins.
            case 17: {
                ScopeLookup scopeLookup = (ScopeLookup) this.receiver;
                Object key = this.argument;
                CompositionState composition = scopeLookup.composition;
                SlotStore slotStore = composition.slotStore;
                SlotCursor openReader = slotStore.openReader();
                SlotLocation location = null;
                try {
                    search:
                    for (int group = 0; group < slotStore.groupCount; group++) {
                        if (openReader.isNode(group)) {
                            Object groupNode = openReader.getGroupNode(group);
                            PositionedItem positionedItem = groupNode instanceof PositionedItem ? (PositionedItem) groupNode : null;
                            if (groupNode == key || (positionedItem != null ? positionedItem.item : null) == key) {
                                location = new SlotLocation(group, null);
                                // An unlabelled break leaves the group loop because the if is not
                                // a loop; the slot stays null since the match was the group node
                                // itself.
                                break;
                            }
                        }
                        int[] groups = openReader.groups;
                        int slotIndex = SlotIndexes.slotIndex(group, groups);
                        int next = group + 1;
                        // Each group takes five ints in groups, and the fifth int of the next
                        // group's record is used as where its slots begin; the last group ends at
                        // slotsSize. For example a group starting at slot 10 whose successor
                        // starts at 14 has 4 slots.
                        int slotsSize = (next < openReader.groupCount ? groups[next * 5 + 4] : openReader.slotsSize) - slotIndex;
                        for (int slot = 0; slot < slotsSize; slot++) {
                            Object slotValue = openReader.getSlot(group, slot);
                            PositionedItem slotItem = slotValue instanceof PositionedItem ? (PositionedItem) slotValue : null;
                            if (slotValue == key || (slotItem != null ? slotItem.item : null) == key) {
                                location = new SlotLocation(group, slot);
                                break search;
                            }
                        }
                    }
                } finally {
                    // The reader is closed in finally, so it is released even when a lookup
                    // throws.
                    openReader.close();
                }
                List list;
                // A found location is read again with a fresh reader to collect its items, and the
                // composition's pending items are appended; no match gives an empty list. Either
                // way the current state is returned alongside.
                if (location != null) {
                    int foundGroup = location.group;
                    Integer foundSlot = location.slot;
                    SlotCursor itemsReader = slotStore.openReader();
                    ArrayList items;
                    try {
                        items = BaseEvent.collectItems(itemsReader, foundGroup, foundSlot);
                    } finally {
                        itemsReader.close();
                    }
                    list = kotlin.collections.CollectionsKt.plus(items, (Iterable) composition.getPendingItems());
                } else {
                    list = CollectionsKt.emptyList();
                }
                return new ItemsResult(list, composition.currentState);
            }
            case 18:
                ((ExoPlayer) this.receiver).removeListener((PlayerListener) this.argument);
                return Unit.INSTANCE;
            case 19: {
                // Invokes the argument to get the time input, asks the locator for its duration
                // and wraps the value TimeUtils.toMillis gives.
                long duration = TimeUtils.toMillis(((ServiceLocator) this.receiver).getDuration((TimeInput) ((Function0) this.argument).invoke()));
                return new DurationValue(duration);
            }
            case 20: {
                ValueCallbackHolder valueCallbackHolder = (ValueCallbackHolder) this.receiver;
                Payload payload = (Payload) this.argument;
                // Forwards the payload to the holder's callback.
                valueCallbackHolder.callback.invoke(payload);
                return Unit.INSTANCE;
            }
            // Removes the entry, passing false as the second argument.
            case 21:
                ((NavigationController) this.receiver).removeEntry((NavigationEntry) this.argument, false);
                return Unit.INSTANCE;
            case 22:
                ((DrawerLayout) this.receiver).o((DrawerCallback) this.argument);
                return Unit.INSTANCE;
            case 23: {
                EnumDescriptorHolder enumDescriptorHolder = (EnumDescriptorHolder) this.receiver;
                String name = (String) this.argument;
                // An existing descriptor is returned as is; otherwise a new one is built, named by
                // argument, with one element per enum value in array order, each added with false.
                // The new descriptor is not stored in the holder, so it is rebuilt on every call
                // while the field stays null.
                GeneratedDescriptor descriptor = (EnumDescriptor) enumDescriptorHolder.descriptor;
                if (descriptor == null) {
                    Enum[] values = (Enum[]) enumDescriptorHolder.values;
                    descriptor = new EnumDescriptor(name, values.length);
                    for (Enum value : values) {
                        descriptor.addElement(value.name(), false);
                    }
                }
                return descriptor;
            }
            case 24:
                ((ExoPlayer) this.receiver).removeListener((PlayerTimelineListener) this.argument);
                return Unit.INSTANCE;
            case 25:
                ((ExoPlayer) this.receiver).removeListener((PlayerEventListener) this.argument);
                return Unit.INSTANCE;
            // Navigates from the category screen with an action carrying the chosen category.
            case 26: {
                FaqCategoryFragment faqCategoryFragment = (FaqCategoryFragment) this.receiver;
                FaqCategory category = (FaqCategory) this.argument;
                PropertyRef[] bindingProperties = FaqCategoryFragment.bindingProperties;
                FragmentNavigator.navigate(faqCategoryFragment, new OpenFaqCategory(category));
                return Unit.INSTANCE;
            }
            // Navigates from the question screen with an action carrying the chosen block.
            case 27: {
                FaqQuestionFragment faqQuestionFragment = (FaqQuestionFragment) this.receiver;
                FaqBlock faqBlock = (FaqBlock) this.argument;
                PropertyRef[] bindingProperties = FaqQuestionFragment.bindingProperties;
                FragmentNavigator.navigate(faqQuestionFragment, new OpenFaqQuestion(faqBlock));
                return Unit.INSTANCE;
            }
            // Parses the raw config with ParseOptions.DEFAULT and stores the result in the ref.
            case 28:
                ((ObjectRef) this.receiver).value = ConfigParser.parse((RawConfig) this.argument, ParseOptions.DEFAULT);
                return Unit.INSTANCE;
            // Any type outside 0 to 28 lands here and loads the config source into the ref.
            default:
                ((ObjectRef) this.receiver).value = ((ConfigSource2) this.argument).load();
                return Unit.INSTANCE;
        }
    }
}
