/*
 * Binds one Entity to a RecyclerView card, branching on the entity's concrete type. Every card
 * gets its title, a Coil cover request with a placeholder chosen by type, and a click handler.
 * Channels, films, serials, continue-watching items and programmes each fill their own extra
 * views. Views looked up as nullable exist only in some item layouts, so each step that touches
 * them checks for null first. Subtitle text and colour come from the subtitleColors map through
 * setSubtitle, keyed by the entity's monetization code.
 */
package valvovia

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

internal open class EntityViewHolder(
    val clickListener: Function1<Entity, Unit>?,
    view: View,
    val subtitleColors: Map<MonetizationCode, MonetizationData>?
) : RecyclerView.ViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.title)
    val subtitleView: TextView = view.findViewById(R.id.subTitle)
    val coverView: ImageView = view.findViewById<ImageView>(R.id.cover)
    val channelLogoView: ImageView? = view.findViewById(R.id.iv_channel_logo)
    val gradientView: View = view.findViewById(R.id.gradient)
    val groupIconView: ImageView = view.findViewById(R.id.group_icon)
    val epgDateView: TextView = view.findViewById(R.id.epg_date)
    val channelNewView: TextView? = view.findViewById<TextView>(R.id.ivChannelNew)
    val progressView: ProgressBar? = view.findViewById(R.id.progress)
    val seasonNumberView: TextView? = view.findViewById(R.id.seasonNumber)
    val episodeNumberView: TextView? = view.findViewById(R.id.episodeNumber)
    val seasonLabelView: View? = view.findViewById(R.id.label)
    val seasonLabelContainer: TextView? = view.findViewById<TextView>(R.id.seasonLabel)

    open fun bind(entity: Entity) {
        this.titleView.setText(entity.title)
        val cover = this.coverView
        val coverUrl = entity.imgUrl
        // Coil enqueues the request asynchronously, and the placeholder stays in the cover until
        // the image arrives.
        val coverLoader = cover.context.imageLoader
        val coverRequest = ImageRequest.Builder(cover.getContext())
        coverRequest.data(coverUrl)
        coverRequest.target(cover)
        coverRequest.placeholder(placeholderFor(entity))
        coverLoader.enqueue(coverRequest.build())
        if (entity is HomePageChannel) {
            // Channel cards also load the same imgUrl into the optional logo view, which is
            // skipped when the layout has none.
            val imageView = this.channelLogoView
            if (imageView != null) {
                val logoUrl = entity.imgUrl
                val logoLoader = imageView.context.imageLoader
                val logoRequest = ImageRequest.Builder(imageView.getContext())
                logoRequest.data(logoUrl)
                logoRequest.target(imageView)
                logoRequest.placeholder(placeholderFor(entity))
                logoLoader.enqueue(logoRequest.build())
            }
        } else {
            val secondCoverUrl = entity.imgUrl
            val secondCoverLoader = cover.context.imageLoader
            val secondCoverRequest = ImageRequest.Builder(cover.getContext())
            secondCoverRequest.data(secondCoverUrl)
            secondCoverRequest.target(cover)
            secondCoverRequest.placeholder(placeholderFor(entity))
            secondCoverLoader.enqueue(secondCoverRequest.build())
        }
        // The "new" badge shows only for a SearchChannelEntity or ForbiddenCheckedEntity with isNew set.
        // 0 and 8 are View.VISIBLE and View.GONE.
        val z = entity is SearchChannelEntity && entity.isNew || entity is HomePageChannel && entity.isNew
        val newView = this.channelNewView
        if (newView != null) {
            // Every entity outside those two cases hides the badge.
            newView.setVisibility(if (z) View.VISIBLE else View.GONE)
        }
        // Monetization wins over the second argument inside setSubtitle, so a film's or serial's
        // expireMessage appears only when its monetization is null. A history item shows its year,
        // or hides the subtitle when the year is null. Entity types not listed here leave the
        // subtitle as it was.
        if (entity is SeriesEntity) {
            setSubtitle(entity.monetization)
        } else if (entity is HomePageSerial) {
            setSubtitle(entity.monetization)
        } else if (entity is Film) {
            setSubtitle(entity.monetization, entity.expireMessage)
        } else if (entity is ChannelEntity) {
            setSubtitle(entity.monetization)
        } else if (entity is Serial) {
            setSubtitle(entity.monetization, entity.expireMessage)
        } else if (entity is WatchingHistoryItem) {
            setSubtitle(text = entity.year?.toString() ?: "")
        }
        val textView = this.seasonLabelContainer
        val serialSeason = if (entity is Serial) entity.seasonNumber else null
        if (serialSeason != null) {
            if (textView != null) {
                textView.setVisibility(View.VISIBLE)
            }
            if (textView != null) {
                // getText keeps any styling of the resource string and TextUtils.concat preserves
                // it; for season 2 this gives the season text followed by " 2".
                textView.setText(TextUtils.concat(this.itemView.getContext().getText(R.string.season), " " + serialSeason))
            }
        } else if (textView != null) {
            textView.setVisibility(View.GONE)
        }
        // watchProgress goes straight into the ProgressBar, so it is read against the bar's own
        // max.
        if (entity is HomeContinueWatchingItem) {
            val progressBar = this.progressView
            if (progressBar != null) {
                progressBar.setProgress(entity.watchProgress)
            }
            // Example: season 2 and episode 5 put the season text with 2 into seasonNumberView and
            // the episode text with 5 into a visible episodeNumberView. Episode 5 alone moves into
            // seasonNumberView and the episode view is hidden. With neither, the whole label is
            // hidden.
            val number = entity.episodeNumber
            val number2 = entity.seasonNumber
            val view = this.seasonLabelView
            if (number2 == null && number == null) {
                if (view != null) {
                    view.setVisibility(View.GONE)
                }
            } else {
                var str2: String
                if (number2 != null) {
                    val num3 = number2.toInt()
                    str2 = this.itemView.getContext().getString(R.string.season) + " " + num3
                } else {
                    str2 = ""
                }
                var str = ""
                if (number != null) {
                    val num4 = number.toInt()
                    str = this.itemView.getContext().getString(R.string.episode) + " " + num4
                    if (str2.length == 0) {
                        str2 = str
                        str = ""
                    }
                }
                val textView2 = this.seasonNumberView
                if (textView2 != null) {
                    textView2.setText(str2)
                }
                val textView3 = this.episodeNumberView
                if (str.length > 0) {
                    if (textView3 != null) {
                        textView3.setText(str)
                    }
                    if (textView3 != null) {
                        textView3.setVisibility(View.VISIBLE)
                    }
                } else if (textView3 != null) {
                    textView3.setVisibility(View.GONE)
                }
                if (view != null) {
                    view.setVisibility(View.VISIBLE)
                }
            }
        }
        if (entity is ProgramEntity) {
            val endTime = entity.endTime
            val startTime = entity.startTime
            val iconUrl = entity.iconUrl
            // A null or empty iconUrl counts as no icon: the gradient is shown instead and no icon
            // request is made.
            this.gradientView.setVisibility(if (iconUrl != null && iconUrl.length != 0) View.GONE else View.VISIBLE)
            this.groupIconView.setVisibility(if (iconUrl != null && iconUrl.length != 0) View.VISIBLE else View.GONE)
            if (iconUrl != null && iconUrl.length != 0) {
                val iconRequest = ImageRequest.Builder(this.groupIconView.getContext())
                iconRequest.data(iconUrl)
                iconRequest.target(this.groupIconView)
                this.groupIconView.context.imageLoader.enqueue(iconRequest.build())
            }
            val textView6 = this.epgDateView
            // Without a start time the whole EPG line is hidden.
            if (startTime != null) {
                val context = textView6.getContext()
                val mainColorContext = textView6.getContext()
                val color = mainColorContext.getColor(StringUtils3.resolveColorRes(mainColorContext, R.attr.searchEpgMainFontColor, R.color.lighten100))
                val secondaryColorContext = textView6.getContext()
                val color2 = secondaryColorContext.getColor(StringUtils3.resolveColorRes(secondaryColorContext, R.attr.searchEpgSecondaryFontColor, R.color.lighten87))
                // With a start time but no end time, the date line is shown but empty.
                val string: SpannableString = if (startTime != null && endTime != null) {
                    val time = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault())
                    val date = time.toLocalDate()
                    val hours = time.format(DateTimeFormatter.ofPattern("HH:mm"))
                    val yesterday = LocalDate.now().minusDays(1L)
                    // Day offset counted from yesterday: 0 - yesterday, 1 - today, 2 - tomorrow
                    val dayOffset = ChronoUnit.DAYS.between(yesterday, date).toInt()
                    // Any offset outside 0..2, including days before yesterday, falls back to day
                    // and month, so a programme three days ahead reads as its "dd.MM" date
                    // followed by the time. On today's date the text is "now" only while the
                    // current time lies between start and end, inclusive.
                    val dateText: String = when (dayOffset) {
                        0 -> context.getString(R.string.epg_event_date_yesterday)
                        1 -> {
                            val currentTimeMillis = System.currentTimeMillis()
                            if (startTime <= currentTimeMillis && currentTimeMillis <= endTime) {
                                context.getString(R.string.epg_event_date_now)
                            } else {
                                context.getString(R.string.epg_event_date_today)
                            }
                        }
                        2 -> context.getString(R.string.epg_next_tomorrow)
                        else -> null
                    } ?: time.format(DateTimeFormatter.ofPattern("dd.MM"))
                    // The "now" case is recognised by comparing the text with its string resource,
                    // and it shows no time. Otherwise a 5-character date text gets the main colour
                    // on characters 0 to 5 and the secondary colour on the remaining 6, which are
                    // the space and HH:mm.
                    if (dateText != context.getString(R.string.epg_event_date_now)) {
                        val spannable = SpannableString(dateText + " " + hours)
                        spannable.setSpan(ForegroundColorSpan(color), 0, dateText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(ForegroundColorSpan(color2), dateText.length, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannable
                    } else {
                        SpannableString(dateText)
                    }
                } else {
                    SpannableString("")
                }
                textView6.setText(string)
                textView6.setVisibility(View.VISIBLE)
            } else {
                textView6.setVisibility(View.GONE)
            }
        }
        // With no clickListener the click handler is still set but does nothing.
        ChannelFactory.setOnClick(this.itemView) { clickListener?.invoke(entity) }
    }

    /**
     * A non-null monetization always makes the subtitle visible and returns, ignoring text; colour
     * and text change only when the map has an entry for that code. Without monetization, a
     * non-empty text is shown, and a null or empty text hides the subtitle.
     */
    fun setSubtitle(monetization: MonetizationCode? = null, text: String? = null) {
        if (monetization != null) {
            this.subtitleView.setVisibility(View.VISIBLE)
            val subtitleColors = this.subtitleColors
            if (subtitleColors != null) {
                val monetizationData = subtitleColors.get(monetization)
                if (monetizationData != null) {
                    this.subtitleView.setTextColor(monetizationData.color)
                    this.subtitleView.setText(monetizationData.text)
                }
            }
            return
        }
        if (text != null) {
            if (text.length != 0) {
                this.subtitleView.setVisibility(View.VISIBLE)
                this.subtitleView.setText(text)
                return
            }
        }
        this.subtitleView.setVisibility(View.GONE)
    }
}

/** A card's placeholder until its image loads: a channel's or programme's is wide, any other a poster. */
private fun placeholderFor(entity: Entity): Int =
    if (entity is HomePageChannel || entity is ProgramEntity) R.drawable.v_placeholder_horizontal else R.drawable.v_film_placeholder_vertical
