/*
 * Base for feed screens whose results can be reordered. It inflates a layout with an error text,
 * and tapping that text opens an ordering bottom sheet seeded with the view model's current
 * ordering. The sheet's result comes back through a fragment result listener to restoreOrdering,
 * which passes the selection to the feed view model, empties the adapter and refreshes.
 * showEmptyOrMessage shows the text only for an empty result while filters and an ordering are
 * active, and onError hides it.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentManager;

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.FilterFeedViewModel;
import com.zenrorio.phoenix.ui.screen.filters.sort.OrderingBottomSheet;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;

public abstract class BaseFeedFragment extends BaseChannelFragment {
    /** The screen's "change the ordering" text, shown when an ordering finds nothing. */
    public final Lazy<View> errorBinding;
    public final Lazy presenterLazy;

    public BaseFeedFragment() {
        super(com.zenrorio.tricoloronline.mobile.R.layout.fmt_feed_with_text_error);
        // Looks the view up on every getValue instead of caching it, so it gives null before the
        // view exists or after it is destroyed; isInitialized follows the same rule.
        this.errorBinding = new Lazy<View>() {
            @Override
            public View getValue() {
                View root = getView();
                return root == null ? null : root.findViewById(com.zenrorio.tricoloronline.mobile.R.id.orderingErrorText);
            }

            @Override
            public boolean isInitialized() {
                return getView() != null;
            }
        };
        // NONE skips locking, so the view model must be resolved from one thread only.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.presenterLazy = LazyKt.lazy(lazyThreadSafetyMode, () -> GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(FilterAnalytics.class),
                getViewModelStore(), null, getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(this), null));
    }

    public void showOrderingSheet() {
        FragmentManager manager = getChildFragmentManager();
        OrderingConfiguration orderingConfiguration = getFeedViewModel().getOrderingData().getValue();
        OrderingBottomSheet orderingBottomSheet = new OrderingBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CURRENT_ORDERING_KEY", orderingConfiguration);
        orderingBottomSheet.setArguments(bundle);
        orderingBottomSheet.show(manager, "OrderingBottomSheet");
        // The listener is bound to the view lifecycle, so it is dropped when the view is
        // destroyed; restoreOrdering reads the selection under the selected-ordering key.
        manager.setFragmentResultListener("ORDERING_REQUEST_KEY", getViewLifecycleOwner(), (key, result) -> restoreOrdering(result));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Throws NullPointerException for a null view.
        view.getClass();
        super.onViewCreated(view, bundle);
        View value = this.errorBinding.getValue();
        if (value != null) {
            value.setOnClickListener(v -> showOrderingSheet());
        }
    }

    public void restoreOrdering(Bundle bundle) {
        // A null bundle or a missing key gives null, and then nothing changes.
        OrderingConfiguration orderingConfiguration = bundle == null ? null : BundleCompat.getParcelable(bundle, "SELECTED_ORDERING_KEY", OrderingConfiguration.class);
        if (orderingConfiguration != null) {
            // Only ordering parameters take the new selection, keeping their options.
            getFeedViewModel().selectOrdering(orderingConfiguration);
            // Clears the shown items so the previous list is gone before refresh runs.
            getAdapter().setItems(new ArrayList<>());
            getFeedViewModel().refresh();
        }
    }

    public abstract int getTitleRes();

    public abstract FilterFeedViewModel getFeedViewModel();

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        View value = this.errorBinding.getValue();
        if (value != null) {
            View errorText = value;
            errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEmptyOrMessage(String str, boolean z) {
        // A null message falls back to the string from getTitleRes.
        if (str == null) {
            str = getString(getTitleRes());
            str.getClass();
        }
        super.showEmptyOrMessage(str, z);
        // For example, an empty result (z false) with filters enabled and an ordering set shows
        // the text; z true, filters off or no ordering hides it.
        boolean showErrorText = !z && getFeedViewModel().getFiltersEnabled() && getFeedViewModel().getOrderingData().getValue() != null;
        View value = this.errorBinding.getValue();
        if (value != null) {
            View errorText = value;
            if (showErrorText) {
                errorText.setVisibility(View.VISIBLE);
            } else {
                errorText.setVisibility(View.GONE);
            }
        }
    }

    public final FilterAnalytics getPresenter() {
        return (FilterAnalytics) this.presenterLazy.getValue();
    }
}
