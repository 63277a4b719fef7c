package valvovia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A view holder of a fixed row that binds nothing (SimilarHeaderAdapter's header). */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
