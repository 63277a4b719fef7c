/*
 * No-argument function that yields one value from a FeedFragment, chosen by the id given at
 * construction. Ids 0 to 3 return a field of the fragment's widget dependencies. Id 4 computes a
 * widget width in pixels from the feed type. Any other id builds widget arguments from the
 * parcelable stored under "feed_key" in the fragment's arguments.
 */
package valvovia;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier3 implements Function0 {
    public final int id;
    public final FeedFragment fragment;

    public ValueSupplier3(FeedFragment feedFragment, int i) {
        this.id = i;
        this.fragment = feedFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int dimension;
        switch (this.id) {
            case 0:
                EventPayload eventPayload = FeedFragment.Companion;
                return this.fragment.getWidgetDependencies().eventGuard;
            case 1:
                EventPayload eventPayload2 = FeedFragment.Companion;
                return this.fragment.getWidgetDependencies().appUtils;
            case 2:
                EventPayload eventPayload3 = FeedFragment.Companion;
                return this.fragment.getWidgetDependencies().navControllerOwner;
            case 3:
                EventPayload eventPayload4 = FeedFragment.Companion;
                return this.fragment.getWidgetDependencies().valueSupplier;
            case 4:
                EventPayload eventPayload5 = FeedFragment.Companion;
                FeedData feedData = this.fragment.getFeedData();
                VodType vodType = feedData != null ? feedData.feedType : null;
                int feedTypeIndex;
                // Missing feed data or a missing feed type maps to -1, which leads to the default
                // width.
                if (vodType == null) {
                    feedTypeIndex = -1;
                } else {
                    feedTypeIndex = FeedFragmentSwitchMap.$SwitchMap$valvovia$VodType[vodType.ordinal()];
                }
                // Only a type that the switch map sends to 1 uses a three-column width from
                // Coroutines.getColumnWidth. Every other type, including -1, uses the
                // widget_film_vertical_width dimension.
                if (feedTypeIndex != 1) {
                    Resources resources = this.fragment.getResources();
                    dimension = resources.getDimensionPixelSize(R.dimen.widget_film_vertical_width);
                } else {
                    Resources resources2 = this.fragment.getResources();
                    dimension = Coroutines.getColumnWidth(resources2, 3);
                }
                return Integer.valueOf(dimension);
            default:
                EventPayload eventPayload6 = FeedFragment.Companion;
                Bundle arguments = this.fragment.arguments;
                // Null arguments or an absent "feed_key" pass null to buildWidgetArguments.
                return PermissionUtils.buildWidgetArguments(arguments != null ? (Parcelable) BillingErrorMapper.getParcelableCompat(arguments, Parcelable.class, "feed_key") : null);
        }
    }
}
