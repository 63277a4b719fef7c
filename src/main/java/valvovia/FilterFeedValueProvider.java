/*
 * Supplies values for FilterFeedResultFragment on demand, one Function0 per kind: a navigation
 * argument field, a pixel size, or Koin parameters. Each invoke reads the fragment at call time,
 * so its arguments and resources must be available by the time the value is first asked for, not
 * when the provider is built.
 */
package valvovia;

import org.koin.core.parameter.ParametersHolderKt;
import android.content.res.Resources;

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result.FilterFeedResultFragment;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function0;

public final class FilterFeedValueProvider implements Function0 {

    public final int kind;

    public final FilterFeedResultFragment fragment;

    /**
     * kind is fixed for the life of the instance, so one instance always yields the same sort of
     * value.
     */
    public FilterFeedValueProvider(FilterFeedResultFragment filterFeedResultFragment, int i) {
        this.kind = i;
        this.fragment = filterFeedResultFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 3 return navigation argument fields, and kind 4 returns the film widget width
        // converted to pixels. Any other kind returns ParametersHolderKt.parametersOf applied to fragment.b0().
        switch (this.kind) {
            case 0: {
                ContentSource[] properties = FilterFeedResultFragment.delegatedProperties;
                return this.fragment.getArgs().feedId;
            }
            case 1: {
                ContentSource[] properties = FilterFeedResultFragment.delegatedProperties;
                return this.fragment.getArgs().filters;
            }
            case 2: {
                ContentSource[] properties = FilterFeedResultFragment.delegatedProperties;
                return this.fragment.getArgs().sorting;
            }
            case 3: {
                ContentSource[] properties = FilterFeedResultFragment.delegatedProperties;
                return this.fragment.getArgs().title;
            }
            case 4: {
                ContentSource[] properties = FilterFeedResultFragment.delegatedProperties;
                Resources resources = this.fragment.i();
                resources.getClass();
                // getDimensionPixelSize rounds the dimension to whole pixels, so a width that
                // converts to 120.4 px returns 120.
                return resources.getDimensionPixelSize(R.dimen.widget_film_vertical_width);
            }
            default: {
                ContentSource[] properties = FilterFeedResultFragment.delegatedProperties;
                // The result of b0() becomes the single Koin parameter.
                return ParametersHolderKt.parametersOf(this.fragment.b0());
            }
        }
    }
}
