package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.favoriteVod.WatchLaterVodFeedViewModel
import com.zenrorio.phoenix.viewmodel.cursor.BaseCursorFeedViewModel

/** The cursor feed of content cards a [CursorFeedGridFragment] screen shows. */
typealias FeedViewModel = BaseCursorFeedViewModel<Entity>

typealias WatchLaterViewModel = WatchLaterVodFeedViewModel
