/*
 * RecyclerView adapter for a list of channel sections. Each row hosts a nested RecyclerView with
 * its own ChannelDetailedAdapter, which forwards selections to onSelect. Nested scroll positions
 * survive rebinding and recycling: the nested LayoutManager state is saved into savedStates, keyed
 * by the section's hashCode, and restored when a row is bound to a section that has a saved entry.
 * A one-shot scroll target (pendingPosition with scrollPosition and scrollOffset) is applied on
 * the next full bind of that row and then cleared to -1.
 */
package valvovia;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Item index and offset passed to scrollToPositionWithOffset on the nested list of the row at
     * pendingPosition.
     */
    public int scrollPosition;
    public int scrollOffset;
    public final Context context;
    public final kotlin.jvm.functions.Function1 onSelect;
    /**
     * Nested LayoutManager states keyed by ChannelSection.hashCode(); sections with equal hash
     * codes share one slot and overwrite each other's state.
     */
    public final SparseArray savedStates;
    /**
     * Starts empty, so getItemCount is 0 until a list is assigned; all reads go through itemAt or
     * size.
     */
    public List items;
    /**
     * -1 means no scroll target is pending; it matches no adapter position, so the check in
     * onBindViewHolder never fires.
     */
    public int pendingPosition;
    public final KeyedDiffCallback diffCallback;

    public CategoryAdapter(Context context, kotlin.jvm.functions.Function1 onSelect) {
        this.context = context;
        this.onSelect = onSelect;
        this.savedStates = new SparseArray<>();
        this.items = CollectionsKt.emptyList();
        this.pendingPosition = -1;
        KeyMapper keyMapper = KeyMapper.INSTANCE;
        this.diffCallback = new KeyedDiffCallback(keyMapper, 1);
    }

    /**
     * Returns null instead of throwing when the index is out of range, e.g. -1 (RecyclerView's
     * NO_POSITION) or any index at or past size; both bind paths and onViewRecycled depend on
     * this.
     */
    public final ChannelSection itemAt(int i2) {
        if (i2 >= 0 && i2 < this.items.size()) {
            return (ChannelSection) this.items.get(i2);
        }
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        CategoryItemViewHolder holder = (CategoryItemViewHolder) viewHolder;
        RecyclerView recyclerView = holder.recyclerView;
        // Read before holder.bind, while the holder's layout position is used to find the section
        // it showed before this bind.
        ChannelSection previousSection = itemAt(holder.getLayoutPosition());
        SparseArray sparseArray = this.savedStates;
        // Save the scroll state of the row being replaced, keyed by its section
        if (previousSection != null) {
            int iHashCode = previousSection.hashCode();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            sparseArray.put(iHashCode, layoutManager.onSaveInstanceState());
        }
        ChannelSection section = itemAt(i2);
        if (section != null) {
            holder.bind(section);
            // The restore runs after bind, so the saved nested scroll is applied to the newly
            // bound section's content; with no saved entry the nested list keeps the position bind
            // leaves.
            Parcelable parcelable = (Parcelable) sparseArray.get(section.hashCode());
            if (parcelable != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                layoutManager.onRestoreInstanceState(parcelable);
            }
        }
        // Only the row at pendingPosition applies the stored scroll; all other rows return here.
        if (this.pendingPosition != i2) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(this.scrollPosition, this.scrollOffset);
        // Reset to -1 so the target is applied once; later rebinds of the same row use the saved
        // state instead.
        this.pendingPosition = -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i2) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        CategoryItemViewHolder categoryItemViewHolder = new CategoryItemViewHolder(Objects.requireNonNull(viewInflate));
        // Each row gets its own nested adapter, and all of them share the same onSelect callback.
        ChannelDetailedAdapter channelAdapter = new ChannelDetailedAdapter(this.onSelect);
        categoryItemViewHolder.recyclerView.setAdapter(channelAdapter);
        return categoryItemViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        CategoryItemViewHolder holder = (CategoryItemViewHolder) viewHolder;
        super.onViewRecycled(holder);
        // Saving on recycle covers rows that scroll off without a rebind, so the state is
        // available when the section is bound again.
        ChannelSection section = itemAt(holder.getLayoutPosition());
        if (section != null) {
            int iHashCode = section.hashCode();
            RecyclerView.LayoutManager layoutManager = holder.recyclerView.getLayoutManager();
            Parcelable parcelable = layoutManager.onSaveInstanceState();
            this.savedStates.put(iHashCode, parcelable);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2, List payloads) {
        CategoryItemViewHolder holder = (CategoryItemViewHolder) viewHolder;
        ChannelSection section = itemAt(i2);
        if (section != null) {
            // Example: an empty payload list sets section to null, the check below fails, and the
            // full bind handles the row.
            if (payloads.isEmpty()) {
                section = null;
            }
            if (section != null) {
                holder.bind(section);
                return;
            }
        }
        super.onBindViewHolder(holder, i2, payloads);
    }
}
