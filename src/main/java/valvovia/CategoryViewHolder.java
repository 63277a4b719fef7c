/*
 * View holder for one audio track row. It wraps the binding's root view and forwards row clicks to
 * the owning AudioTrackAdapter. At construction it resolves a check drawable and two colours, each
 * from a theme attribute with a colour-resource fallback.
 */
package valvovia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final AudioTrackItemBinding binding;
    public final Drawable checkIcon;
    public final int accentColor;
    public final int lightenColor;

    public CategoryViewHolder(AudioTrackAdapter audioTrackAdapter, AudioTrackItemBinding binding) {
        super(binding.root);
        View root = binding.root;
        this.binding = binding;
        this.checkIcon = AppCompatResources.getDrawable(this.itemView.getContext(), R.drawable.v_ic_check_accent);
        // The lambda captures this holder, so the adapter receives the holder itself on each
        // click.
        root.setOnClickListener(v -> audioTrackAdapter.onRowClick(this));
        Context context = this.itemView.getContext();
        // resolveColorRes is given a theme attribute and a fallback colour resource; getColor
        // turns the returned resource id into a colour int once, at construction.
        this.accentColor = context.getColor(Coroutines.resolveColorRes(context, R.attr.colorAccentSecondary, R.color.accentSecondary));
        Context context2 = this.itemView.getContext();
        // Resolved the same way as accentColor, with its own attribute and fallback.
        this.lightenColor = context2.getColor(Coroutines.resolveColorRes(context2, R.attr.colorLighten100, R.color.lighten87));
    }
}
