/*
 * Wraps the film details layouts in binding objects. Each bind looks up the child views by id
 * under the given root and keeps them as fields, and getRoot hands that root back.
 * LayoutVodDescriptionBinding nests two FeedBinding instances, one for related content and one for
 * links, and binds each from the view found under its own id. Only LayoutBuyActionBinding can
 * inflate its layout itself; it inflates and then calls its own bind.
 */
package valvovia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenrorio.phoenix.views.FeedHeaderView
import com.zenrorio.phoenix.views.toolbar.AppToolbar
import com.zenrorio.tricoloronline.mobile.R

// View bindings of the film details layouts, as the view binding generator writes them.

/** fmt_film_details.xml */
class FmtFilmDetailsBinding(private val rootView: View, val toolbar: AppToolbar, val descriptionViewStub: ViewStub) : ViewBinding {
    /**
     * Returns the view that bind received, so this binding's lifetime follows that view.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FmtFilmDetailsBinding(view, view.findViewById(R.id.toolbar), view.findViewById(R.id.descriptionViewStub))
    }
}

/** layout_vod_feed.xml: a feed header with its cards. */
class FeedBinding(private val rootView: FeedHeaderView, val list: RecyclerView) : ViewBinding {
    override fun getRoot(): FeedHeaderView = rootView

    companion object {
        /**
         * The cast throws ClassCastException when the view is not a FeedHeaderView. Because
         * getRoot returns the narrowed type, callers reach the header without casting again.
         */
        @JvmStatic
        fun bind(view: View) = FeedBinding(view as FeedHeaderView, view.findViewById(R.id.list))
    }
}

/** layout_vod_description.xml */
class LayoutVodDescriptionBinding(
    private val rootView: View,
    val titleTextView: TextView,
    val genresTextView: TextView,
    val descriptionTextView: TextView,
    val buttonContainer: LinearLayout,
    val relatedContentFeed: FeedBinding,
    val linksFeed: FeedBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Both feeds are bound from their own included roots, so each FeedBinding's list is found
         * under that feed and not under this layout.
         */
        @JvmStatic
        fun bind(view: View) = LayoutVodDescriptionBinding(
            view, view.findViewById(R.id.titleTextView), view.findViewById(R.id.genresTextView),
            view.findViewById(R.id.descriptionTextView), view.findViewById(R.id.buttonContainer),
            FeedBinding.bind(view.findViewById(R.id.relatedContentFeed)), FeedBinding.bind(view.findViewById(R.id.linksFeed)),
        )
    }
}

/** layout_buy_action.xml */
class LayoutBuyActionBinding(
    private val rootView: View,
    val priceFrame: FrameLayout,
    val confirmationLoader: View,
    val tvDescription: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToRoot false, the parent only supplies layout params. The caller must add the
         * returned root to a container itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): LayoutBuyActionBinding =
            bind(inflater.inflate(R.layout.layout_buy_action, parent, false))

        @JvmStatic
        fun bind(view: View) = LayoutBuyActionBinding(
            view, view.findViewById(R.id.priceFrame), view.findViewById(R.id.confirmationLoader), view.findViewById(R.id.tvDescription),
        )
    }
}
