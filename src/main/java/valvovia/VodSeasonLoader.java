/*
 * Supplies season data for a SeasonFragment, choosing by variant. Variant 0 wraps the currently
 * selected season in a one-element list; any other variant reads a VodSeasonData from the
 * fragment's g bundle.
 */
package valvovia;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.collections.ArraysKt;

public final class VodSeasonLoader implements Function0 {
    public final int variant;
    public final SeasonFragment fragment;

    public VodSeasonLoader(SeasonFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        SeasonFragment fragment = this.fragment;
        switch (variant) {
            case 0: {
                SeasonFragmentCompanion companion = SeasonFragment.buildKeySet;
                VodSeasonData season = (VodSeasonData)fragment.selectedSeason.getValue();
                // A null selected season still yields a one-element list, holding null.
                return ArraysKt.asList(new VodSeasonData[]{season});
            }
            default: {
                SeasonFragmentCompanion companion = SeasonFragment.buildKeySet;
                Bundle arguments = fragment.g;
                VodSeasonData result = null;
                // A null bundle or a missing VOD_SEASON_DATA_KEY entry leaves parsed null; that
                // case is reported through ErrorReporter and null is returned.
                VodSeasonData parsed = arguments == null ? null : ((VodSeasonData)BillingErrorMapper.getParcelable(arguments, VodSeasonData.class, "VOD_SEASON_DATA_KEY"));
                if(parsed != null) {
                    result = parsed;
                }
                else {
                    ErrorReporter.error("Required value was null.");
                }
                return result;
            }
        }
    }
}
