package valvovia

import org.junit.Rule
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The channel list screen on the App's Koin, its line-up and guide from the local backend. */
@RunWith(RobolectricTestRunner::class)
class ChannelCategoriesScreenTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend

    private fun open(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ChannelCategoriesFragment()).commitNow()
        return activity
    }

    private fun AppCompatActivity.await(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not settle")
    }

    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    @Test
    fun theCategoriesShowTheirChannelsWithWhatIsOnNow() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        activity.await { list.childCount == 3 }
        assertEquals(listOf("General", "Kids", "News"), list.rows().map { it.findViewById<FeedHeaderView>(R.id.feedHeader).title })
        val news = list.getChildAt(2).findViewById<RecyclerView>(R.id.feedRecyclerView)
        activity.await { news.childCount == 1 }
        val card = news.getChildAt(0)
        assertEquals("City News 24", card.findViewById<TextView>(R.id.channel_name).text)
        assertEquals("News Hour", card.findViewById<TextView>(R.id.event_name).text)

        // the grid: each category's title over its channels' logos
        ViewModelProvider(activity)[LayoutModeState::class.java].modeLiveData.value = LayoutMode.Grid
        activity.await { list.rows().any { it is ImageView || it.findViewById<View>(R.id.logo) != null } }
        assertEquals("General", (list.getChildAt(0) as TextView).text)
        assertEquals("First Local", list.getChildAt(1).findViewById<ImageView>(R.id.logo).contentDescription)
    }

    @Test
    fun anUnreachableBackendShowsTheError() {
        backend.stop()
        val activity = open()
        val status = activity.findViewById<TextView>(R.id.status_text)
        activity.await { status.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.channels_load_error), status.text)
    }
}
