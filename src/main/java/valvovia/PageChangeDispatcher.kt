/*
 * Routes pager page-change events to one target and casts target to the type its kind requires, so
 * a mismatched pair throws ClassCastException. Only the fan-out kind handles all three events. The
 * sink kind reacts to selection and scroll-state changes, and the other kinds react only to
 * selection; everything else goes to the base class. The no-argument form starts with an empty
 * callback list, which callers must fill before events arrive.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesNavigationFragment
import java.util.ConcurrentModificationException
import kotlin.time.Duration.Companion.seconds

// kind picks the behaviour: 0 drives a carousel, 1 forwards to the callbacks held in target,
// 2 disables a sink, 3 stores the genre page, anything else selects a series item.
class PageChangeDispatcher(private val target: Any, private val kind: Int) : PageChangeCallback() {

    /**
     * The capacity of 3 only sizes the list; it starts empty.
     */
    constructor() : this(ArrayList<PageChangeCallback>(3), 1)

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            // If a callback adds or removes entries during the loop,
            // ConcurrentModificationException is logged rather than rethrown. The remaining
            // callbacks then miss that event.
            1 -> try {
                for (callback in target as ArrayList<PageChangeCallback>) {
                    callback.onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                ErrorLog.logError("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            // Any scroll-state change, whatever its value, disables the sink.
            2 -> (target as BooleanSink).setEnabled(false)
            else -> super.onPageScrollStateChanged(state)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            1 -> try {
                for (callback in target as ArrayList<PageChangeCallback>) {
                    callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                ErrorLog.logError("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            else -> super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val carouselHolder = target as CarouselHolder
                val adapter = carouselHolder.adapter
                // In infinite scroll the pager position runs past the item count, so it is folded
                // back; with 5 items, position 12 maps to index 2.
                val index = if (adapter.scrollMode == ScrollMode.InfiniteScroll) {
                    position % adapter.items.size
                } else {
                    position
                }
                val entity: Entity = adapter.items[index]
                // Only program-schedule items restart auto-scroll. The previous job is cancelled
                // first so that a single ticker runs. The new ticker fires every duration seconds
                // after a first wait of the same length.
                if (entity is ProgramSchedule) {
                    carouselHolder.scrollJob?.cancel(null)
                    val duration = entity.duration
                    val ticker = tickerFlow(duration.seconds, initialDelay = duration.seconds)
                    carouselHolder.scrollJob = launchFlow(
                        OnEachFlow(ticker, AutoScrollAction(carouselHolder, null, 4), 1),
                        carouselHolder.scope
                    )
                }
                // The tab at the folded index is selected so the tabs follow the page; an index
                // with no tab leaves the tabs as they are.
                val tab = carouselHolder.tabLayout.getTabAt(index)
                if (tab != null) {
                    val tabLayout = tab.parent
                    if (tabLayout == null) {
                        throw IllegalArgumentException("Tab not attached to a TabLayout")
                        return
                    }
                    tabLayout.selectTab(tab, true)
                }
                // The listener gets the raw pager position, not the folded index.
                carouselHolder.onSelect?.invoke(position)
            }
            1 -> try {
                for (callback in target as ArrayList<PageChangeCallback>) {
                    callback.onPageSelected(position)
                }
            } catch (e: ConcurrentModificationException) {
                ErrorLog.logError("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            2 -> (target as BooleanSink).setEnabled(false)
            3 -> {
                super.onPageSelected(position)
                val genreHostFragment = target as GenreHostFragment
                // The page is stored on the genre list view model after the base handling.
                genreHostFragment.genreListViewModel.currentPage = position
            }
            else -> {
                super.onPageSelected(position)
                val seriesNavigationFragment = target as SeriesNavigationFragment
                // getOrNull turns an out-of-range position into a null id, which is still passed
                // to select.
                val seriesItem = seriesNavigationFragment.adapter.items.getOrNull(position)
                val id = seriesItem?.id
                seriesNavigationFragment.viewModel.selection.select(id)
            }
        }
    }
}
