package valvovia

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import feedtype.EntityFeedType

/**
 * The pages of the genre screen: one [GenreTabFragment] a genre, showing the [feedType] feed of
 * that genre under the screen's [title] (the genre's name is the feed's subtitle).
 */
class FeedPagerAdapter(
    fragment: Fragment,
    private val feedType: EntityFeedType,
    private val title: String,
) : FragmentStateAdapter(fragment) {

    var genres: List<Entity.Genre> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = genres.size

    override fun getItemId(position: Int) = genres[position].id.hashCode().toLong()

    override fun containsItem(itemId: Long) = genres.any { it.id.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        val genre = genres[position]
        return GenreTabFragment().apply {
            arguments = bundleOf("feed_key" to FeedData(genre.id, title, feedType, feedSubtitle = genre.title))
        }
    }
}
