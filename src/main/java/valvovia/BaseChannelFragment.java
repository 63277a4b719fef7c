/*
 * Base screen for a paged grid feed: subclasses supply the RecyclerView, refresh layout, state
 * view, list view model and span count, and onViewCreated wires them together. It fills an
 * optional collapsing toolbar from the FeedData argument under "feed_key", sizes the grid, asks
 * the view model for more pages as the user nears the end, and routes pull-to-refresh to
 * refresh(). The view model's feed LiveData drives renderUiState, which switches between the
 * loading indicator, the items and the error or empty state. Toolbar navigation and, when
 * showsToolbar() is true, system back both go through one lazily built handler that leaves the
 * screen.
 */
package valvovia;

import androidx.activity.OnBackPressedDispatcherKt;
import kotlin.Lazy;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrorio.phoenix.util.CollapsingToolbarLayoutWithFixedInsets;


import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel;
import common.Resource;
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData;
import com.google.android.material.appbar.AppBarLayout;
import org.koin.java.KoinJavaComponent;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.LazyKt;
import androidx.core.os.BundleCompat;
import feedmodel.SimilarFilmsResult;

public abstract class BaseChannelFragment extends BaseEntityFragment {
    public final boolean loadMoreEnabled;
    public final boolean refreshEnabled;

    public final Lazy adapterDepsLazy;
    public final Lazy backPressedLazy;

    public final ContentListAdapter adapter;
    public final Lazy toolbarDataLazy;
    public final Lazy viewModelLazy;
    public final UiEventPlace screen;

    /**
     * The int goes straight to the superclass; pagination and refresh are switched on, while the
     * injected flags, back handler, toolbar data and view model are lazy and resolved on first
     * use.
     */
    public BaseChannelFragment(int i) {
        super(i);
        this.loadMoreEnabled = true;
        this.refreshEnabled = true;
        this.adapterDepsLazy = KoinJavaComponent.inject(FeatureFlags.class);
        int i2 = 0;
        this.backPressedLazy = LazyKt.lazy(() -> (BackPressHandler) () -> FragmentExtensionsKt.leaveScreen(this));
        // One adapter per fragment instance, starting with an empty map and sending each clicked
        // item to openEntity; it outlives every view, which is why onDestroyView detaches it.
        this.adapter = new ContentListAdapter(java.util.Collections.emptyMap(), item -> { openEntity((Entity) item); return kotlin.Unit.INSTANCE; });
        // Read on first access and then cached; it is null when the fragment has no arguments or
        // no FeedData under that key, and then onViewCreated skips all toolbar setup.
        this.toolbarDataLazy = LazyKt.lazy(() -> getArguments() == null ? null : BundleCompat.getParcelable(getArguments(), "feed_key", FeedData.class));
        // PlaybackTracker is resolved through Koin in this fragment's scope and kept in its
        // ViewModelStore, so the same instance survives view recreation.
        this.viewModelLazy = GetViewModelKt.lazyResolveViewModel(JvmClassMappingKt.getKotlinClass(PlaybackTracker.class), this::getViewModelStore, null,
                this::getDefaultViewModelCreationExtras, null, AndroidKoinScopeExtKt.getKoinScope(this), null);
        this.screen = UiEventPlace.FeedScreen;
    }

    public ContentListAdapter getAdapter() {
        return this.adapter;
    }

    public abstract BaseOffsetFeedViewModel getListViewModel();

    public abstract RecyclerView getRecyclerView();

    public abstract SwipeRefreshLayout getRefreshLayout();

    public abstract ErrorStateView getStateView();

    public abstract int getSpanCount();

    public FeedData getToolbarData() {
        return (FeedData) this.toolbarDataLazy.getValue();
    }

    /**
     * Null by default, so unless a subclass returns a binding, the toolbar setup, title handling
     * and navigation click in onViewCreated are all skipped.
     */
    public ToolbarBinding getToolbarBinding() {
        return null;
    }

    public final PlaybackTracker getViewModel() {
        return (PlaybackTracker) this.viewModelLazy.getValue();
    }

    public UiEventPlace getScreen() {
        return this.screen;
    }

    public boolean isPaginationEnabled() {
        return this.loadMoreEnabled;
    }

    public boolean isRefreshEnabled() {
        return this.refreshEnabled;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Throws NullPointerException at once on a null view.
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
                AppBarLayout.LayoutParams layoutParams2 = layoutParams instanceof AppBarLayout.LayoutParams ? (AppBarLayout.LayoutParams) layoutParams : null;
                if (layoutParams2 != null) {
                    // With a title the bar scrolls with the list down to its collapsed height;
                    // without one it gets only the snap flag and no scroll flag.
                    if (titleEnabled) {
                        layoutParams2.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    } else {
                        layoutParams2.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                    }
                    collapsingToolbar.setTitleEnabled(titleEnabled);
                }

                ToolbarBinding binding2 = getToolbarBinding();
                if (binding2 != null) {
                    TextView textView = binding2.titleView;
                    if (titleEnabled) {
                        // INVISIBLE keeps the title view's space in the layout while it carries
                        // the toolbar's title; GONE removes that space.
                        textView.setVisibility(View.INVISIBLE);
                        textView.setText(binding2.feedToolbar.getTitle());
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }

                // The app bar starts expanded only when the title is enabled, and gets there
                // without animation.
                binding.rootView.setExpanded(titleEnabled, false);
            }
        }

