package valvovia;

import android.content.res.Resources;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.ui.screen.player.overlay.components.BaseFullscreenBottomSheetNestedScrollingLayout;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * Bottom-sheet overlay built on AnimatedViewHolder that shows items in a grid RecyclerView, with a
 * header adapter placed ahead of the item adapter.
 */
public final class SimilarContentOverlay extends AnimatedViewHolder {
    public final ItemAdapter adapter;
    public final PlaybackTracker contentState;
    public final VodPlayerOverlayFragment scrollListener;
    public PlayerState sheetState2;

    public SimilarContentOverlay(SimilarContentBinding binding, MotionLayout motionLayout, ConfigProvider configProvider, PlayerOverlayController playerOverlayController, VodPlayerOverlayFragment vodPlayerOverlayFragment, PlayerStateFlow playerStateFlow, PlaybackTracker playbackTracker, UiEventHandler uiEventHandler) {
        super((LinearLayout) binding.root, (BaseFullscreenBottomSheetNestedScrollingLayout) binding.sheetLayout, (RecyclerView) binding.recyclerView, (AppCompatImageButton) binding.button, motionLayout, R.id.show_similar_content, R.id.overlay_shown_similar_content_hidden, R.id.overlay_shown_similar_content_shown, playerOverlayController, vodPlayerOverlayFragment, playerStateFlow);
        // These null checks run only after super(...), because Java requires the super call to
        // come first. playerOverlayController and playerStateFlow have already been passed to the
        // base by then.
        configProvider.getClass();
        playerOverlayController.getClass();
        playerStateFlow.getClass();
        playbackTracker.getClass();
        this.scrollListener = vodPlayerOverlayFragment;
        this.contentState = playbackTracker;
        LinearLayout root = (LinearLayout) binding.root;
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        Map values = configProvider.getValues();
        // The name and signature strings describe the bound method and must be updated with it if
        // it is renamed or its parameter type changes.
        BoundFunctionReference onItemClick = new BoundFunctionReference(1, this, SimilarContentOverlay.class, "onItemClick",
                "onItemClick(Lcom/zenrorio/phoenix/core/model/ui/model/entity_items/Entity;)V", 0, 13);
        this.adapter = new ItemAdapter(values, onItemClick, null);
        // The RecyclerView must already have a GridLayoutManager. Any other manager fails the
        // cast, and a missing one throws NullPointerException.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        gridLayoutManager.getClass();
        Resources resources = recyclerView.getResources();
        resources.getClass();
        // The span count is derived from the resources and the item width dimension, so it follows
        // the screen size.
        gridLayoutManager.setSpanCount(Coroutines.computeSpanCount(resources, R.dimen.widget_film_vertical_width));
        gridLayoutManager.w = new GridSpanLookup(gridLayoutManager, 1);
        // The header adapter is listed before the item adapter, so header rows come first in the
        // grid.
        recyclerView.setAdapter(new CombinedAdapter(new androidx.recyclerview.widget.RecyclerView.Adapter[]{new SimilarHeaderAdapter(), adapter}));
        StartOnceGuard startOnceGuard = new StartOnceGuard(0);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(recyclerView, startOnceGuard, uiEventHandler, 3));
        StateSource state = this.state;
        ObservableFlow stateFlow = FeedNavigator.toFlow(new StateMappingFlow(state, 1));
        ArrayUtils.launchCollect(vodPlayerOverlayFragment, new StateMappingFlow(stateFlow, 8), new ViewActionSuspendLambda(binding, null, 5));
        ObserverUtils.attach(root, new CaseLambda(binding, 4));
    }

    @Override
    public final boolean isInteractive() {
        PlayerState playerState;
        SeasonItemListModel seasonItemListModel;
        List list;
        // Interactive only when the base agrees and sheetState2 holds non-null content with a
        // non-empty item list. A null sheetState2 gives false.
        return super.isInteractive() && (playerState = this.sheetState2) != null && (seasonItemListModel = (SeasonItemListModel) playerState.content.value) != null && (list = seasonItemListModel.itemList) != null && !list.isEmpty();
    }
}
