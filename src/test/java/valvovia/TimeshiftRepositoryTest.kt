package valvovia

import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A list loaded by its address from a place in it (the App's Koin TimeshiftRepository against the local backend). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TimeshiftRepositoryTest {
    @get:Rule
    val mds = MdsBackend()

    @Test
    fun aListIsLoadedByItsAddressFromTheGivenPlace() = runBlocking {
        val page = GlobalContext.get().get<TimeshiftRepository>().loadStream("api/v2/vod/genre-groups/", 1)
        assertEquals(listOf("Evening drama", "Laugh out loud"), page.items.map { (it as Entity.Genre).title })
        assertEquals(null, page.next)
    }
}
