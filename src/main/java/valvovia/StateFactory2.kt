package valvovia

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** A theme colour, a subscription's offers, a screen's error text and its first states. */
object StateFactory2 {
    /** The colour a resolved theme attribute holds: its colour resource, else its data. */
    @JvmStatic
    fun resolveColor(context: Context, value: TypedValue): Int =
        if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data

    /** A subscription's offers (what its purchase sells). */
    @JvmStatic
    fun getItems(subscription: SubscriptionDetails): List<Offer> = subscription.offers

    /** The text of [error] a screen shows: its message, else the unexpected error's. */
    @JvmStatic
    fun describe(error: Throwable, context: Context): String =
        error.message ?: context.getString(com.zenrorio.tricoloronline.mobile.R.string.unexpected_error)

    /** A screen's state before its first load: loading. */
    @JvmStatic
    fun <T> initialState(): State<T> = State.Loading()

    /** Content not loaded yet: loading. */
    @JvmStatic
    fun <T> initial(): ContentHolder<T> = ContentHolder(loading = true)

    /** Loaded content. */
    @JvmStatic
    fun <T> wrap(data: T): ContentHolder<T> = ContentHolder(data = data)
}
