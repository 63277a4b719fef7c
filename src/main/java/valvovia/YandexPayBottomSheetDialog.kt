package valvovia

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrorio.tricoloronline.mobile.R
import java.time.Period
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The offers screen's sheet (tag "OffersBottomSheetDialog", argument "metadataId"): the offers of
 * the purchase that the screen's SharedOffersViewModel holds, each with its price and period; a tap
 * on one buys it, closing the sheet leaves the screen unpaid.
 */
class YandexPayBottomSheetDialog : BottomSheetDialogFragment() {

    private val shared by lazy { ViewModelProvider(requireActivity())[SharedOffersViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dlg_offers_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.findViewById<TextView>(R.id.sheetTitle)
        val list = view.findViewById<LinearLayout>(R.id.offersList)
        viewLifecycleOwner.lifecycleScope.launch {
            shared.offerInfo.filterNotNull().collect { info ->
                title.text = info.title
                list.removeAllViews()
                for (offer in info.offerGroups.flatMap { it.offers }) {
                    val row = layoutInflater.inflate(R.layout.item_offer, list, false) as Button
                    row.text = getString(R.string.offer_line, offer.description.ifEmpty { offer.contentName }, offer.totalPrice, periodText(offer.duration))
                    row.setOnClickListener {
                        shared.send(OffersEvent.OfferSelected(offer))
                        dismiss()
                    }
                    list.addView(row)
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        shared.send(OffersEvent.Closed)
    }

    /** An ISO period ("P1M", "P7D") as the months or days it lasts. */
    private fun periodText(duration: String?): String {
        val period = runCatching { Period.parse(duration) }.getOrNull() ?: return duration.orEmpty()
        val months = period.toTotalMonths()
        return if (months > 0) getString(R.string.offer_period_months, months) else getString(R.string.offer_period_days, period.days)
    }
}
