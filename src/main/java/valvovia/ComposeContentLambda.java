/*
 * Packs many unrelated two-argument callbacks into one Function2 class: kind, fixed at
 * construction, picks the branch of invoke, and first and second carry the values that branch
 * captured. Most branches are composable bodies that get the composer as obj and change flags as
 * obj2 and return Unit; others handle list items, entered codes, slot removal, drawing or
 * scrolling, and cases 15 and 20 are subcompose measure policies returning a layout result. Case
 * 20 builds a kind-21 instance for its pager content. Each branch casts its values unchecked, so a
 * kind paired with the wrong captured types fails with ClassCastException during invoke.
 */
package valvovia;

import android.content.Context;
import android.os.Trace;

import com.zenrorio.network.payment.PaymentMethod;
import com.zenrorio.phoenix.ui.screen.profile.authviacode.AuthViaCodeFragment;
import com.zenrorio.phoenix.views.ParentControlPinCodeView;
import com.zenrorio.phoenix.views.SmsCodeEditText;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import nsk.ads.sdk.library.networking.SuspendBlock;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ComposeContentLambda implements Function2 {
    /**
     * Values 0 to 28 have their own case; any other value, negatives included, runs the default
     * payment-row branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order is kind, first, second; the four-argument constructor below takes kind last.
     */
    public ComposeContentLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        // Compared by identity with rememberedValue results to decide when a remembered object
        // must be created and stored.
        EmptyMarker empty = ComposerConstants.EMPTY;
        PlaceableNode placeable = null;
        // Stays null until set; case 20 stores the top bar placeable in it.
        Object result = null;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0: {
                BankCardPaymentMethod method = (BankCardPaymentMethod) first;
                PaymentIconStyle style = (PaymentIconStyle) second;
                long textColor = style.textColor;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                // shouldExecute gets bit 0 of flags and whether the low two bits differ from 2;
                // e.g. flags 1 gives (1, true), flags 2 gives (0, false). When it returns false
                // the body is skipped with skipToGroupEnd, a pattern repeated in every case that
                // reads flags.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    String imageUrl = method.imageUrl;
                    String title = method.title;
                    // Without an image URL only the title is drawn in textColor, a null title
                    // becoming an empty string; with one the logo is loaded asynchronously.
                    if (imageUrl != null) {
                        composer.startGroup(-1543780271);
                        String model = method.imageUrl;
                        ImageTransform transform = AsyncPainter.DEFAULT_TRANSFORM;
                        ContentScaleHost contentScale = ContentScales.defaultScale;
                        // Context and image loader come from composition locals, so the painter
                        // input follows whatever the surrounding composition provides.
                        ContextHolder context = ImageContexts.fromContext((Context) composer.consume(AndroidLocals.localContext));
                        ImageLoaderHandle imageLoader = (ImageLoaderHandle) composer.consume(ImageLoaderLocals.localImageLoader);
                        composer.startGroup(-1242991349);
                        // The finally ends the trace section even when building or validating the
                        // request throws.
                        Trace.beginSection("rememberAsyncImagePainter");
                        AsyncPainter painter;
                        try {
                            ImageRequestSpec request = ImagePainterSupport.requestOf(model, composer);
                            ImagePainterSupport.validateRequest(request);
                            AsyncImageInput input = new AsyncImageInput(context, request, imageLoader);
                            // Two remembered slots are read in fixed order, painter first and
                            // coroutine scope second, and each is created only when its slot still
                            // holds the empty marker.
                            Object remembered = composer.rememberedValue();
                            if (remembered == empty) {
                                // The painter is created once from the first input; later
                                // compositions keep it and pass the new input to updateInput
                                // below.
                                remembered = new AsyncPainter(input);
                                composer.updateRememberedValue(remembered);
                            }
                            painter = (AsyncPainter) remembered;
                            Object rememberedScope = composer.rememberedValue();
                            if (rememberedScope == empty) {
                                rememberedScope = Effects.createCompositionScope(EmptyCoroutineContext.INSTANCE, composer);
                                composer.updateRememberedValue(rememberedScope);
                            }
                            // Scope, transform, callback, scale and filter quality are reassigned
                            // on every pass, before updateInput receives the input.
                            painter.scope = (CompositionScope) rememberedScope;
                            painter.transform = transform;
                            painter.onState = null;
                            painter.contentScale = contentScale;
                            painter.filterQuality = 1;
                            painter.previewHandler = ImagePainterSupport.previewHandler(composer);
                            painter.updateInput(input);
                            composer.endGroup(false);
                        } finally {
                            Trace.endSection();
                        }
                        // Collecting the painter state as composition state makes a status change
                        // recompose this body and choose one of the three branches below.
                        PainterStatus status = (PainterStatus) StateCollect.collectAsState(painter.state, composer).getValue();
                        // A failed load falls back to the title text, the same output as a missing
                        // URL.
                        if (status instanceof ErrorStatus) {
                            composer.startGroup(642944205);
                            CommonUtils.titleText(title == null ? "" : title, textColor, composer, 0);
                            composer.endGroup(false);
                        } else if (status instanceof SuccessStatus) {
                            composer.startGroup(642950676);
                            // Only a successful load draws the image, with width and height both
                            // taken from style.iconSize.
                            long iconSize = style.iconSize;
                            FillModifier fill = SizeModifiers.fillWidth;
                            ImageComposables.image(painter, SizeModifiers.size(modifier, DpSizes.width(iconSize), DpSizes.height(iconSize)), null, null, 0.0F, composer, 48, 120);
                            composer.endGroup(false);
                        } else {
                            // Any other status emits an empty group, so nothing is drawn for it.
                            composer.startGroup(-1543161170);
                            composer.endGroup(false);
                        }
                        // Closes the outer group opened for the URL branch.
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-1543074153);
                        CommonUtils.titleText(title == null ? "" : title, textColor, composer, 0);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ItemFilter filter = (ItemFilter) first;
                ItemAdapter adapter = (ItemAdapter) second;
                int position = (Integer) obj;
                ListItem item = (ListItem) obj2;
                // Items whose key matches the filter's matcher are skipped; any other item goes to
                // the adapter at its position, then Unit is emitted on changes.
                if (!filter.matcher.matches(item.key)) {
                    adapter.onItemAt(position, item);
                    adapter.changes.tryEmit(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ModifierChain modifierChain = (ModifierChain) first;
                Function2 content = (Function2) second;
                ComposerState composer = (ComposerState) obj;
                // Restart lambda: re-runs the container composable with the captured modifier and
                // content; obj2 is not read and ComposeFlags.updateChanged(1) supplies the flags
                // instead. Cases 4 to 8, 10, 11, 18, 23 and 25 follow the same shape for other
                // composables.
                LayoutBoxes.container(modifierChain, content, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 3: {
                AuthViaCodeFragment authViaCodeFragment = (AuthViaCodeFragment) first;
                AuthCodeBinding binding = (AuthCodeBinding) second;
                boolean booleanValue = (Boolean) obj;
                String code = (String) obj2;
                PropertyRef[] properties = AuthViaCodeFragment.delegatedProperties;
                // Acts only once the input reports a complete code: launches a coroutine block
                // with the view model and code in the view model's scope without waiting for it,
                // hides the keyboard on the code input and logs UiCodeEntered.
                if (booleanValue) {
                    AuthViaCodeViewModel viewModel = authViaCodeFragment.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(viewModel, code, null, 9));
                    ViewUtils.hideKeyboard(binding.codeInput);
                    authViaCodeFragment.getViewModel().analytics.logEvent(AnalyticsEvent.UiCodeEntered, null);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ContentScaleHost host = (ContentScaleHost) first;
                ComposableBlock content = (ComposableBlock) second;
                ComposerState composer = (ComposerState) obj;
                host.render(content, composer, ComposeFlags.updateChanged(7));
                return Unit.INSTANCE;
            }
            case 5: {
                ModifierChain modifierChain = (ModifierChain) first;
                Function1 content = (Function1) second;
                ComposerState composer = (ComposerState) obj;
                ScreenComposables.content(modifierChain, content, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 6: {
                ListItemRenderer renderer = (ListItemRenderer) first;
                ListItemModel model = (ListItemModel) second;
                ComposerState composer = (ComposerState) obj;
                renderer.render(model, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 7: {
                PanelRenderer renderer = (PanelRenderer) first;
                PanelModel model = (PanelModel) second;
                ComposerState composer = (ComposerState) obj;
                renderer.render(model, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 8: {
                MenuRenderer renderer = (MenuRenderer) first;
                MenuModel model = (MenuModel) second;
                ComposerState composer = (ComposerState) obj;
                renderer.render(model, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 9: {
                TextMenuProvider provider = (TextMenuProvider) first;
                TextMenuScope scope = (TextMenuScope) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // The derived state is rebuilt when provider changes or on first composition;
                    // its value comes from provider.data through the member reference.
                    boolean changed = composer.changed(provider);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = StateFactories.derivedState(new MemberReference(0, provider, TextMenuProvider.class, "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0,
                                11));
                        composer.updateRememberedValue(remembered);
                    }
                    ContextMenuContent.render(scope, (TextMenuData) ((StateValue) remembered).getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                TextMenuScope scope = (TextMenuScope) first;
                TextMenuData data = (TextMenuData) second;
                ComposerState composer = (ComposerState) obj;
                ContextMenuContent.render(scope, data, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 11: {
                List list = (List) first;
                Collection collection = (Collection) second;
                ComposerState composer = (ComposerState) obj;
                ListComposables.itemsList(list, collection, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 12: {
                RemovalTracker tracker = (RemovalTracker) first;
                SlotEditor editor = (SlotEditor) second;
                int index = (Integer) obj;
                // Handles one removed slot value by type: remember holders are queued in
                // tracker.forgotten, scope markers are left in place, node lifecycles are cleared
                // then reported as deactivating, scope handles are cleared then released, and
                // anything else is ignored.
                if (obj2 instanceof RememberHolder) {
                    RememberHolder holder = (RememberHolder) obj2;
                    ((ObserverSet) tracker.forgotten).add(holder);
                } else if (!(obj2 instanceof ScopeMarker)) {
                    if (obj2 instanceof NodeLifecycle) {
                        // Both cleared kinds are removed from the editor at index before their own
                        // callback runs.
                        SlotUtils.clearSlot(editor, index, obj2);
                        tracker.deactivating((NodeLifecycle) obj2);
                    } else if (obj2 instanceof ScopeHandle) {
                        SlotUtils.clearSlot(editor, index, obj2);
                        ((ScopeHandle) obj2).release();
                    }
                }
                return Unit.INSTANCE;
            }
            case 13: {
                ReusableHost host = (ReusableHost) first;
                Function2 content = (Function2) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Reading host.active as state ties this body to it; the value is also handed
                    // to startReusableGroup.
                    Boolean activeValue = (Boolean) host.active.getValue();
                    boolean active = activeValue;
                    composer.startReusableGroup(activeValue);
                    // changedFlag tells whether active differs from the value recorded in the
                    // previous pass, which decides between skipping and deactivating below.
                    boolean activeChanged = composer.changedFlag(active);
                    if (active) {
                        // Active content is invoked with flags 0 inside the reusable group.
                        content.invoke(composer, 0);
                    } else {
                        // Deactivation needs an empty pending-node count; otherwise
                        // ComposeErrors.fail is called.
                        if (composer.pendingNodeCount != 0) {
                            ComposeErrors.fail("No nodes can be emitted before calling deactivateToEndGroup");
                        }
                        // Nothing is deactivated while inserting, since the group is new. When
                        // active stayed false the group is skipped as is; when it just became
                        // false, pending changes are flushed, a DEACTIVATE_CURRENT_GROUP operation
                        // is queued, the group's invalidations are removed and the reader moves
                        // past the group.
                        if (!composer.inserting) {
                            if (!activeChanged) {
                                composer.skipGroup();
                            } else {
                                SlotCursor reader = composer.reader;
                                int groupStart = reader.currentGroup;
                                int groupEnd = reader.currentEnd;
                                ChangeWriter writer = composer.changeListWriter;
                                // Flushing before the push keeps earlier pending operations ahead
                                // of the deactivate operation.
                                writer.flushPending(false);
                                writer.changeList.operations.push(ChangeOperation.DEACTIVATE_CURRENT_GROUP);
                                // Drops invalidations between groupStart and groupEnd so no scope
                                // inside the deactivated group stays queued.
                                SlotUtils.removeRange(composer.invalidations, groupStart, groupEnd);
                                composer.reader.skipToGroupEnd();
                            }
                        }
                    }
                    // Reuse mode ends once the reader's parent is the group that started it, so it
                    // does not carry over to sibling groups.
                    if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                        composer.reusingGroup = -1;
                        composer.reusing = false;
                    }
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                LazyContentFactory factory = (LazyContentFactory) first;
                CachedItemContent cached = (CachedItemContent) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    LazyItemProvider provider = (LazyItemProvider) factory.itemProvider.invoke();
                    // lastKnownIndex is trusted only while it is in range and the key at that
                    // index still matches.
                    int index = cached.lastKnownIndex;
                    Object key = cached.key;
                    // The cached index is stale when the item moved; look it up by key again
                    if (index >= provider.getItemCount() || !provider.getKey(index).equals(key)) {
                        // A result of -1 leaves the cache at its old index. E.g. key K cached at 5
                        // moves to 3: getKey(5) differs, getIndex(K) gives 3, and lastKnownIndex
                        // becomes 3.
                        index = provider.getIndex(key);
                        if (index != -1) {
                            cached.lastKnownIndex = index;
                        }
                    }
                    // An index of -1 emits an empty group instead of the item, so the group
                    // structure stays balanced.
                    if (index != -1) {
                        composer.startGroup(-1664741271);
                        LazyItems.skippableItem(provider, factory.stateHolder, index, cached.key, composer, 0);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-1664505826);
                        composer.endGroup(false);
                    }
                    // The dispose callback is rebuilt only when the cached instance changes, and
                    // the disposable effect is keyed on key, so it is disposed and restarted when
                    // the item's key changes.
                    boolean changed = composer.changedInstance(cached);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new CallbackLambda(cached, 15);
                        composer.updateRememberedValue(remembered);
                    }
                    Effects.disposableEffect(key, (Function1) remembered, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                LazyContentFactory factory = (LazyContentFactory) first;
                LazyMeasurePolicy measurePolicy = (LazyMeasurePolicy) second;
                SubcomposeScope scope = (SubcomposeScope) obj;
                LayoutConstraints constraints = (LayoutConstraints) obj2;
                // Subcompose measure policy: wraps factory and scope in a LazyMeasureScope and
                // hands the raw long constraint value to the policy, whose result is returned.
                return measurePolicy.measure(new LazyMeasureScope(factory, scope), constraints.value);
            }
            case 16: {
                ComposableBlock content = (ComposableBlock) first;
                ListItemScope itemScope = (ListItemScope) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Passes the captured item scope to the three-argument content with flags 0;
                    // cases 21 and 24 do the same with padding and a sheet scope.
                    content.invoke(itemScope, composer, Integer.valueOf(0));
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                DocumentType documentType = (DocumentType) first;
                Function0 onClick = (Function0) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    int ordinal = documentType.ordinal();
                    int textRes;
                    // Ordinals 0, 1 and 2 select the user agreement, privacy policy and promo rule
                    // strings; any other ordinal calls noBranch and returns null instead of Unit.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                WhenErrors.noBranch();
                                return result;
                            }
                            textRes = com.zenrorio.tricoloronline.mobile.R.string.promo_rule;
                        } else {
                            textRes = com.zenrorio.tricoloronline.mobile.R.string.privacy_policy;
                        }
                    } else {
                        textRes = com.zenrorio.tricoloronline.mobile.R.string.user_agreement;
                    }
                    // The chosen string resource is passed with onClick to linkRow.
                    DocumentLinks.linkRow(StringResources.stringResource(textRes, composer), onClick, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                result = Unit.INSTANCE;
                return result;
            }
            case 18: {
                PanelScope panelScope = (PanelScope) first;
                ComposableBlock content = (ComposableBlock) second;
                ComposerState composer = (ComposerState) obj;
                PanelComposables.panel(panelScope, content, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 19: {
                LayoutCoordinator coordinator = (LayoutCoordinator) first;
                DrawBlock drawBlock = (DrawBlock) second;
                CanvasRef canvas = (CanvasRef) obj;
                DrawLayer layer = (DrawLayer) obj2;
                LayoutTreeNode layoutNode = coordinator.layoutNode;
                // Draws only while the layout node is attached: canvas and layer are stored on the
                // coordinator, then drawBlock is passed to observeReads with the coordinator and
                // onCommitAffectingDraw. A detached node only sets drawSkipped to true.
                if (layoutNode.isAttached()) {
                    coordinator.drawCanvas = canvas;
                    coordinator.drawLayer = layer;
                    OwnerSnapshotObserver snapshotObserver = ((OwnerView) NodeOwners.requireOwner(layoutNode)).getSnapshotObserver();
                    CommitCallback onCommit = LayoutCoordinator.onCommitAffectingDraw;
                    snapshotObserver.observer.observeReads(coordinator, onCommit, drawBlock);
                    coordinator.drawSkipped = false;
                } else {
                    coordinator.drawSkipped = true;
                }
                return Unit.INSTANCE;
            }
            case 20: {
                ComposableBlock topBar = (ComposableBlock) first;
                ComposableBlock pagerContent = (ComposableBlock) second;
                SubcomposeScope scope = (SubcomposeScope) obj;
                LayoutConstraints constraints = (LayoutConstraints) obj2;
                // Constraints derived once from the incoming value and reused for both children.
                long looseConstraints = LayoutConstraints.copy(0, constraints.value, 0, 0, 0, 10);
                // The top bar is subcomposed and measured first because its height sets the
                // pager's top padding.
                MeasurableNode topBarMeasurable = (MeasurableNode) CollectionsKt.firstOrNull(scope.subcompose(PagerSlot.TopBar, topBar));
                // An empty top bar slot leaves result null, so the top padding is 0 and the
                // placement receives null for the bar.
                if (topBarMeasurable != null) {
                    placeable = topBarMeasurable.measure(looseConstraints);
                    result = placeable;
                }
                // The bar height in pixels is converted with toDp; e.g. a 96 px bar at density 2
                // gives 48 dp of top padding.
                ContentPadding padding = Paddings.paddingValues(13, result != null ? scope.toDp(placeable.height) : 0.0F, 0.0F);
                PagerSlot slot = PagerSlot.Pager;
                // The pager content is wrapped in a kind-21 instance that hands it this padding;
                // first requires the pager slot to yield at least one measurable.
                ComposeContentLambda pagerLambda = new ComposeContentLambda(21, pagerContent, padding);
                PlaceableNode pagerPlaceable = ((MeasurableNode) CollectionsKt.first(scope.subcompose(slot, new ComposableBlock(pagerLambda, -733771791, true)))).measure(looseConstraints);
                // Layout size is the pager's measured width and height; the top bar's size is not
                // added, and both placeables go to a kind-26 placement lambda.
                return MeasureResults.layout(scope, pagerPlaceable.width, pagerPlaceable.height, new PlacementLambda(26, pagerPlaceable, result));
            }
            case 21: {
                ComposableBlock content = (ComposableBlock) first;
                ContentPadding padding = (ContentPadding) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    content.invoke(padding, composer, Integer.valueOf(0));
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                List buttons = ((DialogModel) first).buttons;
                Function1 onClick = (Function1) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    int size = ((Collection) buttons).size();
                    for (int index = 0; index < size; index++) {
                        DialogButton button = (DialogButton) buttons.get(index);
                        int primary;
                        // Only the first button is primary; it gets 12 bottom padding when other
                        // buttons follow, all others get 0. E.g. three buttons get 12, 0, 0, a
                        // single button 0.
                        if (index == 0) {
                            primary = 1;
                        } else {
                            primary = 0;
                        }
                        float bottomPadding = primary != 0 ? buttons.size() > 1 ? 12.0F : 0.0F : 0.0F;
                        ButtonColorsSpec colors;
                        // Primary buttons pass only accent and onAccent to colors; secondary
                        // buttons also pass accent and transparent as the first two colors. Each
                        // branch runs in its own group.
                        if (primary != 0) {
                            composer.startGroup(203984319);
                            float minHeight = ButtonDefaultsSpec.minHeight;
                            colors = ButtonDefaultsSpec.colors(0L, 0L, Palette.accent, Palette.onAccent, composer, 3);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(204078621);
                            float minHeight = ButtonDefaultsSpec.minHeight;
                            long accent = Palette.accent;
                            colors = ButtonDefaultsSpec.colors(accent, BaseColors.transparent, accent, Palette.onAccent, composer, 0);
                            composer.endGroup(false);
                        }
                        // The test tag tells primary from secondary buttons.
                        ModifierChain buttonModifier = TestTags.testTag(SizeModifiers.fillMaxWidth(Paddings.padding(EmptyModifier.INSTANCE, 0.0F, 0.0F, 0.0F, bottomPadding, 7)),
                                primary != 0 ? "primaryButton" : "secondaryButton");
                        // The click lambda for this button is rebuilt when onClick or the button
                        // instance changes.
                        boolean changed = composer.changed(onClick) | composer.changedInstance(button);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new ClickLambda(20, onClick, button);
                            composer.updateRememberedValue(remembered);
                        }
                        ScreenComposables.button((Function0) remembered, buttonModifier, false, colors, null, 0L, ComposeLambdas.rememberLambda(-1073321518, new ButtonContent(button, 2), composer), composer,
                                1572864, 52);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Function0 onDismiss = (Function0) first;
                DialogProps dialogProps = (DialogProps) second;
                ComposerState composer = (ComposerState) obj;
                ComposeLambdas.dialog(onDismiss, dialogProps, composer, ComposeFlags.updateChanged(65));
                return Unit.INSTANCE;
            }
            case 24: {
                ComposableBlock content = (ComposableBlock) first;
                SheetScope sheetScope = (SheetScope) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    content.invoke(sheetScope, composer, Integer.valueOf(0));
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                String text = (String) first;
                Function0 onClick = (Function0) second;
                ComposerState composer = (ComposerState) obj;
                DocumentLinks.linkText(text, onClick, composer, ComposeFlags.updateChanged(1));
                return Unit.INSTANCE;
            }
            case 26: {
                ScrollTracker tracker = (ScrollTracker) first;
                ScrollHost host = (ScrollHost) second;
                float target = (Float) obj;
                // Dispatches only the distance not yet consumed and adds back what the scrollable
                // reports consumed. E.g. consumed 30, target 100: delta 70; if 50 is consumed the
                // total becomes 80 and the next call sends 20.
                float delta = target - tracker.consumed;
                float consumed = ((ScrollDispatcher) host.scrollable).dispatch(delta);
                tracker.consumed += consumed;
                return Unit.INSTANCE;
            }
            case 27: {
                ParentControlPinCodeView view = (ParentControlPinCodeView) first;
                Function1 onComplete = (Function1) second;
                boolean complete = (Boolean) obj;
                String code = (String) obj2;
                int pinLength = ParentControlPinCodeView.pinLength;
                // On a completed PIN the keyboard is hidden before onComplete receives the code;
                // incomplete input is ignored.
                if (complete) {
                    ViewUtils.hideKeyboard((SmsCodeEditText) view.binding.pinInput);
                    onComplete.invoke(code);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                SbpPaymentMethod method = (SbpPaymentMethod) first;
                PaymentIconStyle style = (PaymentIconStyle) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    String imageUrl = method.imageUrl;
                    // The same placeholder drawable serves for loading and error, and the logo is
                    // sized with squareSize from style.logoSize.
                    PainterRef placeholder = PainterResources.painterResource(com.zenrorio.tricoloronline.mobile.R.drawable.sbp_card_placeholder, composer, 0);
                    PainterRef errorPainter = PainterResources.painterResource(com.zenrorio.tricoloronline.mobile.R.drawable.sbp_card_placeholder, composer, 0);
                    PaymentComposables.asyncImage(imageUrl, null, SizeModifiers.squareSize(modifier, style.logoSize), placeholder, errorPainter, null, composer, 36912, 6, 31712);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                PaymentMethodItem item = (PaymentMethodItem) first;
                Function1 onSelect = (Function1) second;
                ComposerState composer = (ComposerState) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    PaymentMethod method = item.method;
                    // The method's runtime type picks the bank-card or Sbp body, each with the
                    // default payment style, before the shared row with onSelect is drawn. Any
                    // other type emits an empty group, calls noBranch and returns null without
                    // drawing the row.
                    if (method instanceof BankCardPaymentMethod) {
                        composer.startGroup(-1647790636);
                        CommonUtils.bankCardItem((BankCardPaymentMethod) method, PaymentStyles.defaultStyle(composer), null, composer, 384);
                        composer.endGroup(false);
                    } else {
                        if (!(method instanceof SbpPaymentMethod)) {
                            composer.startGroup(-1647793466);
                            composer.endGroup(false);
                            WhenErrors.noBranch();
                            return result;
                        }
                        composer.startGroup(-1647782541);
                        CommonUtils.sbpItem((SbpPaymentMethod) method, PaymentStyles.defaultStyle(composer), null, composer, 384);
                        composer.endGroup(false);
                    }
                    PaymentComposables.paymentRow(item, onSelect, null, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                result = Unit.INSTANCE;
                return result;
            }
        }
    }

    /**
     * Same as the first constructor but with kind passed last, as i1; the captured values come
     * first.
     */
    public ComposeContentLambda(Object obj, Object obj2, int i, int i1) {
        this.kind = i1;
        this.first = obj;
        this.second = obj2;
    }
}
