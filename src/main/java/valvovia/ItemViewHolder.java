package valvovia;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final EpisodeAdapter adapter;
    public final Context context;
    public final ItemViewBinding presenter;

    public ItemViewHolder(EpisodeAdapter adapter, ItemViewBinding presenter) {
        super(presenter.root);
        this.adapter = adapter;
        View itemView = presenter.root;
        this.presenter = presenter;
        // The context comes from the root view and must be non-null.
        Context context = itemView.getContext();
        context.getClass();
        this.context = context;
    }

    /**
     * Current wins over progress, so a finished item that is current reports Current. Missing
     * progress gives Other.
     */
    public static ProgramState getStatus(EpisodeItem item) {
        if (item.isCurrent) {
            return ProgramState.Current;
        }
        WatchProgress progress = item.episode.progress;
        if ((progress != null ? progress.status : null) == WatchStatus.Finished) {
            return ProgramState.Finished;
        }
        return ProgramState.Other;
    }
}
