/*
 * Zero-argument function bound to a FiltersMultiselectFragment; invoke picks its result by
 * variant, where 0 gives the host activity's OnBackPressedDispatcher and any other value gives a
 * parameters holder built from the fragment's view model data.
 */
package valvovia;

import com.zenrorio.phoenix.ui.screen.filters.multiselect.FiltersMultiselectFragment;

import kotlin.jvm.functions.Function0;
import org.koin.core.parameter.ParametersHolderKt;

public final class FiltersMultiselectLambda implements Function0 {
    public final int variant;
    public final FiltersMultiselectFragment fragment;

    public FiltersMultiselectLambda(FiltersMultiselectFragment filtersMultiselectFragment, int i) {
        this.variant = i;
        this.fragment = filtersMultiselectFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FiltersMultiselectFragment filtersMultiselectFragment = this.fragment;
        switch (this.variant) {
            case 0: {
                DelegatedProperty[] properties = FiltersMultiselectFragment.bindingProperties;
                return filtersMultiselectFragment.requireHostActivity().getOnBackPressedDispatcher();
            }
            default: {
                DelegatedProperty[] properties = FiltersMultiselectFragment.bindingProperties;
                // The view model comes from the fragment's delegate on each call; the cast throws
                // ClassCastException if it is not a FiltersMultiselectViewModel.
                return ParametersHolderKt.parametersOf(((FiltersMultiselectViewModel) filtersMultiselectFragment.viewModel.getValue()).data);
            }
        }
    }
}
