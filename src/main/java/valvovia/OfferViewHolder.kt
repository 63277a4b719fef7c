/*
 * Fills one offer row from an OfferListItem and passes taps on to the owning ItemsAdapter. The
 * views are looked up once when the holder is built. bind then sets each text and visibility, and
 * every field tolerates a null offer.
 */
package valvovia

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R

class OfferViewHolder(
    private val adapter: ItemsAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView), BindableHolder {
    private val titleView = itemView.findViewById<TextView>(R.id.textOfferTitle)
    private val priceView = itemView.findViewById<TextView>(R.id.textOfferPrice)
    private val qualityView = itemView.findViewById<TextView>(R.id.textOfferQuality)
    private val descriptionView = itemView.findViewById<TextView>(R.id.textOfferDescription)
    private val unavailableView = itemView.findViewById<TextView>(R.id.textOfferContentUnavailable)

    init {
        itemView.setOnClickListener {
            // The tapped offer becomes the chosen one, and the adapter's click buys it; a holder
            // without a position (NO_POSITION) chooses none.
            adapter.selectedPosition = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
            (adapter.lazyState.value as android.view.View.OnClickListener).onClick(it)
        }
    }

    override fun bind(item: OfferListItem) {
        val offer = item.offer
        val type = item.type

        titleView.text = offer?.quality
        // The price is shown as a float formatted by formatPrice with the adapter's settings; a
        // null offer clears the text to null.
        priceView.text = offer?.let { formatPrice(it.price.toFloat(), adapter.settings) }
        // The quality line is hidden when the description is null or empty; a null offer makes
        // isNullOrEmpty true, so it hides too.
        qualityView.isVisible = !offer?.qualityDescription.isNullOrEmpty()
        qualityView.text = offer?.qualityDescription

        // The monetization text is shown only when it is non-empty and the type is TVOD or EST;
        // for example, type SVOD with text hides it. The run branch hides the view in every other
        // case, including a null offer.
        offer?.monetizationModelDescription?.takeIf { it.isNotEmpty() }
            ?.takeIf { type == "TVOD" || type == "EST" }?.let {
                descriptionView.isVisible = true
                descriptionView.text = it
            } ?: run {
                descriptionView.isVisible = false
            }

        // A null or empty offerText hides the unavailable notice.
        unavailableView.isVisible = !offer?.offerText.isNullOrEmpty()
        unavailableView.text = offer?.offerText
    }
}
