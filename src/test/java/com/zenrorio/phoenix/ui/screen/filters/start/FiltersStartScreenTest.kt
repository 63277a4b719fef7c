/*
 * Walks FiltersActivity's navigation graph against the MdsBackend rule's catalogue. The
 * five-parameter start list opens a multiselect, an ordering list or a year picker, and each
 * choice returns to the start, where it is shown beside its parameter. The results button starts
 * FeedActivity with FeedData naming the chosen genre; that screen is then built to check the
 * filtered and sorted list, and the same press is read back from the EventServerRule's server.
 * Every wait goes through awaitMain because each screen fills its lists asynchronously after
 * navigation.
 */
package com.zenrorio.phoenix.ui.screen.filters.start

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.filters.FiltersActivity
import com.zenrorio.phoenix.ui.screen.filters.FiltersArguments
import com.zenrorio.tricoloronline.mobile.R
import feedtype.EntityFeedType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.EventServerRule
import valvovia.MdsBackend
import valvovia.awaitMain
import valvovia.params.ContentType
import valvovia.texts

/** The filters' start as FiltersActivity opens it: a genre and an ordering chosen on their screens, then the result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FiltersStartScreenTest {
    @get:Rule
    val mds = MdsBackend()
    /**
     * order = 1 places the event server inside the backend rule, which keeps JUnit's default order
     * of -1.
     */
    @get:Rule(order = 1) val events = EventServerRule()

    /**
     * Waits for exactly count attached rows, then returns each row's texts in child order; a list
     * showing more or fewer rows keeps the wait going.
     */
    private fun RecyclerView.rows(count: Int): List<List<String>> {
        awaitMain { childCount == count }
        return (0 until childCount).map { texts(getChildAt(it)) }
    }

    @Test
    fun aGenreAndAnOrderingChosenOnTheStartNarrowAndSortTheResult() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FiltersActivity::class.java)
            .putExtra("FILTERS_ARGUMENTS_KEY", FiltersArguments(emptyList(), null, ContentType.ALL))
        val activity = Robolectric.buildActivity(FiltersActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val list = activity.findViewById<RecyclerView>(R.id.optionList)
        // The first text of each row is its parameter name, compared in order.
        assertEquals(listOf("Жанр", "Страна", "Год", "Сортировка", "Доступ"), list.rows(5).map { it[0] })

        // Row 0 is the genre parameter.
        list.getChildAt(0).performClick()
        awaitMain { host.navController.currentDestination?.id == R.id.filtersMultiselect }
        // The last fragment in the nav host's child manager is taken as the destination just
        // reached.
        val popular = host.childFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.recyclerViewPopular)
        // Two popular genres are awaited, and the first must be the one tapped next.
        popular.rows(2)[0].let { assertEquals(listOf("Комедия"), it) }
        popular.getChildAt(0).performClick()
        // Back keeps the tapped genre and returns to the start.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { host.navController.currentDestination?.id == R.id.filtersStart }

        // Row 3 is the ordering; rows(5) first waits for the start list rebuilt after the back
        // navigation.
        activity.findViewById<RecyclerView>(R.id.optionList).let { it.rows(5); it.getChildAt(3).performClick() }
        var sortings: RecyclerView? = null
        // takeIf makes the wait require all five orderings to be attached before sortings is set.
        awaitMain { sortings = host.childFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.sortingOptions)?.takeIf { it.childCount == 5 }; sortings != null }
        // Each row's first non-empty text is its ordering label.
        assertEquals(listOf("По умолчанию", "Сначала новые", "Сначала старые", "По названию", "По популярности"), sortings!!.rows(5).map { it.first { t -> t.isNotEmpty() } })
        sortings!!.getChildAt(1).performClick()
        awaitMain { host.navController.currentDestination?.id == R.id.filtersStart }
        val options = activity.findViewById<RecyclerView>(R.id.optionList)
        // A count of 5 alone could match the start list before it shows the new ordering, so the
        // wait also needs the ordering row's text.
        awaitMain { options.childCount == 5 && "Сначала новые" in texts(options.getChildAt(3)) }
        val chosen = options.rows(5)
        // Rows 0 and 3 now pair each parameter with the value chosen for it.
        assertEquals(listOf(listOf("Жанр", "Комедия"), listOf("Сортировка", "Сначала новые")), listOf(chosen[0], chosen[3]))

        activity.findViewById<View>(R.id.resultsButton).performClick()
        val next = shadowOf(activity).nextStartedActivity
        // The FeedData carries an empty first field, the chosen genre second and the filter-result
        // feed type.
        assertEquals(FeedData("", "Комедия", EntityFeedType.FILTER_RESULT), next.getParcelableExtra<FeedData>("feed_key"))
        val result = Robolectric.buildActivity(FeedActivity::class.java, next).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        // The titles must appear in this order, which checks the ordering as well as the genre
        // filter.
        assertEquals(listOf("Grandma on Skates", "Summer in Tbilisi", "Little Inventors"), result.rows(3).map { it.first { t -> t.isNotEmpty() } })

        // Clearing leaves every parameter unchosen, and there is nothing more to clear.
        activity.findViewById<View>(R.id.clear).performClick()
        // Clear is pressed on the filters activity, not on the feed built above, so the start list
        // is read from that same activity.
        val start = activity.findViewById<RecyclerView>(R.id.optionList)
        awaitMain { texts(start.getChildAt(0)) == listOf("Жанр", "Не выбрано") }
        assertEquals(listOf("Жанр", "Не выбрано"), texts(start.getChildAt(0)))
        // With every parameter unchosen, the clear button is disabled.
        assertEquals(false, activity.findViewById<View>(R.id.clear).isEnabled)
    }

    @Test
    fun theYearPickerIsHeadedByTheFiltersName() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FiltersActivity::class.java)
            .putExtra("FILTERS_ARGUMENTS_KEY", FiltersArguments(emptyList(), null, ContentType.ALL))
        val activity = Robolectric.buildActivity(FiltersActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Row 2 is the year parameter; the picker's title must read the same name as that row.
        activity.findViewById<RecyclerView>(R.id.optionList).let { it.rows(5); it.getChildAt(2).performClick() }
        var title: TextView? = null
        awaitMain { title = host.childFragmentManager.fragments.last().view?.findViewById(R.id.tvFilterTitle); title != null }
        assertEquals("Год", title!!.text.toString())
    }

    /** The results button reports itself with the filters it applies (FiltersMonitoringViewModel, group "filtration"). */
    @Test
    fun theResultsPressIsReportedWithTheFiltersItApplies() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FiltersActivity::class.java)
            .putExtra("FILTERS_ARGUMENTS_KEY", FiltersArguments(emptyList(), null, ContentType.ALL))
        val activity = Robolectric.buildActivity(FiltersActivity::class.java, intent).setup().get()
        activity.findViewById<RecyclerView>(R.id.optionList).rows(5)
        activity.findViewById<View>(R.id.resultsButton).performClick()
        // Events reach the server asynchronously, so the wait polls for the named event before the
        // first match is read.
        awaitMain { events.server.events().any { it.name == "UiShowResultsButtonPressed" } }
        val pressed = events.server.events().first { it.name == "UiShowResultsButtonPressed" }
        // Below, genreFilter is looked up too, but mapNotNull drops keys the event lacks, so an
        // expected map with no genreFilter entry proves no genre was reported.
        assertEquals("filtration", pressed.group)
        // The filters' start (screen 7), the default ordering (1) over all content (1); no filter chosen.
        assertEquals(mapOf("source" to 7.0, "sortingValue" to 1.0, "vodType" to 1.0),
            listOf("source", "sortingValue", "vodType", "genreFilter").mapNotNull { key -> pressed.attributes.fieldsMap[key]?.let { key to it.numberValue } }.toMap())
    }
}
