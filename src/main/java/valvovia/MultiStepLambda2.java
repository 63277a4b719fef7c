/*
 * One Function2 type serves three callbacks, chosen by the kind each constructor sets: 0 renders
 * payment method details, 1 renders a subscription offer, and 2 handles the drag of a selection
 * handle. The four object fields hold different things for each kind, so invoke casts them back
 * according to kind. For kinds 0 and 1 the first argument is the composer and the second is
 * ignored; for kind 2 the first is ignored and the second is the drag amount.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiStepLambda2
implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean flag;

    /**
     * The changed argument is not stored; invoke passes fixed flag values instead.
     */
    public MultiStepLambda2(PaymentMethodDetailsState paymentMethodDetailsState, boolean flag, Function0 function0, Function1 function1, Function1 function12, int changed) {
        this.kind = 0;
        this.first = paymentMethodDetailsState;
        this.flag = flag;
        this.second = function0;
        this.third = function1;
        this.fourth = function12;
    }

    public MultiStepLambda2(Subscription subscription, Offer offer, Marker15 marker, boolean flag, Function2 function2, int changed) {
        this.kind = 1;
        this.first = subscription;
        this.second = offer;
        this.third = marker;
        this.flag = flag;
        this.fourth = function2;
    }

    /**
     * Field order differs from parameter order here: first is dragTotal, second the controller,
     * third the handle, fourth startOffset.
     */
    public MultiStepLambda2(DragHandle handle, OffsetHolder dragTotal, OffsetHolder startOffset, SelectionController controller, boolean flag) {
        this.kind = 2;
        this.first = dragTotal;
        this.second = controller;
        this.third = handle;
        this.fourth = startOffset;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                ComposerScope composer = (ComposerScope) p1;
                int flags = ComposeFlags.updateChangedFlags(9);
                PaymentMethodDetailsUi.render((PaymentMethodDetailsState) first, this.flag, (Function0) second, (Function1) third, (Function1) fourth, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerScope composer = (ComposerScope) p1;
                int flags = ComposeFlags.updateChangedFlags(73);
                SubscriptionOfferUi.render((Subscription) first, (Offer) second, (Marker15) third, this.flag, (Function2) fourth, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                // drag of a selection handle: move it and update the selection
                OffsetHolder dragTotal = (OffsetHolder) first;
                SelectionController controller = (SelectionController) second;
                DragHandle handle = (DragHandle) third;
                OffsetHolder startOffset = (OffsetHolder) fourth;
                PointerOffset dragAmount = (PointerOffset) p2;
                // Drag amounts build up in dragTotal even when no layout is available yet.
                dragTotal.value = PointerOffset.plus(dragTotal.value, dragAmount.packedValue);
                LayoutHolder layoutHolder = controller.layoutHolder;
                SelectionState state = controller.selectionState;
                TextLayoutEntry layout = layoutHolder.layoutState.current();
                Unit result;
                if (layout == null) {
                    result = Unit.INSTANCE;
                } else {
                    ParagraphLayout paragraphs = layout.paragraphs;
                    // The handle is placed at the drag's start offset plus the total drag so far.
                    controller.updateHandlePosition(handle, PointerOffset.plus(startOffset.value, dragTotal.value));
                    int start;
                    // flag picks the moving end: true takes the start from the drag position and
                    // keeps the current end, while false keeps the current start and takes the end
                    // from the drag position.
                    if (this.flag) {
                        start = paragraphs.offsetForPosition(controller.dragPosition());
                    } else {
                        // The selection is packed in a long with the start in the upper 32 bits
                        // and the end in the lower 32: (3 << 32) | 9 gives start 3 and end 9.
                        start = (int) (state.currentValue().selection >> 32);
                    }
                    int end;
                    if (this.flag) {
                        end = (int) (state.currentValue().selection & 0xffffffffL);
                    } else {
                        end = paragraphs.offsetForPosition(controller.dragPosition());
                    }
                    long previousSelection = state.currentValue().selection;
                    long newSelection = controller.adjustSelection(state.currentValue(), start, end, this.flag, SelectionModes.DRAG, false, false, new SelectionCallback(9));
                    // The new selection is applied unless it would collapse one that is not
                    // collapsed; a collapsed old selection is always replaced.
                    if (TextRangeUtils.isCollapsed(previousSelection) || !TextRangeUtils.isCollapsed(newSelection)) {
                        state.setSelection(newSelection);
                    }
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
