/*
 * Adapts a list of OfferListItem entries whose viewType is also the layout resource inflated for
 * them. The offer group title layout gets an OfferGroupTitleHolder, and every other layout gets an
 * OfferViewHolder that is given this adapter. Binding hands each entry to its holder when the
 * holder is a BindableHolder. selectedPosition and the lazily built click listener together pass
 * the chosen Offer to the listener function.
 */
package valvovia;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Function1<Offer, Unit> listener;
    public final Locale settings;
    public final ArrayList items;
    /**
     * Null means no offer is chosen. Otherwise it must still be a valid index into items when the
     * click arrives.
     */
    public Integer selectedPosition;
    /**
     * Built on first access with LazyThreadSafetyMode.NONE, so that first access must come from a
     * single thread. The listener reads selectedPosition at click time, not at creation.
     */
    public final Lazy lazyState;

    public ItemsAdapter(Function1<Offer, Unit> caseLambda, Locale settings3) {
        this.listener = caseLambda;
        this.settings = settings3;
        this.items = new ArrayList();
        // The click that buys the chosen offer; nothing happens while none is chosen.
        this.lazyState = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (View.OnClickListener) v -> {
            if (this.selectedPosition != null) {
                this.listener.invoke(((OfferListItem) this.items.get(this.selectedPosition)).getOffer());
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        return ((OfferListItem) this.items.get(i)).viewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Holders that are not BindableHolder are left as inflated.
        BindableHolder bindableHolder = viewHolder instanceof BindableHolder ? (BindableHolder) viewHolder : null;
        if (bindableHolder != null) {
            bindableHolder.bind((OfferListItem) this.items.get(i));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is compared directly with a layout id because getItemViewType returns each
        // item's layout.
        if (i == R.layout.item_title_offer_group) {
            return new OfferGroupTitleHolder(Coroutines.inflate(viewGroup, i));
        }
        return new OfferViewHolder(this, Coroutines.inflate(viewGroup, i));
    }
}