        // The layout manager must be a GridLayoutManager or the cast throws; its span count is set
        // before setupLayoutManager builds the spacing decoration from it.
        RecyclerView rv = getRecyclerView();
        ((GridLayoutManager) rv.getLayoutManager()).setSpanCount(getSpanCount());

        setupLayoutManager();
        rv.setAdapter(getAdapter());
        if (isPaginationEnabled()) {
            // The view model is read once here and captured by the scroll listener.
            BaseOffsetFeedViewModel listViewModel = getListViewModel();
            // The next page is asked for when the last two rows come into view.
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                    // Example with span 3 and 30 items: last visible index 23 gives 23 + 1 + 6 =
                    // 30 ≥ 30, so a page is requested; index 22 gives 29 and nothing happens. The
                    // request repeats on every scroll event past that point, not once per page.
                    if (grid.findLastVisibleItemPosition() + 1 + 2 * grid.getSpanCount() >= grid.getItemCount()) {
                        // The view model reports its loading state through this callback, which
                        // drives the refresh spinner.
                        listViewModel.loadNextPage(loading -> { setRefreshing(loading); return kotlin.Unit.INSTANCE; });
                    }
                }
            });
        }

        ToolbarBinding toolbarBinding = getToolbarBinding();
        if (toolbarBinding != null) {
            BackPressHandler backPressHandler = (BackPressHandler) this.backPressedLazy.getValue();
            // Toolbar navigation uses the same handler as the system back callback below, so both
            // leave the screen the same way.
            toolbarBinding.feedToolbar.setNavigationOnClickListener(v -> backPressHandler.onBackPressed());
        }

        SwipeRefreshLayout swipeRefreshLayout = getRefreshLayout();
        // A subclass may have no refresh layout; then there is no pull gesture and no spinner to
        // update.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isRefreshEnabled());
            swipeRefreshLayout.setOnRefreshListener(() -> getListViewModel().refresh());
        }

        // Observing with the view's lifecycle owner stops updates once the view is destroyed and
        // keeps observers from stacking across view recreations.
        getListViewModel().getFeedLiveData().observe(getViewLifecycleOwner(), this::renderUiState);
        if (showsToolbar()) {
            // Registered as enabled and bound to the view lifecycle, this callback takes over
            // system back for as long as the view exists.
            OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(), getViewLifecycleOwner(), true, callback -> { ((BackPressHandler) this.backPressedLazy.getValue()).onBackPressed(); return kotlin.Unit.INSTANCE; });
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

    /** The feed's state: the loading indicator while it loads, then its items or its error. */
    public void renderUiState(Resource<SimilarFilmsResult> state) {
        if (state.isLoading()) {
            showLoadingFragment();
            return;
        }
        // Loading returns early and leaves the spinner as is; any settled state hides the loader
        // and stops the spinner, an error wins over data, and with neither only the indicators are
        // cleared.
        hideLoadingFragment();
        setRefreshing(false);
        if (state.getError() != null) {
            onError(state.getError());
        } else if (state.getData() != null) {
            onDataLoaded(state.getData());
        }
    }

    public void onDataLoaded(SimilarFilmsResult entityListModel) {
        entityListModel.getClass();
        // Items are replaced, not appended, and the empty check reads the adapter after that
        // replacement; a null service message falls back to the default empty text.
        getAdapter().setItems(entityListModel.getItems());
        showEmptyOrMessage(entityListModel.getServiceMessage(), getAdapter().getItemCount() == 0);
    }

    public void onError(Throwable error) {
        ErrorStateView stateView = getStateView();
        // The Throwable itself is never shown: the message is always the generic unexpected-error
        // string, and the state view only learns whether the list has no items.
        boolean isEmpty = getAdapter().getItemCount() == 0;
        String message = getString(com.zenrorio.tricoloronline.mobile.R.string.unexpected_error);
        message.getClass();
        stateView.update(isEmpty, message, null);
    }

    public void showEmptyOrMessage(String str, boolean z) {
        ErrorStateView stateView = getStateView();
        // Callers pass in z whether the adapter has no items; it reaches the state view unchanged,
        // while a null str becomes the empty-feed text.
        if (str == null) {
            str = getString(com.zenrorio.tricoloronline.mobile.R.string.tape_empty_message);
            str.getClass();
        }
        stateView.update(z, str, null);
    }

    public final void setRefreshing(final boolean refreshing) {
        final SwipeRefreshLayout refreshLayout = this.getRefreshLayout();
        // Does nothing when the subclass has no refresh layout; it is called from the pagination
        // callback and after every settled state.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    public void applyToolbarData(FeedData toolbarData) {
        ToolbarBinding binding = getToolbarBinding();
        if (binding != null) {
            binding.feedToolbar.setTitle(toolbarData.getFeedTitle());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is a fragment field that outlives the view, so it is detached from the old
        // RecyclerView here.
        getRecyclerView().setAdapter(null);
    }
}
