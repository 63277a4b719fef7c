/*
 * One scroll listener serves eight list screens: the mode picks which type the untyped target is
 * cast to and which paging call is made. Every branch first reads the layout manager of the stored
 * RecyclerView and takes its item count and the value of y() from a GridLayoutManager or
 * LinearLayoutManager. A missing or other layout manager throws LayoutManagerException. When the
 * threshold passes and the shared StartOnceGuard is not loading, a LoadingCallback tagged with the
 * mode goes to that target's loader. Any throwable is rethrown unchecked through sneakyThrow.
 */
package valvovia;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.extension.LayoutManagerException;
import com.zenrorio.phoenix.ui.screen.categories.FilmsCategoriesFragment;
import com.zenrorio.phoenix.ui.screen.offers.SubscriptionContentCategoryActivity;
import com.zenrorio.phoenix.ui.screen.series.SeriesCategoriesFragment;
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Requests the next page once the last visible item is within five items of the end of the list.
public final class InfiniteScrollListener extends RecyclerScrollListener {
    /**
     * Values 0 to 6 each select their own branch, and any other value falls to the default branch,
     * whose LoadingCallback is tagged 7. The mode must match the type of target, or the cast
     * throws ClassCastException.
     */
    public final int mode;
    /**
     * This view is read on every scroll event instead of the event's own RecyclerView argument.
     * Modes 0, 5 and 6 also cast it to RecyclerViewWithBottomInset, so those modes need that
     * subclass.
     */
    public final RecyclerView recyclerView;
    /**
     * Its loading flag is checked before any paging starts, and each LoadingCallback is built
     * around it.
     */
    public final StartOnceGuard guard;
    /**
     * Cast per mode: 0 ContentListFragment, 1 FetchOwner, 2 AbstractPagedLoader, 3 UiEventHandler,
     * 4 AdsRepository, 5 FilmsCategoriesFragment, 6 SeriesCategoriesFragment, otherwise
     * SubscriptionContentCategoryActivity.
     */
    public final Object target;

    public InfiniteScrollListener(RecyclerView recyclerView, StartOnceGuard startOnceGuard, Object obj, int i) {
        this.mode = i;
        this.recyclerView = recyclerView;
        this.guard = startOnceGuard;
        this.target = obj;
    }

