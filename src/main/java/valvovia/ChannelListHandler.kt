/*
 * Acts as a function object whose meaning is chosen by mode. With mode 0 it takes a LayoutMode and
 * rebuilds the fragment's recycler view: it sets the layout manager, then the horizontal padding,
 * then the adapter. Any other mode takes an IntentEvent from a finished activity and hides the
 * loading state. If the result is OK and carries a "channel" extra, it finds that channel in the
 * first list section; in detailed layout only, it then scrolls the list and stores the horizontal
 * scroll target in the adapter. Both branches return Unit, and an argument of the wrong type fails
 * its cast.
 */
package valvovia

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrorio.tricoloronline.mobile.R

class ChannelListHandler(
    val fragment: ChannelCategoriesFragment,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val layoutMode = p1 as LayoutMode
            val recyclerView = fragment.viewBinding.recyclerView
            recyclerView.layoutManager =
                when (layoutMode) {
                    // Reuses the fragment's grid manager after updating its span count; if the
                    // fragment has none, the layout manager becomes null.
                    LayoutMode.Grid -> fragment.gridLayoutManager?.apply {
                        spanCount = recyclerView.resources.gridSpanCount(7)
                    }

                    LayoutMode.Detailed -> fragment.linearLayoutManager
                }

            val paddingHorizontal = fragment.requireContext().resources.getDimensionPixelSize(R.dimen.channel_list_content_padding)

            fragment.viewBinding.recyclerView.apply {
                // The padding follows stateViewModel.layoutMode rather than the layoutMode
                // argument. Only grid mode gets horizontal padding, and the current vertical
                // padding is kept in both cases.
                if (fragment.stateViewModel.layoutMode == LayoutMode.Grid)
                    setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
                else
                    setPadding(0, paddingTop, 0, paddingBottom)
            }

            // The adapter is swapped after the layout manager so that the adapter chosen for the
            // layout is bound to the new manager.
            recyclerView.adapter = fragment.selectAdapter()
            Unit
        }

        else -> {
            val event = p1 as IntentEvent

            // Runs for every result code, before any check on the result.
            fragment.onLoadingHidden()

            when (event.resultCode) {
                // Only RESULT_OK with a non-null intent is handled; every other outcome does
                // nothing further.
                Activity.RESULT_OK -> event.intent?.let { intent ->
                    if (intent.hasExtra("channel")) {
                        val channelId = intent.getStringExtra("channel")
                        if (channelId != null) {
                            if (fragment.listAdapter.items.isNotEmpty()) {
                                // Searches only the first list item. If that item is not a
                                // ChannelSection the cast throws; a null section or a missing
                                // channel gives -1.
                                val index =
                                    (fragment.listAdapter.items.firstOrNull() as ChannelSection?)?.channels?.indexOfFirst {
                                        it.channel.id == channelId
                                    } ?: -1

                                if (index >= 0) {
                                    if (fragment.stateViewModel.layoutMode == LayoutMode.Detailed) {
                                        val layoutManger: LinearLayoutManager =
                                            fragment.viewBinding.recyclerView.layoutManager as LinearLayoutManager
                                        // Example: a 1920 px screen height gives 960; subtracting
                                        // a 16 px title padding twice (32), an 18 px font size and
                                        // a 200 px item height leaves 710 px from the top.
                                        val offset = (fragment.requireContext().resources.displayMetrics.run {
                                            heightPixels
                                        } / 2) - (fragment.resources.getDimensionPixelSize(R.dimen.channel_list_title_padding) * 2) -
                                            fragment.resources.getDimensionPixelSize(R.dimen.channel_list_item_title_font_size) -
                                            fragment.resources.getDimensionPixelSize(R.dimen.channel_list_mode_line_item_height)

                                        // Scrolls the first section, not the channel, since the
                                        // channel sits in a horizontal row inside it.
                                        layoutManger.scrollToPositionWithOffset(
                                            0,
                                            offset
                                        )

                                        // Centre the selected channel horizontally in its row
                                        val adapter = fragment.listAdapter
                                        // These three adapter fields are set together under a lock
                                        // on the adapter class.
                                        synchronized(CategoryAdapter::class.java) {
                                            adapter.pendingPosition = 0
                                            adapter.scrollPosition = index
                                            // Example: a 1080 px width and a 300 px item width
                                            // give (1080 - 300) / 2 = 390 px.
                                            adapter.scrollOffset = (adapter.context.resources.displayMetrics.widthPixels -
                                                adapter.context.resources.getDimensionPixelSize(R.dimen.channel_list_mode_line_item_width)) / 2
                                        }
                                        // Rebinding the pending item lets the adapter pick up the
                                        // scroll fields just set.
                                        adapter.notifyItemChanged(adapter.pendingPosition)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }
    }
}
