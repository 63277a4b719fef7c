package valvovia

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrorio.tricoloronline.mobile.R
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The offers screen's sheet (tag "OffersBottomSheetDialog", argument "metadataId"): the offers of
 * the purchase that the screen's SharedOffersViewModel holds, under their groups' titles
 * ([ItemsAdapter]); a tap on one buys it, closing the sheet leaves the screen unpaid.
 */
class YandexPayBottomSheetDialog : BottomSheetDialogFragment() {

    private val shared by lazy { ViewModelProvider(requireActivity())[SharedOffersViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dlg_offers_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.findViewById<TextView>(R.id.sheetTitle)
        // The offers list: each group's title over its offers; a tap on an offer buys it.
        val adapter = ItemsAdapter({ offer ->
            shared.send(OffersEvent.OfferSelected(offer))
            dismiss()
        }, Locale.getDefault())
        view.findViewById<RecyclerView>(R.id.offersList).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            shared.offerInfo.filterNotNull().collect { info ->
                title.text = info.title
                adapter.items.clear()
                for (group in info.offerGroups) {
                    adapter.items.add(OfferListItem(R.layout.item_title_offer_group, group.name, null, null))
                    group.offers.forEach { adapter.items.add(OfferListItem(R.layout.item_offer, null, it, group.monetizationModel)) }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        shared.send(OffersEvent.Closed)
    }
}
