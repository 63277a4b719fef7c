/*
 * Supplies values for an ordering bottom sheet, chosen by variant: the current ordering
 * configuration from the sheet's arguments, or that configuration wrapped as Koin parameters.
 */
package valvovia;

import org.koin.core.parameter.ParametersHolderKt;
import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration;
import com.zenrorio.phoenix.ui.screen.filters.sort.OrderingBottomSheet;

import kotlin.jvm.functions.Function0;

public final class OrderingSheetProvider implements Function0 {
    public final int variant;
    public final OrderingBottomSheet sheet;

    /**
     * Variant 0 reads the arguments bundle; any other value builds parameters.
     */
    public OrderingSheetProvider(OrderingBottomSheet orderingBottomSheet, int i) {
        this.variant = i;
        this.sheet = orderingBottomSheet;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                int i = OrderingBottomSheet.INIT_MARKER;
                // Without an arguments bundle there is no current ordering, so null is returned.
                Bundle bundle = this.sheet.g;
                if (bundle != null) {
                    return (OrderingConfiguration) (Parcelable) BillingErrorMapper.getParcelable(bundle, OrderingConfiguration.class, "CURRENT_ORDERING_KEY");
                }
                return null;
            default:
                int i2 = OrderingBottomSheet.INIT_MARKER;
                // Reading lazyBinding triggers its computation on first use; its value becomes the
                // only injection parameter.
                return ParametersHolderKt.parametersOf((OrderingConfiguration) this.sheet.lazyBinding.getValue());
        }
    }
}
