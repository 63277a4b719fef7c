/*
 * Drives a horizontal RecyclerView inside the overlay's scroll container. Each call to update puts
 * the programme or channel adapter on the recycler, finds the chosen item by id, marks it both in
 * the adapter and for the drawing-order callback, then scrolls to it. The TouchOverlayListener
 * callbacks store the latest state, action and hidden flag and switch the container between
 * VISIBLE and INVISIBLE. Hiding also disables each MotionLayout transition.
 */
package valvovia

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.databinding.LayoutOnairFeedBinding

/**
 * The live overlay's strip: the playing channel's programmes or the channels on air
 * ([PanelTab]); the current one is centred ([firstOffset] for channels, [secondOffset] for
 * programmes) and drawn over its neighbours.
 */
class RecyclerTransitionController(
    val host: LayoutOnairFeedBinding,
    val motionLayout: MotionLayout,
    s: String,
    val firstOffset: Int,
    val secondOffset: Int,
    presenter: FeedActions,
) : TouchOverlayListener {
    /** The strip's clicks: a programme to play, a channel to switch to. */
    interface FeedActions {
        fun onProgramClicked(program: MdsProgram)
        fun onChannelClicked(channel: TvChannel)
    }

    /**
     * Last value passed to onStateChanged; null until the first call.
     */
    var state: OverlayState? = null
    /**
     * Set only by onVisibilityChanged; isInteractive returns its negation.
     */
    var hidden: Boolean = false
    /**
     * Last action passed to onPosition; it is stored here but never run.
     */
    var listener: DeferredAction? = null
    /** Applies the newest lists once a running transition ends (the R8 UiEventHandler's case 9). */
    var pendingListener: DeferredStateListener? = null
    /**
     * Both adapters are created once in init, and update only moves them on and off the recycler.
     */
    val tabAdapter: OnAirProgramAdapter
    val channelAdapter: OnAirChannelAdapter
    /** The chosen row is drawn last, over its neighbours (the R8 drawing-order callback's variant). */
    var selectedDrawingIndex: Int? = null
    /**
     * Maps drawing step i to a child index. The selected child is the laid-out child whose adapter
     * position equals selectedDrawingIndex; if none matches, for example because the row is off
     * screen or the index is -1, the natural order is kept.
     */
    val drawingOrderCallback = RecyclerView.ChildDrawingOrderCallback { childCount, i ->
        val selected = selectedDrawingIndex?.let { index ->
            val recycler = host.recyclerView
            (0 until childCount).firstOrNull { recycler.getChildAdapterPosition(recycler.getChildAt(it)) == index }
        }
        when {
            selected == null -> i
            // Example: with 4 children and the selected child at 1, steps 0..3 draw children 0, 2,
            // 3, 1, so the selected one is painted last.
            i == childCount - 1 -> selected
            i >= selected -> i + 1
            else -> i
        }
    }
    /**
     * The binding root; every visibility change goes through it, not through the recycler.
     */
    val container: NestedScrollView

    init {
        tabAdapter = OnAirProgramAdapter(s)
        channelAdapter = OnAirChannelAdapter()
        val recycler = host.recyclerView
        recycler.layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
        tabAdapter.clickListener = presenter::onProgramClicked
        channelAdapter.itemClickListener = { presenter.onChannelClicked(it) }
        recycler.setChildDrawingOrderCallback(drawingOrderCallback)
        // Scrolls of the strip are not dispatched as nested scrolls to enclosing parents.
        recycler.setNestedScrollingEnabled(false)
        container = host.root
        val initialVisibility = OverlayState.Shown
    }

    override fun onHidden() {}

    /**
     * INVISIBLE keeps the strip's layout space. While hidden, every defined transition is disabled
     * so the motion scene cannot run, and a null transition list counts as empty.
     */
    override fun onVisibilityChanged(hidden: Boolean) {
        this.hidden = hidden
        container.setVisibility(if (hidden) View.INVISIBLE else View.VISIBLE)
        val definedTransitions = (motionLayout.getDefinedTransitions() ?: emptyList()).iterator()
        while (definedTransitions.hasNext()) {
            definedTransitions.next().setEnabled(!this.hidden)
        }
    }

    override fun isInteractive(): Boolean = !hidden

    override fun onEvent(event: DoubleTapEvent) {}

    override fun onPosition(action: DeferredAction?) {
        this.listener = action
    }

    /**
     * Only OverlayState.Hidden hides the container. The hidden flag is left alone, so
     * isInteractive depends on onVisibilityChanged alone.
     */
    override fun onStateChanged(state: OverlayState) {
        this.state = state
        container.setVisibility(if (state == OverlayState.Hidden) View.INVISIBLE else View.VISIBLE)
    }

    /**
     * Shows the container without clearing state or hidden.
     */
    override fun onReset() {
        container.setVisibility(View.VISIBLE)
    }

    override val view: View get() = container

    fun update(selection: ProgramListState) {
        val recycler = host.recyclerView
        // The drawing order is detached while the selection changes
        recycler.setChildDrawingOrderCallback(null)
        selectedDrawingIndex = null
        // Ordinal 0 is programmes and 1 is channels. Any other value throws
        // NoWhenBranchMatchedException, which leaves the callback detached and
        // selectedDrawingIndex null.
        when (selection.tab.ordinal) {
            0 -> {
                // setAdapter is called only when the recycler holds the other adapter type, so
                // repeated updates on the same tab keep the current adapter.
                if (recycler.getAdapter() !is OnAirProgramAdapter) {
                    recycler.setAdapter(tabAdapter)
                }
                val program = selection.currentProgram
                if (program != null) {
                    // Stays -1 when no item is the current program.
                    var selected = -1
                    var position = 0
                    for (item in tabAdapter.items) {
                        // Matching is by id and the first match wins, so a different instance with
                        // the same id is still found.
                        if ((item as MdsProgram).id == (program as MdsProgram).id) {
                            selected = position
                            break
                        }
                        position++
                    }
                    // With -1 the adapter marks no row, and no child has adapter position -1, so
                    // the drawing order stays natural.
                    tabAdapter.selectedIndex = selected
                    selectedDrawingIndex = selected
                    // Rebinds every row so the previously highlighted row is redrawn too.
                    tabAdapter.notifyDataSetChanged()
                    // secondOffset is the pixel gap from the recycler's start edge to the chosen
                    // programme.
                    val layoutManager = recycler.getLayoutManager()
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(tabAdapter.selectedIndex, secondOffset)
                }
            }

            // Mirrors the programme branch, using selectedPosition and firstOffset.
            1 -> {
                if (recycler.getAdapter() !is OnAirChannelAdapter) {
                    recycler.setAdapter(channelAdapter)
                }
                val onAirChannel = selection.channel
                if (onAirChannel != null) {
                    var selected2 = -1
                    var position2 = 0
                    for (item in channelAdapter.items) {
                        if ((item as TvChannel).id == onAirChannel.id) {
                            selected2 = position2
                            break
                        }
                        position2++
                    }
                    channelAdapter.selectedPosition = selected2
                    selectedDrawingIndex = selected2
                    channelAdapter.notifyDataSetChanged()
                    val layoutManager2 = recycler.getLayoutManager()
                    (layoutManager2 as LinearLayoutManager).scrollToPositionWithOffset(channelAdapter.selectedPosition, firstOffset)
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Reattached only after its index is set; a null program or channel leaves it null.
        recycler.setChildDrawingOrderCallback(drawingOrderCallback)
    }
}
