/*
 * Shows each payment method as a padded text row: brand plus masked number for a bank card, or the
 * bank name for SBP. One extra row for adding a card is appended past the list. DiffUtil matches
 * rows by method id and redraws a row when the methods differ.
 */
package cards

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.tricoloronline.mobile.R

/**
 * The user's bound payment methods, then a "new card" row: a method's tap gives it, its selection and its position
 * to [onSelected]; the last row calls [onNewCard].
 */
class PaymentMethodsAdapter(
    private val onNewCard: () -> Unit,
    private val onSelected: (PaymentMethod, Boolean, Int) -> Unit,
) : ListAdapter<PaymentMethod, PaymentMethodsAdapter.Holder>(Diff) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The count is one more than the list, so an empty list still shows the new-card row at
     * position 0.
     */
    override fun getItemCount() = super.getItemCount() + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        // This is 16 dp in pixels, for example 48 at a density of 3.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == itemCount - 1) {
            holder.text.setText(R.string.card_purchase_new_card)
            holder.text.setOnClickListener { onNewCard() }
            return
        }
        val method = getItem(position)
        holder.text.text = when (method) {
            is PaymentMethod.BankCard -> listOfNotNull(method.brand, method.maskedCardNumber).joinToString(" ")
            is PaymentMethod.Sbp -> method.bank
        }
        // Passes true as the selection flag, and reads the position at tap time because rows may
        // have shifted since binding.
        holder.text.setOnClickListener { onSelected(method, true, holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<PaymentMethod>() {
        override fun areItemsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod) = oldItem == newItem
    }
}
