/*
 * Drives the similar-content sheet of the player overlay. The constructor sets up a grid list
 * whose first row is a full-width header, sends item clicks to the overlay fragment, and requests
 * more pages as the user nears the end of the list. processState stores the latest list state,
 * replaces the adapter items and calls updateInteraction. The two interaction overrides read that
 * same stored state through hasItems, so the sheet stays closed and inert until a non-empty list
 * arrives.
 */
package valvovia;

import android.content.res.Resources;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;
import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout;
import com.zenrorio.phoenix.ui.screen.player.overlay.components.EntityListComponent;
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.tricoloronline.mobile.databinding.SimilarContentBinding;

import java.util.Collections;
import java.util.List;

import feedmodel.SimilarFilmsResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom-sheet overlay built on FullscreenSheetPresenter that shows items in a grid RecyclerView,
 * with a header adapter placed ahead of the item adapter.
 */
public final class SimilarContentOverlay extends FullscreenSheetPresenter {
    public final ContentListAdapter adapter;
    public final PlaybackTracker contentState;
    public final VodPlayerOverlayFragment scrollListener;
    public EntityListComponent.State sheetState2;

    public SimilarContentOverlay(SimilarContentBinding binding, MotionLayout motionLayout, ConfigProvider configProvider, PlayerOverlayController playerOverlayController, VodPlayerOverlayFragment vodPlayerOverlayFragment, PlayerEventsViewModel playerStateFlow, PlaybackTracker playbackTracker, Function1<Function1<? super Boolean, Unit>, Unit> loadNextPage) {
        super((LinearLayout) binding.root, (BaseFullscreenBottomSheetNestedScrollingLayout) binding.sheetLayout, (RecyclerView) binding.recyclerView, (AppCompatImageButton) binding.button, motionLayout, R.id.show_similar_content, R.id.overlay_shown_similar_content_hidden, R.id.overlay_shown_similar_content_shown, playerOverlayController, vodPlayerOverlayFragment, playerStateFlow);
        // These getClass calls throw NullPointerException on null arguments. super has already run
        // by then, so the base constructor still receives those nulls.
        configProvider.getClass();
        playerOverlayController.getClass();
        playerStateFlow.getClass();
        playbackTracker.getClass();
        this.scrollListener = vodPlayerOverlayFragment;
        this.contentState = playbackTracker;
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        // A similar film opens its card (the player closes).
        this.adapter = new ContentListAdapter(Collections.emptyMap(), item -> {
            onItemClick((Entity) item);
            return Unit.INSTANCE;
        });
        // The cast expects the list to already have a GridLayoutManager. getClass rejects a
        // missing one with NullPointerException.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        gridLayoutManager.getClass();
        Resources resources = recyclerView.getResources();
        resources.getClass();
        // Math.max clamps the column count to at least 1, so a computed 0 becomes 1.
        // GridLayoutManager rejects a span count below 1.
        int spanCount = Math.max(1, Coroutines.computeSpanCount(resources, R.dimen.widget_film_vertical_width));
        gridLayoutManager.setSpanCount(spanCount);
        // The header takes a whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header adapter's row in the ConcatAdapter. With 3 columns the
                // header spans 3, and every film spans 1.
                return position == 0 ? spanCount : 1;
            }
        });
        // The header adapter comes first, which makes position 0 the header for the span lookup
        // above.
        recyclerView.setAdapter(new ConcatAdapter(new SimilarHeaderAdapter(), adapter));
        // Near the end of the list the next page loads, one request at a time.
        boolean[] loading = {false};
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int last = gridLayoutManager.findLastVisibleItemPosition();
                // The flag sits in a one-element array so the lambdas can change it. With 40
                // positions in total, header included, a load starts once position 35 or later is
                // visible and no load is pending.
                if (!loading[0] && last >= gridLayoutManager.getItemCount() - 5) {
                    loading[0] = true;
                    // The flag clears only when loadNextPage's callback reports false. If the
                    // callback is never called, no further page is requested.
                    loadNextPage.invoke(isLoading -> {
                        loading[0] = isLoading;
                        return Unit.INSTANCE;
                    });
                }
            }
        });
    }

    /** The similar content's list and whether it is open. */
    public final void processState(EntityListComponent.State state) {
        // The state is stored before updateInteraction runs, so the overrides below see the new
        // list.
        this.sheetState2 = state;
        SimilarFilmsResult result = state.getEntityList() != null ? state.getEntityList().getData() : null;
        // A missing list or missing data clears the items instead of keeping the old ones.
        adapter.setItems(result != null ? result.getItems() : Collections.emptyList());
        updateInteraction();
    }

    public final void onItemClick(Entity entity) {
        scrollListener.openSimilarContent(entity);
    }

    @Override
    public final boolean isInteractionAllowed() {
        // The sheet opens only when it has content.
        return super.isInteractionAllowed() && hasItems();
    }

    @Override
    public final boolean isInteractive() {
        // Interactive only when the base agrees and sheetState2 holds a non-empty item list. A
        // null sheetState2 gives false.
        return super.isInteractive() && hasItems();
    }

    /**
     * Walks from the state to the entity list, then the data, then the items, and treats null at
     * any step as no items.
     */
    private boolean hasItems() {
        EntityListComponent.State state = this.sheetState2;
        SimilarFilmsResult result = state != null && state.getEntityList() != null ? state.getEntityList().getData() : null;
        List<?> list = result != null ? result.getItems() : null;
        return list != null && !list.isEmpty();
    }
}
