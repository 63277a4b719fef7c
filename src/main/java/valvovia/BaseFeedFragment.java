package valvovia;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration;
import com.zenrorio.phoenix.ui.screen.filters.sort.OrderingBottomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for feed screens with an ordering choice; subclasses supply the title text and the view
 * model.
 */
public abstract class BaseFeedFragment extends BaseChannelFragment {
    public final SynchronizedLazyImpl errorBinding;
    public final Lazy presenterLazy;

    public BaseFeedFragment() {
        super(com.zenrorio.tricoloronline.mobile.R.layout.fmt_feed_with_text_error);
        this.errorBinding = LazyKt.lazy(new DispatchingThunk(this, 11));
        FeedThunk d = new FeedThunk(this, 0);
        // NONE adds no locking, so these lazies must only be read from one thread.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        LazyKt.lazy(lazyThreadSafetyMode, new DeferredProvider(12, this, d));
        this.presenterLazy = LazyKt.lazy(lazyThreadSafetyMode, new DeferredProvider(13, this, new FeedThunk(this, 1)));
    }

    public void showOrderingSheet() {
        FragmentManagerHandle manager = getManager();
        int sheetId = OrderingBottomSheet.SHEET_ID;
        OrderingConfiguration orderingConfiguration = (OrderingConfiguration) getViewModel().configHolder.getValue();
        OrderingBottomSheet orderingBottomSheet = new OrderingBottomSheet();
        Bundle bundle = new Bundle();
        // The sheet receives the current ordering, which may be null, and its result arrives under
        // ORDERING_REQUEST_KEY.
        bundle.putParcelable("CURRENT_ORDERING_KEY", orderingConfiguration);
        orderingBottomSheet.setArguments(bundle);
        orderingBottomSheet.show(manager, "OrderingBottomSheet");
        // The listener is tied to getLifecycleOwner(), so results are only delivered while that
        // owner is active.
        manager.setFragmentResultListener("ORDERING_REQUEST_KEY", getLifecycleOwner(), new FragmentResultHandler(28, this, manager));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        getViewModel().configHolder.observe(getLifecycleOwner(), new ObserverWrapper(new MethodReferenceAdapter(1, this, BaseFeedFragment.class, "renderOrdering", "renderOrdering(Lcom/zenrorio/phoenix/core/model/api/filter/OrderingConfiguration;)V", 0, 2), 11));
        ItemHeaderHolder value = (ItemHeaderHolder) this.errorBinding.getValue();
        // The error binding may be null; then no click action is attached.
        if (value != null) {
            ChannelFactory.bind(value.container, new ViewClickAction(this, 17));
        }
    }

    /**
     * A bundle without a selected ordering leaves the filters, list and data unchanged.
     */
    public void restoreOrdering(Bundle bundle) {
        OrderingConfiguration orderingConfiguration = (OrderingConfiguration) ((Parcelable) BillingErrorMapper.getParcelable(bundle, OrderingConfiguration.class, "SELECTED_ORDERING_KEY"));
        if (orderingConfiguration != null) {
            OrderedFilterState viewModel = getViewModel();
            SortingFilterStore orderingSortingStore = viewModel.orderingSortingStore;
            orderingSortingStore.getClass();
            Iterable iterable = (Iterable) orderingSortingStore.getItems();
            ArrayList arrayList = new ArrayList(CollectionSizes.collectionSizeOrDefault(iterable, 10));
            for (FilterItem filterItem : (Iterable<FilterItem>) iterable) {
                filterItem.getClass();
                // Only ordering parameters take the new selection, keeping their options; other
                // items stay as they are, in the same order.
                if (filterItem instanceof OrderingParameter) {
                    List options = ((OrderingParameter) filterItem).options;
                    filterItem = new OrderingParameter(options, orderingConfiguration);
                }
                arrayList.add(filterItem);
            }
            orderingSortingStore.setItems(arrayList);
            viewModel.configHolder.setValue(orderingConfiguration);
            // The list is emptied before refresh so items in the old order are not shown
            // meanwhile.
            listAdapter.submitList(new ArrayList<>());
            getViewModel().refresh();
        }
    }

    public abstract int getTitleRes();

    public abstract OrderedFilterState getViewModel();

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        ItemHeaderHolder value = (ItemHeaderHolder) this.errorBinding.getValue();
        if (value != null) {
            View errorText = value.container;
            // 8 is View.GONE.
            errorText.setVisibility(8);
        }
    }

    @Override
    public final void showEmptyOrMessage(String str, boolean z) {
        // A null message falls back to the subclass's title text.
        if (str == null) {
            str = getString(getTitleRes());
            str.getClass();
        }
        super.showEmptyOrMessage(str, z);
        // The error text shows only when z is false, the view model is special and an ordering is
        // set.
        boolean showErrorText = !z && getViewModel().isSpecial && getViewModel().configHolder.getValue() != null;
        ItemHeaderHolder value = (ItemHeaderHolder) this.errorBinding.getValue();
        if (value != null) {
            View errorText = value.container;
            if (showErrorText) {
                // 0 is View.VISIBLE.
                errorText.setVisibility(0);
            } else {
                errorText.setVisibility(8);
            }
        }
    }

    public final FilterAnalytics getPresenter() {
        return (FilterAnalytics) this.presenterLazy.getValue();
    }
}
