package valvovia

import com.zenrorio.tricoloronline.mobile.R

/** How the cards of a row are drawn: the card layout a row of that feed type inflates. */
enum class FeedItemViewType(val layoutId: Int) {
    VERTICAL(R.layout.item_vod_film_vertical),
}
