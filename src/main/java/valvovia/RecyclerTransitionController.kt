package valvovia

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper

class RecyclerTransitionController(
    val host: FourFieldTemplateHost,
    val motionLayout: MotionLayout,
    s: String,
    val firstOffset: Int,
    val secondOffset: Int,
    presenter: SeriesPlayerPresenter,
) : TouchOverlayListener {
    var state: PanelState? = null
    var hidden: Boolean = false
    var listener: PurchaseCallback? = null
    val tabAdapter: MultiTypeAdapter
    val channelAdapter: OnAirChannelAdapter
    val drawingOrderCallback: YandexAdsHelper
    val layoutListener: TouchAreaController
    val container: NestedScrollView

    init {
        tabAdapter = MultiTypeAdapter(s)
        channelAdapter = OnAirChannelAdapter()
        // Both host views are cast, so a host whose views are other types throws
        // ClassCastException here.
        val recycler = host.recyclerView as RecyclerView
        drawingOrderCallback = YandexAdsHelper(recycler)
        layoutListener = TouchAreaController(this)
        tabAdapter.clickListener = ArityFunctionHolder(presenter, 13)
        channelAdapter.clickListener = DispatchFunction(presenter, 8)
        recycler.setOnTouchListener(TouchListenerHelper(this, 4))
        recycler.setChildDrawingOrderCallback(drawingOrderCallback)
        recycler.setNestedScrollingEnabled(false)
        motionLayout.addTransitionListener(layoutListener)
        container = host.scrollView as NestedScrollView
        val initialVisibility = ControlVisibility.Shown
    }

    /**
     * Only the transition listener is removed; the touch listener and drawing order callback stay
     * attached to the recycler.
     */
    override fun release() {
        motionLayout.removeTransitionListener(layoutListener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        this.hidden = hidden
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the container keeps its layout space while
        // hidden.
        container.setVisibility(if (hidden) 4 else 0)
        // While hidden, no defined transition stays enabled; they are enabled again when hidden
        // turns false.
        val definedTransitions = motionLayout.getDefinedTransitions().iterator()
        while (definedTransitions.hasNext()) {
            definedTransitions.next().setEnabled(!this.hidden)
        }
    }

    override fun isControlsShown(): Boolean = !hidden

    override fun hide(event: OverlayEvent) {
        // Does not change hidden, so isControlsShown still reports the earlier state.
        container.setVisibility(4)
    }

    override fun setPurchaseCallback(purchaseCallback: PurchaseCallback) {
        this.listener = purchaseCallback
    }

    override fun onControlsVisibilityChanged(controlsVisibility: ControlVisibility) {}

    override fun show() {
        container.setVisibility(0)
    }

    override fun getView(): View = container

    fun update(selection: SelectionState) {
        val recycler = host.recyclerView as RecyclerView
        // The drawing order is detached while the selection changes
        recycler.setChildDrawingOrderCallback(null)
        drawingOrderCallback.variant = null
        // Ordinal 0 shows programs in tabAdapter, ordinal 1 shows channels in channelAdapter.
        when (selection.mode.ordinal) {
            0 -> {
                // The adapter is swapped only when the other kind is attached, so repeated updates
                // of one mode keep the attached adapter.
                if (recycler.getAdapter() !is MultiTypeAdapter) {
                    recycler.setAdapter(tabAdapter)
                }
                val program = selection.program
                if (program != null) {
                    // Stays -1 when no item has the program's channelId.
                    var selected = -1
                    var position = 0
                    for (item in tabAdapter.items) {
                        if ((item as MdsProgram).channelId == (program as MdsProgram).channelId) {
                            selected = position
                            break
                        }
                        position++
                    }
                    // The same index feeds the adapter and the drawing order callback, so both
                    // agree on the selected row.
                    tabAdapter.selectedIndex = selected
                    drawingOrderCallback.variant = Integer.valueOf(selected)
                    tabAdapter.notifyDataSetChanged()
                    // Programs scroll with secondOffset and channels with firstOffset.
                    val layoutManager = recycler.getLayoutManager()
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(tabAdapter.selectedIndex, secondOffset)
                }
            }

            1 -> {
                if (recycler.getAdapter() !is OnAirChannelAdapter) {
                    recycler.setAdapter(channelAdapter)
                }
                val onAirChannel = selection.channel
                if (onAirChannel != null) {
                    var selected2 = -1
                    var position2 = 0
                    for (item in channelAdapter.items) {
                        if ((item as OnAirChannel).id == onAirChannel.id) {
                            selected2 = position2
                            break
                        }
                        position2++
                    }
                    channelAdapter.selectedIndex = selected2
                    drawingOrderCallback.variant = Integer.valueOf(selected2)
                    channelAdapter.notifyDataSetChanged()
                    val layoutManager2 = recycler.getLayoutManager()
                    (layoutManager2 as LinearLayoutManager).scrollToPositionWithOffset(channelAdapter.selectedIndex, firstOffset)
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Reattached only after its variant is set; a null program or channel leaves variant null.
        recycler.setChildDrawingOrderCallback(drawingOrderCallback)
    }
}
