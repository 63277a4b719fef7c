package valvovia

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.zenrorio.tricoloronline.mobile.R

// What MultiTypeAdapter's four lists stand on (their first-commit classes stand nowhere), with only the
// members it calls. A row's tap hands the row's item to the adapter's host.

/** The about links' click: R8's function reference (its first-commit file, a dispatcher of other kinds, stays out). */
fun interface CallbackDispatcher { fun invoke(item: Any?): Any? }

/** The my-films tabs' click: R8's function reference, as [CallbackDispatcher]. */
fun interface UiCallbackDispatcher { fun invoke(item: Any?): Any? }

/** The about screen's links. */
enum class TitledCard { UserAgreement, PrivacyPolicy, RateApp }

/** The my-films tabs. */
enum class FeedTab { Purchases, WatchLaterVod, WatchingHistory }

/** What the seasons-to-buy list offers: the whole series ([com.zenrorio.phoenix.core.model.ui.series.Series]) or a [Season]. */
interface SeriesInfo { val id: String; val poster: String? }

/** A season in that list: its number, its poster and the backdrop behind it. */
interface Season : SeriesInfo {
    val number: Int?
    val posterUrl: String?
    val backdropUrl: String?
}

/** Hands the holder's item to the adapter's host on a tap. */
private fun RecyclerView.ViewHolder.clicks(adapter: MultiTypeAdapter) = itemView.setOnClickListener {
    val item = adapter.items[bindingAdapterPosition]
    when (val host = adapter.host) {
        is CallbackDispatcher -> host.invoke(item)
        is UiCallbackDispatcher -> host.invoke(item)
        is Function1<*, *> -> @Suppress("UNCHECKED_CAST") (host as (Any?) -> Any?).invoke(item)
    }
}

class ProfileButtonHolder(adapter: MultiTypeAdapter, view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val titleView: TextView = view.findViewById(R.id.title)
    init { clicks(adapter) }
}

class FeedTabHolder(adapter: MultiTypeAdapter, view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val titleView: TextView = view.findViewById(R.id.title)
    init { clicks(adapter) }
}

class ReminderEventHolder(adapter: MultiTypeAdapter, view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val dateView: TextView = view.findViewById(R.id.tvReminderDate)
    @JvmField val titleView: TextView = view.findViewById(R.id.tvReminderTitle)
}

class SeriesItemHolder(adapter: MultiTypeAdapter, view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val posterView: ImageView = view.findViewById(R.id.cover)
    @JvmField val backdropView: ImageView = view.findViewById(R.id.backdrop)
    @JvmField val allSeriesBadge: View = view.findViewById(R.id.group_icon)
    @JvmField val titleView: TextView = view.findViewById(R.id.title)
    @JvmField val extraView: View = view.findViewById(R.id.subTitle)
    init { clicks(adapter) }
}

/** A season's poster: once it shows, the backdrop behind it is hidden; without it the backdrop stays. */
class SeekChangeAdapter(private val holder: SeriesItemHolder) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) { holder.backdropView.visibility = View.INVISIBLE }
    override fun onError(request: ImageRequest, result: ErrorResult) { holder.backdropView.visibility = View.VISIBLE }
}
