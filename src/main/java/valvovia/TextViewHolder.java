/*
 * Wraps a single TextView as a RecyclerView view holder and keeps it in a typed field, so callers
 * reach it without casting itemView.
 */
package valvovia;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
