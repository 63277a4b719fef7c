/*
 * Shows a bottom sheet of purchase offers taken from the parent SeriesDetailFragment's view model.
 * bindViews reads purchaseStateFlow once. A non-empty item list fills the RecyclerView and centres
 * the selected entry, either at once or after layout. An empty or missing list shows the no-offers
 * text instead. Items passed to selectItem go to selectSeasonToBuy, and a Close value on
 * navigationChannel dismisses the sheet.
 */
package valvovia

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailFragment
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.DlgSeasonsToBuyBinding

class SeasonsToBuyDialog : BottomSheetFragment() {

    private val viewBinding: DlgSeasonsToBuyBinding by viewBinding(DlgSeasonsToBuyBinding::bind)
    private val layoutResId = R.layout.dlg_seasons_to_buy
    private val seasonsAdapter =
        MultiTypeAdapter(this::selectItem)
    private val themeResId = -1
    /** The series screen's view model (the dialog is its child). */
    private val viewModel: SeriesDetailViewModel by lazy(LazyThreadSafetyMode.NONE) { (requireParentFragment() as SeriesDetailFragment).viewModel }
    override val rootViewId = R.id.transparentRoot

    override val portraitWidth: Int
        get() = themeResId

    override val layoutId: Int
        get() = layoutResId

    /** Whether the dialog stays open. */
    enum class VisibleState { Show, Close }

    /** A season (or the whole series) chosen: the series screen buys it, and the dialog closes. */
    fun selectItem(item: SeriesInfo) = viewModel.selectSeasonToBuy(item)

    /**
     * Show is ignored, and only Close dismisses.
     */
    fun showOrClose(state: VisibleState) {
        if (state == VisibleState.Close) dismiss()
    }

    override fun bindViews(view: View) {
        val seasonsRv = view.findViewById<RecyclerView>(R.id.seasonsRv)
        val noOffersTv = view.findViewById<TextView>(R.id.noOffersTv)
        val closeButton = view.findViewById<ImageButton>(R.id.closeButton)
        val model = viewModel
        // Takes the flow's current value once, so later emissions do not rebind the list here.
        val state = model.purchaseStateFlow.value as SeasonsPurchaseState?
        val items: ArrayList<*>? = state?.items
        if (items != null && !items.isEmpty()) {
            seasonsRv.visibility = View.VISIBLE
            noOffersTv.visibility = View.GONE
            seasonsAdapter.items = items
            seasonsAdapter.notifyDataSetChanged()
            val currentState = model.purchaseStateFlow.value as SeasonsPurchaseState?
            if (currentState != null) {
                val selectedId = currentState.selectedId
                if (selectedId != null) {
                    // Linear search for the selected id. position ends at -1 when no item matches.
                    var index = 0
                    val iterator = items.iterator()
                    var position = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            position = -1
                            break
                        }
                        if ((iterator.next() as SeriesInfo).id == selectedId) {
                            position = index
                            break
                        }
                        index++
                    }
                    // Scrolling needs measured widths, so it runs now only if the list is laid out
                    // with no layout pending. Otherwise ScrollToItemLayoutListener receives the
                    // position, even -1.
                    if (seasonsRv.isLaidOut && !seasonsRv.isLayoutRequested) {
                        if (position != -1) {
                            // The item at layout position 0 supplies the width and start margin
                            // for every item, and both count as 0 without a holder. Example: a
                            // 1080 px list with a 300 px item and a 16 px margin gives 540 - (150
                            // + 16) = 374.
                            val holder = seasonsRv.findViewHolderForLayoutPosition(0)
                            val itemView = holder?.itemView
                            val halfItemWidth = (itemView?.width ?: 0) / 2
                            var marginStart = 0
                            if (itemView != null) {
                                val layoutParams = itemView.layoutParams
                                if (layoutParams is ViewGroup.MarginLayoutParams) {
                                    marginStart = layoutParams.marginStart
                                }
                            }
                            // Offset that centres the selected item in the list
                            val offset = seasonsRv.width / 2 - (halfItemWidth + marginStart)
                            var linearLayoutManager: LinearLayoutManager? = null
                            val layoutManager = seasonsRv.layoutManager
                            // Any other layout manager means no scroll.
                            if (layoutManager is LinearLayoutManager) {
                                linearLayoutManager = layoutManager
                            }
                            if (linearLayoutManager != null) {
                                linearLayoutManager.scrollToPositionWithOffset(position, offset)
                            }
                        }
                    } else {
                        seasonsRv.addOnLayoutChangeListener(ScrollToItemLayoutListener(seasonsRv, position))
                    }
                }
            }
        } else {
            seasonsRv.visibility = View.GONE
            noOffersTv.visibility = View.VISIBLE
        }
        seasonsRv.adapter = seasonsAdapter
        closeButton.setOnClickListener { dismiss() }
        val navigation = model.navigationChannel
        val owner = viewLifecycleOwner
        // Observing with viewLifecycleOwner ties the subscription to the view rather than the
        // fragment.
        navigation.observe(owner, this::showOrClose)
    }
}
