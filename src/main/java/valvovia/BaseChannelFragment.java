package valvovia;

import kotlin.Lazy;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorio.phoenix.util.CollapsingToolbarLayoutWithFixedInsets;

import nsk.ads.sdk.library.adsmanagment.data.vast.VastProgressProvider;

public abstract class BaseChannelFragment extends BaseEntityFragment {
    public final boolean loadMoreEnabled;
    public final boolean refreshEnabled;

    public final Lazy adapterDepsLazy;
    public final SynchronizedLazyImpl backPressedLazy;

    public final ItemAdapter adapter;
    public final SynchronizedLazyImpl toolbarDataLazy;
    public final Lazy viewModelLazy;
    public final ScreenId2 screen;

    public BaseChannelFragment(int i) {
        super(i);
        this.loadMoreEnabled = true;
        this.refreshEnabled = true;
        this.adapterDepsLazy = LazyFactory2.lazyWithMode(LazyMode.SYNCHRONIZED, new BaseChannelInitializer(this, 0));
        int i2 = 0;
        this.backPressedLazy = LazyFactory2.lazy(new BaseChannelLazyValue(this, i2));
        this.adapter = new ItemAdapter(((FeatureFlags) this.adapterDepsLazy.getValue()).getAdapterConfig(), new CallbackDispatcher(1, this, BaseChannelFragment.class, "onItemClick", "onItemClick(Lcom/zenrorio/phoenix/core/model/ui/model/entity_items/Entity;)V", i2, 22), null);
        this.toolbarDataLazy = LazyFactory2.lazy(new BaseChannelLazyValue(this, 1));
        BaseChannelInitializer viewModelProducer = new BaseChannelInitializer(this, 1);
        this.viewModelLazy = LazyFactory2.lazyWithMode(LazyMode.NONE, new ViewModelErrorDialog(23, this, viewModelProducer));
        this.screen = ScreenId2.FeedScreen;
    }

    public ItemAdapter getAdapter() {
        return this.adapter;
    }

    public abstract AbstractPagedLoader getListViewModel();

    public abstract RecyclerView getRecyclerView();

    public abstract SwipeRefreshLayout getRefreshLayout();

    public abstract ErrorStateView getStateView();

    public abstract int getSpanCount();

    public FeedData getToolbarData() {
        return (FeedData) this.toolbarDataLazy.getValue();
    }

    public ToolbarBinding getToolbarBinding() {
        return null;
    }

    public final PlaybackTracker getViewModel() {
        return (PlaybackTracker) this.viewModelLazy.getValue();
    }

    public ScreenId2 getScreen() {
        return this.screen;
    }

    public boolean isPaginationEnabled() {
        return this.loadMoreEnabled;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        EdgeToEdge.applyFragmentInsets(this, false);

        FeedData feedData = getToolbarData();
        if (feedData != null) {
            applyToolbarData(feedData);
            boolean titleEnabled = isTitleEnabled();
            ToolbarBinding binding = getToolbarBinding();
            if (binding != null) {
                CollapsingToolbarLayoutWithFixedInsets collapsingToolbar = binding.collapsingToolbar;
                ViewGroup.LayoutParams layoutParams = collapsingToolbar.getLayoutParams();
                AppBarLayoutParams layoutParams2 = layoutParams instanceof AppBarLayoutParams ? (AppBarLayoutParams) layoutParams : null;
                if (layoutParams2 != null) {
                    if (titleEnabled) {
                        layoutParams2.scrollFlags = 3;
                    } else {
                        layoutParams2.scrollFlags = 16;
                    }
                    collapsingToolbar.setTitleEnabled(titleEnabled);
                }

                ToolbarBinding binding2 = getToolbarBinding();
                if (binding2 != null) {
                    TextView textView = binding2.titleView;
                    if (titleEnabled) {
                        textView.setVisibility(4);
                        textView.setText(binding2.toolbar.getTitle());
                    } else {
                        textView.setVisibility(8);
                    }
                }

                binding.appBar.setExpanded(titleEnabled, false, true);
            }
        }

        RecyclerView rv = getRecyclerView();
        ((GridLayoutManager) rv.getLayoutManager()).setSpanCount(getSpanCount());

        setupLayoutManager();
        rv.setAdapter(getAdapter());
        if (isPaginationEnabled()) {
            AbstractPagedLoader listViewModel = getListViewModel();
            StartOnceGuard startOnceGuard = new StartOnceGuard(0);
            rv.addOnScrollListener(new InfiniteScrollListener(rv, startOnceGuard, listViewModel, 2));
        }

        ToolbarBinding toolbarBinding = getToolbarBinding();
        if (toolbarBinding != null) {
            DispatchFunction0 backPressedCallback = new DispatchFunction0(0, (BackPressHandler) this.backPressedLazy.getValue(), BackPressHandler.class, "onBackPressed", "onBackPressed()V", 0, 6);
            Coroutines.setNavigationClick(toolbarBinding.toolbar, backPressedCallback);
        }

        SwipeRefreshLayout swipeRefreshLayout = getRefreshLayout();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(this.refreshEnabled);
            swipeRefreshLayout.setOnRefreshListener(new VastProgressProvider(this, 8));
        }

        LiveData state = getListViewModel().uiState;
        CallbackDispatcher observer = new CallbackDispatcher(1, this, BaseChannelFragment.class, "renderUiState", "renderUiState(Lcom/zenrorio/util/architecture/State;)V", 0, 23);
        state.observe(getViewLifecycleOwner(), new ObserverWrapper(observer, 5));
        if (showsToolbar()) {
            UiHelpers2.addBackHandler(this, new ActionHandler2(this, 19));
        }
    }

    public void setupLayoutManager() {
        RecyclerView rv = getRecyclerView();
        GridLayoutManager layoutManager = (GridLayoutManager) rv.getLayoutManager();
        rv.addItemDecoration(new GridSpacingDecoration(layoutManager));
    }

    public boolean isTitleEnabled() {
        return false;
    }

    public boolean showsToolbar() {
        return false;
    }

    public void onDataLoaded(EntityListModel entityListModel) {
        entityListModel.getClass();
        getAdapter().setItems(entityListModel.items);
        showEmptyOrMessage(entityListModel.message, getAdapter().items.isEmpty());
    }

    public void onError(Throwable error) {
        ErrorStateView stateView = getStateView();
        boolean isEmpty = getAdapter().items.isEmpty();
        String message = getString(com.zenrorio.tricoloronline.mobile.R.string.unexpected_error);
        message.getClass();
        stateView.showState(isEmpty, message, null);
    }

    public void showEmptyOrMessage(String str, boolean z) {
        ErrorStateView stateView = getStateView();
        if (str == null) {
            str = getString(com.zenrorio.tricoloronline.mobile.R.string.tape_empty_message);
            str.getClass();
        }
        stateView.showState(z, str, null);
    }

    public final void setRefreshing(final boolean refreshing) {
        final SwipeRefreshLayout refreshLayout = this.getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    public void applyToolbarData(FeedData toolbarData) {
        ToolbarBinding binding = getToolbarBinding();
        if (binding != null) {
            binding.toolbar.setTitle(toolbarData.title);
        }
    }

    @Override
    public void onDestroyView() {
        mCalled = true;
        getRecyclerView().setAdapter(null);
    }
}
