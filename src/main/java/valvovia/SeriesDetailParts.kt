package valvovia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import androidx.viewbinding.ViewBinding
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.series.Episode
import com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData
import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem
import com.zenrorio.phoenix.views.toolbar.AppToolbar
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.parcelize.Parcelize

// The parts of the series details screen (SeriesDetailFragment) that stood nowhere in the tree.

/** The arguments of seriesDetailFragment in the series_detail graph: the series to show. */
data class SeriesDetailFragmentArgs(val entity: Entity) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeriesDetailFragmentArgs = SeriesDetailFragmentArgs(
            BundleCompat.getParcelable(bundle, "entity", Entity::class.java)
                ?: throw IllegalArgumentException("Required argument \"entity\" is missing and does not have an android:defaultValue")
        )
    }
}

/** fmt_series_detail.xml */
class FmtSeriesDetailBinding(
    private val rootView: View,
    val toolbar: AppToolbar,
    val titleTextView: TextView,
    val genresTextView: TextView,
    val descriptionTextView: TextView,
    val buttons: LinearLayout,
    val recyclerEpisodes: FeedBinding,
    val recyclerSimilar: FeedBinding,
    val seasonTabs: com.google.android.material.tabs.TabLayout,
    val seasonsPager: androidx.viewpager2.widget.ViewPager2,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FmtSeriesDetailBinding(
            view, view.findViewById(R.id.toolbar), view.findViewById(R.id.titleTextView), view.findViewById(R.id.genresTextView),
            view.findViewById(R.id.descriptionTextView), view.findViewById(R.id.actionButtonContainer),
            FeedBinding.bind(view.findViewById(R.id.recyclerEpisodes)), FeedBinding.bind(view.findViewById(R.id.recyclerSimilar)),
            view.findViewById(R.id.seasonTabs), view.findViewById(R.id.seasonsPager),
        )
    }
}

/** An episode as a card of the episodes feed: its season, number and name. */
@Parcelize
data class EpisodeEntity(val episode: Episode, override val position: Int?) : Entity {
    override val id: String get() = episode.id
    override val title: String get() = listOfNotNull(episode.episodeNumber?.toString(), episode.name).joinToString(". ")
    override val imgUrl: String get() = episode.poster
}

/**
 * An episode to play: how its click asked to play (the action, [tier], it was made for, if any), or
 * the next episode the server named (its series' [name], numbers and ids).
 */
data class ContentRequest(
    val tier: ContentTier? = null,
    val name: String = "",
    val season: Int? = null,
    val episode: Int? = null,
    val part: String? = null,
    val seasonMetadataId: String = "",
    val episodeMetadataId: String = "",
) {
    /** The older card's names: the episode's id and title, its action as metadata. */
    val contentId: String get() = episodeMetadataId
    val title: String get() = name
    val metaData: TargetActionMetaData? get() = tier?.let { TargetActionMetaData(id = episodeMetadataId, actions = setOf(it)) }
}

/** The episode is to be bought first. */
data class BuyEpisode(val episodeId: String, val clickContext: ContentRequest) : AvodOrBuyDialogEvent

/** What waits to be played while the parental PIN or sign-in is asked. */
sealed interface PreparingContent
data object PreparingSeries : PreparingContent
data object PreparingTrailer : PreparingContent
data class PreparingEpisode(val episode: ShowEpisode) : PreparingContent
data class PreparingPlayerContent(val content: EditablePlayerData) : PreparingContent

/** A sign-in the screen waits for; [playAfterAuth]: the series is played once signed in. */
data class PendingAuth(val playAfterAuth: Boolean)

/** The ads section of the screen: hidden, no watching with ads is offered. */
data class AvodData(val hideSection: Boolean)

/** What a click on an episode came to: play it ([ShowEpisode]), ask AVOD or buy, or buy it. */
interface AvodOrBuyDialogEvent

/** The episodes of a series as one feed of the details screen, headed by its seasons. */
data class EpisodesFeed(override val title: String, override val items: List<EpisodeEntity>) : feed.Feed {
    override val id: String get() = "episodes"
    override val position: Int? get() = null
    override val type: feedtype.EntityFeedType get() = feedtype.EntityFeedType.SERIAL_WITH_SEASON
    override val pagination: com.zenrorio.phoenix.core.model.api.feeds.data.Pagination? get() = null
}
