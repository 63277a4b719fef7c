package valvovia

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.zenrorio.tricoloronline.mobile.R

/** layout_catchup_description.xml, as the view binding generator writes it. */
class LayoutCatchupDescriptionBinding(
    private val rootView: ConstraintLayout,
    val descriptionTextView: TextView,
    val durationTextView: TextView,
    val genresTextView: TextView,
    val llDuration: LinearLayout,
    val llRating: LinearLayout,
    val posterImageView: ImageView,
    val ratingTextView: TextView,
    val staffContainer: LinearLayout,
    val subscriptionTextView: TextView,
    val watchingState: ImageView,
    val yearAndCountries: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutCatchupDescriptionBinding(
            view as ConstraintLayout, view.findViewById(R.id.descriptionTextView), view.findViewById(R.id.durationTextView),
            view.findViewById(R.id.genresTextView), view.findViewById(R.id.llDuration), view.findViewById(R.id.llRating),
            view.findViewById(R.id.posterImageView), view.findViewById(R.id.ratingTextView), view.findViewById(R.id.staffContainer),
            view.findViewById(R.id.subscriptionTextView), view.findViewById(R.id.watchingState), view.findViewById(R.id.yearAndCountries),
        )
    }
}

/** The title of a staff post for one person ([singular]) and for several ([plural]). */
data class RoleTitles(val singular: String, val plural: String)

/** The staff posts' titles by post name, made once per screen ([initialized]). */
class StaffRoles {
    var initialized = false
    var roles: Map<String, RoleTitles> = emptyMap()

    /** "Title: name, name" of [post] held by [names]; the post itself when it has no titles. */
    fun line(post: String, names: List<String>): String {
        val titles = roles[post]
        val title = if (titles == null) post else if (names.size > 1) titles.plural else titles.singular
        return "$title: ${names.joinToString()}"
    }
}
