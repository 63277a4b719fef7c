/*
 * Binds one feed row to a ViewPager2 carousel of recommendation cards, with a TabLayout used as
 * page dots. bind chooses a scroll mode from the item count and device shape, refreshes the
 * adapter only when items or mode differ, then sizes pages, padding and the page transformer from
 * the screen width. In infinite mode it shows one tab per item and registers the page callback;
 * otherwise it hides the tabs and unregisters the callback. scroll moves the pager in infinite
 * mode, and getItemWidth holds the width rules that bind uses.
 */
package valvovia

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zenrorio.tricoloronline.mobile.R
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import feed.Feed as CategoryItem2
import kotlinx.coroutines.CoroutineScope

class CarouselHolder(
    onClickListener: (Any?) -> Unit,
    private val onScrollModeUpdate: ((ScrollMode) -> Unit)?,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val DEFAULT_POSITION = 0

        init {
            CarouselHolder::class.simpleName
        }
    }

    private var categoryItem: CategoryItem2? = null
    var scrollJob: Job? = null
    private var scrollMode: ScrollMode = ScrollMode.NoScroll
    val viewPager: ViewPager2 = itemView.findViewById<ViewPager2>(R.id.viewPager)
    val tabLayout: TabLayout = itemView.findViewById<TabLayout>(R.id.recommendationTabLayout)
    /**
     * Clicks reach the outer listener only for cards that pass enabled().
     */
    val adapter = RecommendationAdapter {
        if (it.enabled()) {
            onClickListener.invoke(it)
        }
    }
    private val pageChangeCallback = CarouselPageCallback(this)
    /**
     * The SupervisorJob keeps a failed child from cancelling the scope, and Main.immediate runs
     * work at once when already on the main thread.
     */
    val scrollCoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun bind(categoryItem: CategoryItem2) {
        this.categoryItem = categoryItem
        val elementsCount = categoryItem.items.size
        val isTabletLandscape = isTabletLandscape()
        // Tablet landscape scrolls with 2 or more items and other layouts need 3 or more, so for
        // example 2 items on a phone give NoScroll.
        val newScrollMode = when {
            isTabletLandscape && elementsCount > 1 -> ScrollMode.InfiniteScroll
            !isTabletLandscape && elementsCount > 2 -> ScrollMode.InfiniteScroll
            else -> ScrollMode.NoScroll
        }
        scrollMode = newScrollMode
        Objects.toString(scrollMode)
        viewPager.isUserInputEnabled = scrollMode == ScrollMode.InfiniteScroll

        val items = categoryItem.items
        // Comparing first avoids a full notifyDataSetChanged when the same feed is bound again.
        if (scrollMode != adapter.scrollMode || items != adapter.items) {
            adapter.items = items
            adapter.scrollMode = scrollMode
            adapter.notifyDataSetChanged()
        }
        val resources = itemView.resources
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        // Image width comes from the longer screen side, so it does not depend on the current
        // orientation; the height is 56% of that width.
        val firstItemWidth = getItemWidth(
            elementsCount,
            if (screenWidth <= screenHeight) screenHeight else screenWidth,
            viewPager.resources.getDimensionPixelSize(R.dimen.item_recommendation_margin)
        )
        adapter.imageWidth = firstItemWidth
        adapter.imageHeight = (firstItemWidth * 0.56f).toInt()
        val containerWidth = itemView.resources.displayMetrics.widthPixels
        val pageScroll =
            itemView.resources.getDimensionPixelSize(R.dimen.item_recommendation_margin)
        val recommendationItemWidth = getItemWidth(elementsCount, containerWidth, pageScroll)
        viewPager.updateLayoutParams {
            height = (recommendationItemWidth * 0.56f).toInt()
        }
        // Only tablet landscape returns the full width here, so no side padding or transformer is
        // needed.
        if (recommendationItemWidth == containerWidth) {
            adapter.horizontalPadding = 0
        } else {
            // Example: a container of 1080 px and a page of 832 px with a 16 px margin give 124 px
            // padding; 124 / (832 + 32) is 0, which the next step raises to 1.
            val horizontalPadding = (containerWidth - recommendationItemWidth) / 2
            adapter.horizontalPadding = horizontalPadding
            val offScreenPageLimit =
                (horizontalPadding / (recommendationItemWidth + 2 * pageScroll))
            viewPager.offscreenPageLimit =
                if (offScreenPageLimit < 1) {
                    1
                } else {
                    offScreenPageLimit
                }
            viewPager.offscreenPageLimit
            viewPager.setPageTransformer(
                CarouselPageTransformer(
                    elementsCount,
                    pageScroll,
                    horizontalPadding,
                    recommendationItemWidth,
                    containerWidth
                )
            )
        }
        viewPager.adapter = adapter
        if (scrollMode == ScrollMode.InfiniteScroll) {
            tabLayout.visibility = View.VISIBLE
            if (tabLayout.tabCount != elementsCount) {
                tabLayout.removeAllTabs()
                // New tabs are selected only when none exist yet, so the first tab starts
                // selected.
                repeat((1..elementsCount).count()) {
                    tabLayout.addTab(tabLayout.newTab(), tabLayout.tabCount == 0)
                }
            }
            // Unregistering first keeps the callback from being registered twice when a holder is
            // bound again.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
        } else {
            tabLayout.visibility = View.GONE
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Has no effect unless bind chose InfiniteScroll.
     */
    fun scroll(position: Int) {
        if (scrollMode == ScrollMode.InfiniteScroll) {
            viewPager.currentItem
            val currentItem = viewPager.currentItem
            // Jumps to the middle of the range, rounded down to a multiple of the item count: with
            // 4 items, 1073741823 becomes 1073741820. Infinite mode implies more than one item, so
            // the modulo has a nonzero divisor.
            val infiniteScrollPosition = if (currentItem == 0 && position == 0) {
                Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % adapter.items.size
            } else if (position < adapter.itemCount) {
                position
            } else {
                0
            }
            val hasPageChanged = infiniteScrollPosition != viewPager.currentItem

            viewPager.setCurrentItem(infiniteScrollPosition, false)

            // if page is not changed than listener won't be called so notify callback manually:
            if (!hasPageChanged) {
                pageChangeCallback.onPageSelected(viewPager.currentItem)
            }
        }
    }

    /**
     * Returns the full width on tablet landscape. With 2 items elsewhere it returns (width × 0.83)
     * / 2, so 1080 gives 448. Otherwise it returns width × (1 − 2 × padding) − 2 × margin, so 1080
     * px with padding 0.1 and margin 16 gives 832.
     */
    fun getItemWidth(
        elementsCount: Int,
        screenWidth: Int,
        margin: Int
    ): Int {
        if (!isTabletLandscape()) {
            if (elementsCount == 2) {
                if (DeviceUtils.isTablet(itemView.context) && DeviceUtils.isLandscape(itemView.context)) {
                    return screenWidth
                }
                return (screenWidth * 0.83f).toInt() / 2
            }
            val resources = itemView.resources
            val padding: Float
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                padding = resources.getFloat(R.dimen.item_recommendation_padding)
            } else {
                // Before API 29 there is no Resources.getFloat, so the value is read through a
                // per-thread TypedValue and anything that is not a float is rejected.
                val cache = TypedValueCache.TYPED_VALUE
                var value = cache.get() as TypedValue?
                if (value == null) {
                    value = TypedValue()
                    cache.set(value)
                }
                resources.getValue(R.dimen.item_recommendation_padding, value, true)
                if (value.type != TypedValue.TYPE_FLOAT) {
                    throw Resources.NotFoundException(
                        "Resource ID #0x" + Integer.toHexString(R.dimen.item_recommendation_padding) +
                            " type #0x" + Integer.toHexString(value.type) + " is not valid"
                    )
                }
                padding = value.float
            }
            return ((1.0f - padding * 2.0f) * screenWidth).toInt() - margin * 2
        }
        return screenWidth
    }

    fun isTabletLandscape(): Boolean =
        DeviceUtils.isTablet(itemView.context) && DeviceUtils.isLandscape(itemView.context)
}

/** Resources' shared TypedValue for reading a float dimension before API 29 (one per thread). */
private object TypedValueCache {
    @JvmField
    val TYPED_VALUE = ThreadLocal<TypedValue>()
}

/** Whether a tap on a carousel card leads somewhere: a card with an id (an empty slot has none). */
private fun com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity.enabled(): Boolean = id.isNotEmpty()
