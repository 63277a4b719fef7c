package valvovia;

/**
 * DiffUtil.Callback: compares an old and a new list by position; getChangePayload returns no payload unless
 * overridden.
 */
public abstract class ListDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

    public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return null;
    }

    public abstract int getNewListSize();

    public abstract int getOldListSize();
}