    @Override // valvovia.RecyclerScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // The scroll deltas i and i2 are never read, so the check runs on any scroll in either
        // direction.
        try {
            switch (this.mode) {
                case 0:
                    RecyclerView.LayoutManager layoutManager = ((RecyclerViewWithBottomInset) this.recyclerView).getLayoutManager();
                    // A RecyclerView with no layout manager attached yet fails with an exception
                    // rather than skipping the event.
                    if (layoutManager == null) {
                        throw new LayoutManagerException();
                    }
                    int itemCount = layoutManager.getItemCount();
                    int y;
                    // GridLayoutManager is tested before LinearLayoutManager. Any other layout
                    // manager, such as a staggered grid, throws.
                    if (layoutManager instanceof GridLayoutManager) {
                        y = ((GridLayoutManager) layoutManager).y();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        y = ((LinearLayoutManager) layoutManager).y();
                    } else {
                        throw new LayoutManagerException();
                    }
                    // Every branch uses the same threshold. With y() at 13 the limit is 13 + 1 + 5
                    // = 19, so a list of 19 items triggers and a list of 20 does not.
                    if (itemCount <= y + 1 + 5) {
                        StartOnceGuard startOnceGuard = this.guard;
                        // While the guard reports loading, scroll events near the end start
                        // nothing.
                        if (!startOnceGuard.loading) {
                            // The second argument tags the callback with the mode that created it.
                            LoadingCallback loadingCallback = new LoadingCallback(startOnceGuard, 0);
                            ContentListFragment contentListFragment = (ContentListFragment) this.target;
                            et6[] properties = ContentListFragment.delegatedProperties;
                            // No page is requested while the binding's refreshLayout reports
                            // refreshing.
                            if (!contentListFragment.getBinding().refreshLayout.refreshing) {
                                ContentListViewModel contentListViewModel = contentListFragment.getViewModel();
                                // getClass here only forces a NullPointerException if the view
                                // model is null.
                                contentListViewModel.getClass();
                                CoroutineJob loadJob = contentListViewModel.loadJob;
                                if (loadJob != null) {
                                    loadJob.isActive();
                                }
                                CoroutineJob refreshJob = contentListViewModel.refreshJob;
                                if (refreshJob != null) {
                                    refreshJob.isActive();
                                }
                                // More pages exist only while loadedCount is below totalCount and
                                // offset has not passed totalCount. For example, loadedCount 40,
                                // offset 40 and totalCount 100 loads, while loadedCount 100 stops.
                                if (contentListViewModel.loadedCount < contentListViewModel.totalCount && contentListViewModel.offset <= contentListViewModel.totalCount) {
                                    CoroutineJob currentLoadJob = contentListViewModel.loadJob;
                                    // A new page is launched only when neither the stored load job
                                    // nor the refresh job is active. A null job counts as idle.
                                    if (currentLoadJob == null || !currentLoadJob.isActive()) {
                                        CoroutineJob currentRefreshJob = contentListViewModel.refreshJob;
                                        if (currentRefreshJob == null || !currentRefreshJob.isActive()) {
                                            // The callback receives TRUE before the coroutine is
                                            // launched, and it is also passed into the coroutine
                                            // block.
                                            loadingCallback.invoke(Boolean.TRUE);
                                            // Offset and loaded count are captured as strings at
                                            // this moment, so later changes to the view model do
                                            // not alter this request.
                                            String offset = String.valueOf(contentListViewModel.offset);
                                            String loadedCount = String.valueOf(contentListViewModel.loadedCount);
                                            // Keeping the job in loadJob is what lets the
                                            // active-job check above reject the next request until
                                            // this one ends.
                                            contentListViewModel.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(contentListViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemsRepository$retrieveCategories$1(loadingCallback, offset, loadedCount, contentListViewModel, null, 10));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                case 1:
                    RecyclerView.LayoutManager layoutManager2 = this.recyclerView.getLayoutManager();
                    if (layoutManager2 == null) {
                        throw new LayoutManagerException();
                    }
                    int itemCount2 = layoutManager2.getItemCount();
                    int y2;
                    if (layoutManager2 instanceof GridLayoutManager) {
                        y2 = ((GridLayoutManager) layoutManager2).y();
                    } else if (layoutManager2 instanceof LinearLayoutManager) {
                        y2 = ((LinearLayoutManager) layoutManager2).y();
                    } else {
                        throw new LayoutManagerException();
                    }
                    if (itemCount2 <= y2 + 1 + 5) {
                        StartOnceGuard startOnceGuard2 = this.guard;
                        if (!startOnceGuard2.loading) {
                            LoadingCallback loadingCallback2 = new LoadingCallback(startOnceGuard2, 1);
                            // Unlike modes 0, 5, 6 and the default, this mode checks neither
                            // refresh state nor counts. The PageLoadBlock launched in the
                            // FetchOwner's viewModelScope receives the callback.
                            FetchOwner fetchOwner = (FetchOwner) this.target;
                            fetchOwner.getClass();
                            // The launched job is not kept, so only the guard check above stands
                            // between two launches.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(fetchOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageLoadBlock(fetchOwner, loadingCallback2, null, 1));
                        }
                    }
                    return;
                case 2:
                    RecyclerView.LayoutManager layoutManager3 = this.recyclerView.getLayoutManager();
                    if (layoutManager3 == null) {
                        throw new LayoutManagerException();
                    }
                    int itemCount3 = layoutManager3.getItemCount();
                    int y3;
                    if (layoutManager3 instanceof GridLayoutManager) {
                        y3 = ((GridLayoutManager) layoutManager3).y();
                    } else if (layoutManager3 instanceof LinearLayoutManager) {
                        y3 = ((LinearLayoutManager) layoutManager3).y();
                    } else {
                        throw new LayoutManagerException();
                    }
                    if (itemCount3 <= y3 + 1 + 5) {
                        StartOnceGuard startOnceGuard3 = this.guard;
                        if (!startOnceGuard3.loading) {
                            // Every paging decision for this mode is left to
                            // AbstractPagedLoader.load, which receives the callback.
                            LoadingCallback loadingCallback3 = new LoadingCallback(startOnceGuard3, 2);
                            ((AbstractPagedLoader) this.target).load(loadingCallback3);
                        }
                    }
                    return;
                case 3:
                    RecyclerView.LayoutManager layoutManager4 = this.recyclerView.getLayoutManager();
                    if (layoutManager4 == null) {
                        throw new LayoutManagerException();
                    }
                    int itemCount4 = layoutManager4.getItemCount();
                    int y4;
                    if (layoutManager4 instanceof GridLayoutManager) {
                        y4 = ((GridLayoutManager) layoutManager4).y();
                    } else if (layoutManager4 instanceof LinearLayoutManager) {
                        y4 = ((LinearLayoutManager) layoutManager4).y();
                    } else {
                        throw new LayoutManagerException();
                    }
                    if (itemCount4 <= y4 + 1 + 5) {
                        // The handler is invoked with a fresh callback as its only argument.
                        StartOnceGuard startOnceGuard4 = this.guard;
                        if (!startOnceGuard4.loading) {
                            ((UiEventHandler) this.target).invoke(new LoadingCallback(startOnceGuard4, 3));
                        }
                    }
                    return;
                case 4:
                    RecyclerView.LayoutManager layoutManager5 = this.recyclerView.getLayoutManager();
                    if (layoutManager5 == null) {
                        throw new LayoutManagerException();
                    }
                    int itemCount5 = layoutManager5.getItemCount();
                    int y5;
                    if (layoutManager5 instanceof GridLayoutManager) {
                        y5 = ((GridLayoutManager) layoutManager5).y();
                    } else if (layoutManager5 instanceof LinearLayoutManager) {
                        y5 = ((LinearLayoutManager) layoutManager5).y();
                    } else {
                        throw new LayoutManagerException();
                    }
                    if (itemCount5 <= y5 + 1 + 5) {
                        StartOnceGuard startOnceGuard5 = this.guard;
                        if (!startOnceGuard5.loading) {
                            LoadingCallback loadingCallback5 = new LoadingCallback(startOnceGuard5, 4);
                            AdsRepository adsRepository = (AdsRepository) this.target;
                            adsRepository.getClass();
                            // This is the same launch as mode 1, run in the AdsRepository's
                            // viewModelScope.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(adsRepository), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageLoadBlock(adsRepository, loadingCallback5, null, 1));
                        }
                    }
                    return;
                case 5:
                    RecyclerView.LayoutManager layoutManager6 = ((RecyclerViewWithBottomInset) this.recyclerView).getLayoutManager();
                    if (layoutManager6 == null) {
                        throw new LayoutManagerException();
                    }
                    int itemCount6 = layoutManager6.getItemCount();
                    int y6;
                    if (layoutManager6 instanceof GridLayoutManager) {
                        y6 = ((GridLayoutManager) layoutManager6).y();
                    } else if (layoutManager6 instanceof LinearLayoutManager) {
                        y6 = ((LinearLayoutManager) layoutManager6).y();
                    } else {
                        throw new LayoutManagerException();
                    }
                    if (itemCount6 <= y6 + 1 + 5) {
                        StartOnceGuard startOnceGuard6 = this.guard;
                        if (!startOnceGuard6.loading) {
                            LoadingCallback loadingCallback6 = new LoadingCallback(startOnceGuard6, 5);
                            FilmsCategoriesFragment filmsCategoriesFragment = (FilmsCategoriesFragment) this.target;
                            et6[] properties2 = FilmsCategoriesFragment.delegatedProperties;
                            // As in mode 0, nothing is requested while the binding's refreshLayout
                            // reports refreshing.
                            if (!filmsCategoriesFragment.getBinding().refreshLayout.refreshing) {
                                FilmsCategoriesViewModel filmsViewModel = (FilmsCategoriesViewModel) filmsCategoriesFragment.categoriesViewModel.getValue();
                                filmsViewModel.getClass();
                                // The page test matches mode 0, but this mode has no active-job
                                // check and keeps no reference to the launched job.
                                if (filmsViewModel.loadedCount < filmsViewModel.totalCount && filmsViewModel.offset <= filmsViewModel.totalCount) {
                                    loadingCallback6.invoke(Boolean.TRUE);
                                    String offset2 = String.valueOf(filmsViewModel.offset);
                                    String loadedCount2 = String.valueOf(filmsViewModel.loadedCount);
                                    // The argument order differs from mode 0: the view model comes
                                    // before the offset and count strings, and 6 is the last
                                    // argument.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(filmsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemsRepository$retrieveCategories$1(loadingCallback6, filmsViewModel, offset2, loadedCount2, null, 6));
                                }
                            }
                        }
                    }
                    return;
                case 6:
                    RecyclerView.LayoutManager layoutManager7 = ((RecyclerViewWithBottomInset) this.recyclerView).getLayoutManager();
                    if (layoutManager7 == null) {
                        throw new LayoutManagerException();
                    }
                    int itemCount7 = layoutManager7.getItemCount();
                    int y7;
                    if (layoutManager7 instanceof GridLayoutManager) {
                        y7 = ((GridLayoutManager) layoutManager7).y();
                    } else if (layoutManager7 instanceof LinearLayoutManager) {
                        y7 = ((LinearLayoutManager) layoutManager7).y();
                    } else {
                        throw new LayoutManagerException();
                    }
                    if (itemCount7 <= y7 + 1 + 5) {
                        StartOnceGuard startOnceGuard7 = this.guard;
                        if (!startOnceGuard7.loading) {
                            LoadingCallback loadingCallback7 = new LoadingCallback(startOnceGuard7, 6);
                            SeriesCategoriesFragment seriesCategoriesFragment = (SeriesCategoriesFragment) this.target;
                            et6[] properties3 = SeriesCategoriesFragment.delegatedProperties;
                            if (!seriesCategoriesFragment.getBinding().refreshLayout.refreshing) {
                                // The categories view model of this fragment is cast to
                                // ItemsRepository.
                                ItemsRepository itemsRepository = (ItemsRepository) seriesCategoriesFragment.categoriesViewModel.getValue();
                                itemsRepository.getClass();
                                // Starts only when itemCount is below pageOffset and pageLimit
                                // does not exceed pageOffset. For example, itemCount 20, pageLimit
                                // 20 and pageOffset 50 passes, while itemCount 50 does not.
                                if (itemsRepository.itemCount < itemsRepository.pageOffset && itemsRepository.pageLimit <= itemsRepository.pageOffset) {
                                    loadingCallback7.invoke(Boolean.TRUE);
                                    // pageLimit and itemCount fill the positions that offset and
                                    // loaded count take in the other branches.
                                    String pageLimit = String.valueOf(itemsRepository.pageLimit);
                                    String itemCountText = String.valueOf(itemsRepository.itemCount);
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(itemsRepository), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemsRepository$retrieveCategories$1(loadingCallback7, itemsRepository, pageLimit, itemCountText, null, 18));
                                }
                            }
                        }
                    }
                    return;
                default:
                    // Any mode outside 0 to 6 lands here.
                    RecyclerView.LayoutManager layoutManager8 = this.recyclerView.getLayoutManager();
                    if (layoutManager8 == null) {
                        throw new LayoutManagerException();
                    }
                    int itemCount8 = layoutManager8.getItemCount();
                    int y8;
                    if (layoutManager8 instanceof GridLayoutManager) {
                        y8 = ((GridLayoutManager) layoutManager8).y();
                    } else if (layoutManager8 instanceof LinearLayoutManager) {
                        y8 = ((LinearLayoutManager) layoutManager8).y();
                    } else {
                        throw new LayoutManagerException();
                    }
                    if (itemCount8 <= y8 + 1 + 5) {
                        StartOnceGuard startOnceGuard8 = this.guard;
                        if (!startOnceGuard8.loading) {
                            LoadingCallback loadingCallback8 = new LoadingCallback(startOnceGuard8, 7);
                            SubscriptionContentCategoryActivity activity = (SubscriptionContentCategoryActivity) this.target;
                            int stability = SubscriptionContentCategoryActivity.stability;
                            SubscriptionContentViewModel contentViewModel = (SubscriptionContentViewModel) activity.contentViewModel.getValue();
                            contentViewModel.getClass();
                            // The page test matches modes 0 and 5, applied to the activity's
                            // SubscriptionContentViewModel, with no refresh-layout check in this
                            // branch.
                            if (contentViewModel.loadedCount < contentViewModel.totalCount && contentViewModel.offset <= contentViewModel.totalCount) {
                                loadingCallback8.invoke(Boolean.TRUE);
                                String offset3 = String.valueOf(contentViewModel.offset);
                                String loadedCount3 = String.valueOf(contentViewModel.loadedCount);
                                BuildersKt.launch(ViewModelKt.getViewModelScope(contentViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemsRepository$retrieveCategories$1(loadingCallback8, contentViewModel, offset3, loadedCount3, null, 21));
                            }
                        }
                    }
                    return;
            }
        } catch (Throwable throwable) {
            // The caught throwable, including a LayoutManagerException or a ClassCastException
            // from a mismatched target, is thrown unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original object is thrown. The
        // RuntimeException return type lets the caller write throw sneakyThrow(...) so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
