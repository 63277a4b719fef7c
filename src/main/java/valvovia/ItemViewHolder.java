/*
 * A RecyclerView holder for one episode row that keeps its adapter, binding and context. getStatus
 * derives an episode's display state from its item.
 */
package valvovia;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.core.model.api.vod.WatchStatus;
import com.zenrorio.phoenix.core.model.ui.WatchProgressPoint;
import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final EpisodeAdapter adapter;
    public final Context context;
    public final EpisodeBinding presenter;

    public ItemViewHolder(EpisodeAdapter adapter, EpisodeBinding presenter) {
        // The holder's item view is the binding's root.
        super(presenter.root);
        this.adapter = adapter;
        View itemView = presenter.root;
        this.presenter = presenter;
        Context context = itemView.getContext();
        // Throws NullPointerException if the view has no context.
        context.getClass();
        this.context = context;
    }

    /**
     * Being current wins over being finished. An item that is not current and has no watch
     * progress is Other.
     */
    public static ProgramState getStatus(EpisodeItem item) {
        if (item.isCurrent()) {
            return ProgramState.Current;
        }
        WatchProgressPoint progress = item.getEpisode().getWatchProgressPoint();
        // A null progress point compares as null here, so it never counts as FINISHED.
        if ((progress != null ? progress.getWatchStatus() : null) == WatchStatus.FINISHED) {
            return ProgramState.Finished;
        }
        return ProgramState.Other;
    }
}
