package valvovia

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The recommendation carousel's page callback (the carousel kind of the R8 merge
 * `PageChangeDispatcher`, whose other kinds serve screens that stand nowhere): the page's tab is
 * selected, and a card that says how long it stays ([ProgramSchedule], a positive number of seconds)
 * scrolls the carousel on after that many seconds, again and again; only one such ticker runs.
 */
class CarouselPageCallback(private val holder: CarouselHolder) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val adapter = holder.adapter
        // In infinite scroll the adapter position wraps onto the real items: 7 of 3 items is 1.
        val index = if (adapter.scrollMode == ScrollMode.InfiniteScroll) position % adapter.items.size else position
        val entity = adapter.items[index]
        if (entity is ProgramSchedule && entity.duration > 0) {
            holder.scrollJob?.cancel()
            holder.scrollJob = holder.scrollCoroutineScope.launch {
                while (true) {
                    delay(entity.duration * 1000)
                    holder.viewPager.setCurrentItem(holder.viewPager.currentItem + 1, true)
                }
            }
        }
        holder.tabLayout.getTabAt(index)?.let { holder.tabLayout.selectTab(it, true) }
    }
}

/**
 * Lays the carousel's pages out so that the neighbours of the shown card peek in at its sides:
 * each page (as wide as the pager, its card of [itemWidth] centred by the adapter's padding) is
 * moved so that cards stand [margin] apart.
 */
class CarouselPageTransformer(
    private val itemCount: Int,
    private val margin: Int,
    private val horizontalPadding: Int,
    private val itemWidth: Int,
    private val containerWidth: Int,
) : ViewPager2.PageTransformer {
    override fun transformPage(page: android.view.View, position: Float) {
        page.translationX = if (itemCount > 1) position * (itemWidth + margin - containerWidth) else 0f
    }
}

/** Screen size and orientation, as the screens lay themselves out. */
object DeviceUtils {
    @JvmStatic
    fun isTablet(context: android.content.Context): Boolean = valvovia.isTablet(context)

    @JvmStatic
    fun isLandscape(context: android.content.Context): Boolean =
        context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
}
