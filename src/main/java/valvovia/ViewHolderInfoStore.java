/*
 * Tracks per-ViewHolder layout information in pooled InfoRecords keyed in itemInfos. Bit 4 marks
 * pre-layout info and bit 8 marks post-layout info. addToPostLayout sets post info, popInfo hands
 * out one kind and clears its bit, and a record goes back to InfoRecord.POOL once both bits are
 * clear. removeViewHolder drops a holder from both changedHolders and itemInfos.
 */
package valvovia;

public final class ViewHolderInfoStore {
    public final MenuItemCache itemInfos = new MenuItemCache(0);
    public final HolderSparseArray changedHolders = new HolderSparseArray(null);

    public final void addToPostLayout(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, ItemHolderInfo holderInfo) {
        MenuItemCache menuItemCache = this.itemInfos;
        InfoRecord pop = (InfoRecord) menuItemCache.get(viewHolder);
        // A record is taken from the pool only on first use, so repeated calls update the same
        // record.
        if (pop == null) {
            pop = InfoRecord.obtain();
            menuItemCache.put(viewHolder, pop);
        }
        pop.postInfo = holderInfo;
        pop.flags |= 8;
    }

    public final ItemHolderInfo popInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int flag) {
        ItemHolderInfo info;
        MenuItemCache menuItemCache = this.itemInfos;
        int index = menuItemCache.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        InfoRecord record = (InfoRecord) menuItemCache.valueAt(index);
        // Returns null when the holder is absent or the requested bit is not set. Otherwise only
        // the requested bit is cleared: flags 12 popped with 8 leaves 4 and the record stays.
        if (record == null || (record.flags & flag) == 0) {
            return null;
        }
        record.flags &= ~flag;
        if (flag == 4) {
            info = record.preInfo;
        } else {
            if (flag == 8) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
        }
        // Recycle the record once neither pre- nor post-layout info remains
        if ((record.flags & 12) == 0) {
            menuItemCache.removeAt(index);
            // Fields are reset before release so a pooled record carries no stale info into its
            // next use.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.POOL.release(record);
        }
        return info;
    }

    public final void clearPreLayoutFlag(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        InfoRecord pop = (InfoRecord) this.itemInfos.get(viewHolder);
        if (pop == null) {
            return;
        }
        // -2 clears only bit 1 and leaves the pre and post bits alone; a holder with no record is
        // a no-op.
        pop.flags &= -2;
    }

    public final void removeViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        HolderSparseArray holders = this.changedHolders;
        // Scans changedHolders from the end for the first entry identical to the holder and marks
        // that slot DELETED, setting garbage instead of shifting entries.
        int i = holders.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            }
            if (viewHolder == holders.valueAt(i)) {
                Object[] values = holders.values;
                Object current = values[i];
                Object deleted = UiHelpers.DELETED;
                // A slot that is already DELETED is left as it is.
                if (current != deleted) {
                    values[i] = deleted;
                    holders.garbage = true;
                }
                break;
            } else {
                i--;
            }
        }
        // The holder's record, if any, is reset and returned to the pool in the same way as in
        // popInfo.
        InfoRecord remove = (InfoRecord) this.itemInfos.remove(viewHolder);
        if (remove != null) {
            remove.flags = 0;
            remove.preInfo = null;
            remove.postInfo = null;
            InfoRecord.POOL.release(remove);
        }
    }
}
