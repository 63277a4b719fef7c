/*
 * Deferred action bound to an OffersBottomSheetFragment; invoke picks its behaviour from the int
 * given at construction and returns Unit in both cases. Code 0 puts a new OffersContentFragment
 * into contentFrame, and any other code hides the binding's progress view.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredFragmentAction implements Function0 {

    public final int action;

    public final OffersBottomSheetFragment owner;

    public DeferredFragmentAction(OffersBottomSheetFragment offersBottomSheetFragment, int i) {
        this.action = i;
        this.owner = offersBottomSheetFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 puts the content fragment into the container, anything else hides the view
        switch (this.action) {
            case 0:
                SlotTypeHelper slotTypeHelper = OffersBottomSheetFragment.Companion;
                // The transaction runs on the owner's child fragment manager, so the content
                // fragment is nested inside this sheet.
                FragmentTransactionRecord transaction = new FragmentTransactionRecord(this.owner.getChildFragmentManager());
                transaction.replace(com.zenrorio.tricoloronline.mobile.R.id.contentFrame, new OffersContentFragment(), null);
                transaction.commit();
                return Unit.INSTANCE;
            default:
                SlotTypeHelper slotTypeHelper2 = OffersBottomSheetFragment.Companion;
                // 8 is View.GONE, so the progress view also stops taking layout space.
                this.owner.getBinding().progressView.setVisibility(8);
                return Unit.INSTANCE;
        }
    }
}
