/*
 * Shows a list of series episodes in a RecyclerView, one item_episode row per EpisodeItem. The
 * ListAdapter diffs each new list with EPISODE_DIFF. onCreateViewHolder inflates a row and gathers
 * its child views into an EpisodeBinding held by an ItemViewHolder. onBindViewHolder fills that
 * binding from the item: poster, duration text, watch-state colour and icon, progress bar, episode
 * and part label, free label, and lock or pay markers. The optional episodeStyle sets the free
 * label's text and colours, and episodeActions runs when the user taps a row they are allowed to
 * act on.
 */
package valvovia

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import coil.imageLoader
import coil.request.ImageRequest
import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem
import com.zenrorio.phoenix.core.model.api.vod.WatchStatus
import state.ActionState as EpisodeAccess
import com.zenrorio.tricoloronline.mobile.R
import java.time.Duration

/**
 * When episodeStyle is null, the free label keeps the text and colours from the layout.
 * episodeActions receives the tapped EpisodeItem.
 */
public class EpisodeAdapter(val episodeStyle: Attributes?, val episodeActions: (EpisodeItem) -> Unit) : ListAdapter<EpisodeItem, RecyclerView.ViewHolder>(EPISODE_DIFF) {

    /**
     * Every holder must be the ItemViewHolder made by onCreateViewHolder, or the cast throws. Rows
     * are recycled, so each state-driven view (click listener, duration, icons, shadow, gradient,
     * progress bar, markers) is set in every branch, and no row keeps the previous episode's
     * state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val item_ = getItem(position) as EpisodeItem
        val adapter = viewHolder.adapter
        val context = viewHolder.context
        val binding = viewHolder.presenter
        val kContentRow = item_.episode
        val accessType = item_.targetActionState
        // Rows whose action state is None are not clickable. Setting the listener to null removes
        // one left by a recycled row.
        if (accessType != EpisodeAccess.None) {
            val itemView = viewHolder.itemView
            itemView.setOnClickListener { adapter.episodeActions(item_) }
        } else {
            viewHolder.itemView.setOnClickListener(null)
        }
        val imageUrl = kContentRow.poster
        val watchProgress = kContentRow.watchProgressPoint
        val episodeImage = binding.episodeImage
        val freeTitle = binding.freeTitle
        val episodeName = binding.episodeName
        // Coil loads the poster into episodeImage in the background and shows the horizontal
        // placeholder while loading and on error.
        val imageLoader = episodeImage.context.imageLoader
        val imageRequestBuilder = ImageRequest.Builder(episodeImage.context).data(imageUrl).target(episodeImage)
            .placeholder(R.drawable.v_placeholder_horizontal).error(R.drawable.v_placeholder_horizontal)
        imageLoader.enqueue(imageRequestBuilder.build())
        val durationSeconds = kContentRow.duration
        // A null duration counts as 0, which gives an empty string. For example, 5 400 s is 1
        // h 30 min, giving "1 <hours_short> 30 <minutes_short>". 3 600 s gives hours only.
        // Anything under a minute gives "".
        val duration = Duration.ofSeconds(durationSeconds ?: 0L)
        val hours = duration.toHours()
        // minusHours keeps only the part under an hour, so minutes is always 0 to 59, and leftover
        // seconds are dropped. For example, 5 430 s still shows 1 h 30 min.
        val minutes = duration.minusHours(hours).toMinutes()
        var description = ""
        val str = if (hours > 0L && minutes > 0L) {
            StringBuilderUtils.concat(hours.toString() + " " + context.getString(R.string.hours_short), " ", minutes.toString() + " " + context.getString(R.string.minutes_short))
        } else if (hours > 0L) {
            hours.toString() + " " + context.getString(R.string.hours_short)
        } else if (minutes > 0L) {
            minutes.toString() + " " + context.getString(R.string.minutes_short)
        } else {
            ""
        }
        // When the string is empty, the view's text is cleared.
        if (str.length > 0) {
            binding.episodeDuration.setText(str)
        } else {
            binding.episodeDuration.setText("")
        }
        // Status order: 0 - in progress, 1 - finished, 2 - other
        val colorAttribute = when (ItemViewHolder.getStatus(item_).ordinal) {
            0 -> R.attr.colorAccentSecondary
            1 -> R.attr.colorLighten60
            2 -> R.attr.colorLighten100
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        // First resolves the theme attribute to a colour resource for this context, then turns it
        // into a colour int for the episode name.
        val colorFromAttribute = context.getColor(ThemeUtils.resolveColorRes(colorAttribute, context))
        val progressDone = binding.progressDone
        val progressBar = binding.watchProgress
        episodeName.setTextColor(colorFromAttribute)
        val status = ItemViewHolder.getStatus(item_)
        // The status icon shows for in-progress and finished episodes and hides for Other. In the
        // Other case no drawable is chosen, so the old image is left in place but hidden.
        progressDone.setVisibility(if (status != ProgramState.Other) View.VISIBLE else View.GONE)
        val drawableRes: Int? = when (status.ordinal) {
            0 -> R.drawable.v_ic_watch_progress_live
            1 -> R.drawable.v_ic_watch_progress_done
            2 -> null
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        if (drawableRes != null) {
            progressDone.setImageResource(drawableRes)
        }
        val finished = ItemViewHolder.getStatus(item_)
        // A finished episode shows the done shadow, and every other status shows the gradient.
        // Exactly one of the two is visible.
        binding.episodeDoneShadow.setVisibility(if (finished == ProgramState.Finished) View.VISIBLE else View.GONE)
        binding.episodeGradient.setVisibility(if (finished != ProgramState.Finished) View.VISIBLE else View.GONE)
        // The bar shows only for a STARTED watch with a known total. For example, durationSeconds
        // 2 700 and progressSeconds 900 fill a third of it. Both values are narrowed with toInt.
        if (watchProgress != null && watchProgress.watchStatus == WatchStatus.STARTED) {
            val maxProgress = watchProgress.durationSeconds?.toInt()
            val progressSeconds = watchProgress.progressSeconds.toInt()
            if (maxProgress != null) {
                progressBar.setMax(maxProgress)
                progressBar.setProgress(progressSeconds)
                progressBar.setVisibility(View.VISIBLE)
            } else {
                progressBar.setVisibility(View.GONE)
            }
        } else {
            progressBar.setVisibility(View.GONE)
        }
        // Builds a label such as "<episode> 3 <part> 2", with the words taken from string
        // resources. Either half may be missing, and the joining space is added only when both are
        // present. If both are missing, the name is set to "".
        val episodeNumber = kContentRow.episodeNumber
        if (episodeNumber != null) {
            val number = episodeNumber.toInt()
            description = context.getString(R.string.episode) + " " + number
        }
        val partName = kContentRow.episodePart
        if (partName != null) {
            if (description.length > 0) {
                description = description + " "
            }
            val part = context.getString(R.string.part)
            description = description + part + " " + partName
        }
        // A null isFree counts as not free, which also makes the pay marker below possible.
        val isPurchased = kContentRow.isFree ?: false
        val contentType = item_.type
        // For serial_with_season, the free label needs both a free episode and the OnlyBuy state.
        // For serial_without_season, being free is enough. Any other type never shows the label.
        val showFreeTitle = if (contentType == "serial_with_season") {
            isPurchased && accessType == EpisodeAccess.OnlyBuy
        } else if (contentType == "serial_without_season") {
            isPurchased
        } else {
            false
        }
        val style = adapter.episodeStyle
        // Without a style, the label keeps whatever text and colours the layout gives it.
        if (style != null) {
            // A style with no label text falls back to the free_episode_mark string.
            val label = style.freeEpisodeLabelText ?: context.getString(R.string.free_episode_mark)
            freeTitle.setText(label)
            val freeEpisodeLabelTextColor = style.freeEpisodeLabelTextColor
            if (freeEpisodeLabelTextColor != null) {
                // Color.parseColor throws on a string it cannot parse. The catch then uses the
                // lighten100 colour instead.
                try {
                    freeTitle.setTextColor(Color.parseColor(freeEpisodeLabelTextColor))
                } catch (exception: Exception) {
                    freeTitle.setTextColor(context.getColor(R.color.lighten100))
                }
            }
            val freeEpisodeLabelBackgroundColor = style.freeEpisodeLabelBackgroundColor
            if (freeEpisodeLabelBackgroundColor != null) {
                // Tints the current background with SRC_ATOP. If parsing fails, or there is no
                // background to tint, the catch puts back the default free-title drawable.
                try {
                    val background = freeTitle.background
                    background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor(freeEpisodeLabelBackgroundColor), BlendModeCompat.SRC_ATOP)
                } catch (exception2: Exception) {
                    freeTitle.setBackground(context.getDrawable(R.drawable.bg_is_free_title_background))
                }
            }
        }
        // State None shows the block overlay. OnlyBuy on an episode that is not free shows the pay
        // icon. Any other state hides both.
        binding.episodeBlock.setVisibility(if (accessType == EpisodeAccess.None) View.VISIBLE else View.GONE)
        binding.episodePay.setVisibility(if (accessType == EpisodeAccess.OnlyBuy && !isPurchased) View.VISIBLE else View.GONE)
        freeTitle.setVisibility(if (!showFreeTitle) View.GONE else View.VISIBLE)
        episodeName.setText(description)
        binding.episodeDescription.setText(kContentRow.name)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null root, the root element's layout_* attributes are not applied when inflating,
        // and the RecyclerView sets the row's layout params later.
        val inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode, null, false)
        // missingId always holds the id being looked up, so the exception at the end names the
        // first required child that is absent. Every lookup must succeed before a holder is
        // returned.
        var missingId = R.id.episode_block
        val view = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.episode_block)
        if (view != null) {
            missingId = R.id.episode_description
            val view2 = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.episode_description)
            if (view2 != null) {
                missingId = R.id.episodeDoneShadow
                val view3 = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.episodeDoneShadow)
                if (view3 != null) {
                    missingId = R.id.episode_duration
                    val view4 = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.episode_duration)
                    if (view4 != null) {
                        missingId = R.id.episode_gradient
                        val view5 = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.episode_gradient)
                        if (view5 != null) {
                            missingId = R.id.episode_image
                            val view6 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.episode_image)
                            if (view6 != null) {
                                missingId = R.id.episode_image_card
                                // The image card only has to be present. It is not passed into the
                                // binding.
                                if (ViewBindings.findChildViewById<CardView>(inflate, R.id.episode_image_card) != null) {
                                    missingId = R.id.episode_name
                                    val view8 = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.episode_name)
                                    if (view8 != null) {
                                        missingId = R.id.episode_pay
                                        val view9 = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.episode_pay)
                                        if (view9 != null) {
                                            missingId = R.id.freeTitle
                                            val view10 = ViewBindings.findChildViewById<TextView>(inflate, R.id.freeTitle)
                                            if (view10 != null) {
                                                missingId = R.id.progressDone
                                                val view11 = ViewBindings.findChildViewById<ImageView>(inflate, R.id.progressDone)
                                                if (view11 != null) {
                                                    missingId = R.id.watchProgress
                                                    val view12 = ViewBindings.findChildViewById<ProgressBar>(inflate, R.id.watchProgress)
                                                    if (view12 != null) {
                                                        // The views must be passed in the order
                                                        // EpisodeBinding's constructor expects. The inflated
                                                        // root must be a ConstraintLayout, or the cast
                                                        // throws.
                                                        val itemViewHolderEpisodeBinding = EpisodeBinding(inflate as ConstraintLayout, view, view2, view3, view4, view5, view6, view8, view9, view10, view11, view12)
                                                        return ItemViewHolder(this, itemViewHolderEpisodeBinding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(missingId))
    }

    public companion object {
        /**
         * Two rows are the same episode when their episode ids match. Their contents are compared
         * with EpisodeItem equality, so any field that equals checks triggers a rebind when it
         * changes.
         */
        private val EPISODE_DIFF = object : DiffUtil.ItemCallback<EpisodeItem>() {
            override fun areItemsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem) = oldItem.episode.id == newItem.episode.id
            override fun areContentsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem) = oldItem == newItem
        }

        init {
            EpisodeAdapter::class.simpleName
        }
    }
}
