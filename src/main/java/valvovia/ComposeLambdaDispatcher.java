/*
 * Runs one of twelve three-argument lambdas chosen by kind, and each kind casts the captured
 * object and the three arguments to its own types. Kind 0 and the default kind are measure blocks
 * that measure one child under adjusted constraints and lay it out at the child's size. Kind 1
 * decides whether a track change counts. Kinds 2 to 7 emit composable text, icons, rows and
 * columns. Kind 8 adds a route argument to a URI pattern, kind 9 completes a completer and kind 10
 * updates a text selection. Arguments of the wrong type cause a ClassCastException.
 */
package valvovia;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class ComposeLambdaDispatcher implements QuantifierVisitor {
    public final int kind;
    public final Object captured;

    public ComposeLambdaDispatcher(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int kind = this.kind;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        // result starts true and only kinds 1 and 10 clear it. fallback stays 0; it acts as false
        // in the compose checks and as the height used when the default kind gets a NaN size.
        boolean result = true;
        int fallback = 0;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                {
                    SizeHolder holder = (SizeHolder) captured;
                    MeasureHost scope = (MeasureHost) first;
                    MeasurableNode measurable = (MeasurableNode) second;
                    ConstraintsValue constraints = (ConstraintsValue) third;
                    // Kind 0 reads the holder's current Dp size on every measure pass and converts
                    // it to pixels.
                    float size = ((DpValue) holder.size.getValue()).value;
                    int sizePx = scope.roundToPx(size);
                    // Builds constraints from the ranges 0..Integer.MAX_VALUE and sizePx..sizePx,
                    // then limits them by the incoming ones. A size of exactly 0 dp makes the
                    // second range's upper bound Integer.MAX_VALUE, so 0 dp gives 0..MAX_VALUE,
                    // while 48 dp at density 2 gives 96..96.
                    PlacedItem placed = measurable.measure(ConstraintsHelper.constrain(constraints.packed,
                            ConstraintsHelper.build(0, Integer.MAX_VALUE, sizePx,
                                    DpValue.areEqual(size, 0.0F) ? Integer.MAX_VALUE : sizePx)));
                    // The reported layout size is the measured child's width and height.
                    return MeasureHost.layoutWith(scope, placed.width, placed.height, new PlacementBlock(placed, 2));
                }
            case 1:
                {
                    AdsPresenter presenter = (AdsPresenter) captured;
                    TrackItem newItem = (TrackItem) first;
                    TrackItem oldItem = (TrackItem) second;
                    int reason = (Integer) third;
                    // getClass() on a null argument throws NullPointerException before any work is
                    // done.
                    newItem.getClass();
                    oldItem.getClass();
                    // Only reason 0 can yield true, and only when more than one media item is
                    // present and the two item indexes differ. A missing playback controller
                    // counts as zero items. For example, two items with indexes 3 and 4 give true,
                    // and equal indexes give false.
                    if (reason == 0) {
                        PlaybackController playback = presenter.playback;
                        if ((playback != null ? playback.getMediaItemCount() : 0) <= 1 || newItem.index == oldItem.index) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                    return result;
                }
            case 2:
                {
                    TextItem item = (TextItem) captured;
                    LayoutScope scope = (LayoutScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    // The second flag is false only when changed & 0x11 equals 16, because
                    // fallback is 0: changed 16 passes false and changed 17 passes true. If
                    // shouldCompose declines, the group is skipped.
                    if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16 ? true : fallback != 0)) {
                        // Shows item.text with every other styling argument left null or zero.
                        TextComposable.text(item.text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    TitleItem item = (TitleItem) captured;
                    LayoutScope scope = (LayoutScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16 ? true : fallback != 0)) {
                        // The label comes from item.resId and is upper-cased with Locale.ROOT, so
                        // the result does not depend on the device locale.
                        String title = LabelResolver.resolve(item.resId, composer).toUpperCase(Locale.ROOT);
                        title.getClass();
                        FontWeightHolder weight = FontWeightHolder.Default;
                        // The title is styled at 14 sp with 1.25 em letter spacing, the item's
                        // colour and the default font weight.
                        long fontSize = TextUnits.spOf(14);
                        long letterSpacing = TextUnits.emOf(1.25);
                        TextComposable.text(title, null, item.color, fontSize, weight, letterSpacing, null, null, 0L, 0, false, 0, 0, null, composer, 102260736, 0, 261802);
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    String text = (String) captured;
                    LayoutScope scope = (LayoutScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16 ? true : fallback != 0)) {
                        // Shows the captured string in the success colour with no other styling.
                        TextComposable.text(text, null, ColorTokens.colorSuccess, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    IconItem item = (IconItem) captured;
                    RowItemScope scope = (RowItemScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    // Unlike kinds 2 to 4, the second flag comes straight from the changed bits
                    // and does not involve fallback.
                    if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16)) {
                        ComposeIcons.icon(item.iconRes, item.label, 0, composer,
                                DepthComparator.padding(modifier, AdaptiveDimens.byScreen(16.0F, 24.0F, composer)));
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    TitledBlock block = (TitledBlock) captured;
                    RowItemScope scope = (RowItemScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16)) {
                        // Emits a row node by hand. The measure policy, locals, compound key and
                        // modifier are written into the node in that order, and a new node is
                        // created while inserting or the existing one is reused otherwise.
                        HostContext rowModifier = DepthComparator.padding(modifier, AdaptiveDimens.byScreen(16.0F, 24.0F, composer));
                        RowMeasurePolicy rowPolicy = ValueCache.rowPolicy(Arrangements.START, AutofillTypes.rowAlignment, composer, 0);
                        int rowKey = Long.hashCode(composer.compoundKey);
                        LocalsMap rowLocals = composer.currentLocals();
                        HostContext rowMaterialized = DepthComparator.materialize(composer, rowModifier);
                        ComposerHelpers.NODE.getClass();
                        // startNode must come before createNode or useNode, and every group opened
                        // below is matched by an endGroup so the composer's group nesting stays
                        // balanced.
                        composer.startNode();
                        boolean inserting = composer.inserting;
                        NodeFactory factory = NodeFactories.CONSTRUCTOR;
                        if (inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setPolicy = NodeSetters.SET_MEASURE_POLICY;
                        BaseEvent.update(rowPolicy, setPolicy, composer);
                        NodeSetter setLocals = NodeSetters.SET_LOCALS;
                        BaseEvent.update(rowLocals, setLocals, composer);
                        Integer keyValue = rowKey;
                        NodeSetter setKey = NodeSetters.SET_KEY;
                        BaseEvent.update(keyValue, setKey, composer);
                        BaseEvent.applyPending(composer);
                        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
                        BaseEvent.update(rowMaterialized, setModifier, composer);
                        int iconRes = block.iconRes;
                        List children = block.children;
                        // The block's icon fills the full row width and is emitted before any
                        // child entries.
                        ComposeIcons.icon(iconRes, block.label, 0, composer, LayoutScope.fillWidth(1.0F));
                        // The empty and non-empty branches open groups with different keys, so the
                        // composer tracks them as distinct structures.
                        if (!((Collection) children).isEmpty()) {
                            composer.startGroup(-842940239);
                            HostContext columnModifier = LayoutScope.fillWidth(1.0F);
                            float spacing = AdaptiveDimens.byScreen(16.0F, 28.0F, composer);
                            // The column spaces its children with a gap that
                            // AdaptiveDimens.byScreen picks from 16 and 28.
                            ColumnPolicy columnPolicy = BoxMeasure.create(new BoxPadding(spacing, true, new ConstantLambda(23)),
                                    AutofillTypes.columnAlignment, composer, 0);
                            int columnKey = Long.hashCode(composer.compoundKey);
                            LocalsMap columnLocals = composer.currentLocals();
                            HostContext columnMaterialized = DepthComparator.materialize(composer, columnModifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            BaseEvent.update(columnPolicy, setPolicy, composer);
                            BaseEvent.update(columnLocals, setLocals, composer);
                            ComposeSetters.setKey(columnKey, composer, setKey, composer);
                            BaseEvent.update(columnMaterialized, setModifier, composer);
                            composer.startGroup(-323448224);
                            // Each child's text resource is resolved to a string and shown with
                            // its detail, in list order.
                            for (TextBlock child : (List<TextBlock>) children) {
                                ComposeIcons.textBlock(BaseEvent.resolveText(child.textRes, composer), child.detail, composer, 0);
                            }
                            // Closes, in order, the loop group, the column node and the -842940239
                            // group; the row node is closed after the branch.
                            composer.endGroup(false);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(-842461661);
                            composer.endGroup(false);
                        }
                        composer.endGroup(true);
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    TitleBlock block = (TitleBlock) captured;
                    ColumnItemScope scope = (ColumnItemScope) first;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16)) {
                        String title = block.title;
                        // The title is padded with 0, 24, 0 and a bottom value that
                        // AdaptiveDimens.byScreen picks from 8 and 24.
                        float bottom = AdaptiveDimens.byScreen(8.0F, 24.0F, composer);
                        ComposeIcons.title(0, title, composer,
                                DepthComparator.paddingWithDefaults(ModifierCompanion.INSTANCE, 0.0F, 24.0F, 0.0F, bottom, 5));
                    } else {
                        composer.skipGroup();
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    UriPatternBuilder builder = (UriPatternBuilder) captured;
                    int index = (Integer) first;
                    String name = (String) second;
                    NavTypeBase navType = (NavTypeBase) third;
                    name.getClass();
                    navType.getClass();
                    // An argument goes into the path unless its nav type is a QueryNavType or the
                    // serializer's descriptor marks that index optional; either condition makes it
                    // a query parameter.
                    int ordinal = (!(navType instanceof QueryNavType)
                            && !((DescribedSerializer) builder.serializer).getDescriptor().isOptionalAt(index) ? UriComponent.PATH
                            : UriComponent.QUERY).ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            // Only PATH and QUERY are expected here, and any other ordinal ends in
                            // Unreachable.fail.
                            Unreachable.fail();
                            return null;
                        }
                        // A query argument is added as a parameter whose value is the placeholder
                        // {name}.
                        builder.addParam(name, "{" + name + "}");
                    } else {
                        // A path argument is appended after a '/' as the placeholder that
                        // TextJoiner.wrap builds from '{', the name and '}'.
                        String placeholder = TextJoiner.wrap('}', "{", name);
                        builder.path = new StringBuilder((String) builder.path).append('/').append(placeholder).toString();
                    }
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Completer completer = (Completer) captured;
                    Throwable error = (Throwable) first;
                    Unit unit = (Unit) second;
                    CoroutineContext context = (CoroutineContext) third;
                    // The error, unit and context arguments are ignored, and every call completes
                    // the completer.
                    completer.complete();
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    SelectionState state = (SelectionState) captured;
                    int start = (Integer) first;
                    int end = (Integer) second;
                    boolean untransformed = (Boolean) third;
                    // untransformed decides which text layout result the range is checked against
                    // and later applied to.
                    LayoutResultProxy proxy = state.layoutProxy;
                    TextSnapshot snapshot;
                    if (untransformed) {
                        snapshot = proxy.untransformed.result();
                    } else {
                        snapshot = proxy.transformedResult();
                    }
                    long selection = snapshot.selection;
                    // Returns false when the state is not editable or either end lies outside
                    // 0..text length. Reversed ranges pass because min and max are used: with text
                    // length 5, (4, 2) passes and (0, 6) fails.
                    if (state.editable && Math.min(start, end) >= 0 && Math.max(start, end) <= snapshot.text.length()) {
                        int empty = SelectionConstants.EMPTY;
                        // selection packs start in the upper and end in the lower 32 bits
                        if (start != (int) (selection >> 32) || end != (int) (0xffffffffL & selection)) {
                            long range = LayoutUpdater.packRange(start, end);
                            // A non-empty range on the transformed text switches to Selection
                            // mode; a collapsed range, or any untransformed request, sets None.
                            if (!untransformed && start != end) {
                                state.modeState.setMode(SelectionMode.Selection);
                            } else {
                                state.modeState.setMode(SelectionMode.None);
                            }
                            LayoutResultProxy currentProxy = state.layoutProxy;
                            if (untransformed) {
                                currentProxy.selectUntransformed(range);
                            } else {
                                currentProxy.selectTransformed(range);
                            }
                        }
                    } else {
                        result = false;
                    }
                    return result;
                }
            default:
                {
                    Function0 sizeProvider = (Function0) captured;
                    MeasureHost scope = (MeasureHost) first;
                    MeasurableNode measurable = (MeasurableNode) second;
                    ConstraintsValue constraints = (ConstraintsValue) third;
                    // The provider is read on every measure pass. A NaN size falls back to a
                    // height of 0, and the height is then clamped to the incoming constraints.
                    float size = ((DpValue) sizeProvider.invoke()).value;
                    long packed = constraints.packed;
                    int height = ConstraintsHelper.clampHeight(!DpValue.areEqual(size, Float.NaN) ? scope.roundToPx(size) : fallback, packed);
                    PlacedItem placed = measurable.measure(ConstraintsValue.copy(0, constraints.packed, 0, height, 0, 11));
                    return MeasureHost.layoutWith(scope, placed.width, placed.height, new PlacementBlock(placed, 11));
                }
        }
    }
}
