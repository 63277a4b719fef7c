package valvovia

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.color.MaterialColors

/** Material colour and AndroidX view calls under the names their callers use. */
object StateFactory2 {
    /** The colour a resolved theme attribute holds: its colour resource, else its data. */
    @JvmStatic
    fun resolveColor(context: Context, value: TypedValue): Int =
        if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data

    /** Material's `MaterialColors.layer`: [overlayColor] at [alpha] over [backgroundColor]. */
    @JvmStatic
    fun blendColors(alpha: Float, backgroundColor: Int, overlayColor: Int): Int =
        MaterialColors.layer(backgroundColor, overlayColor, alpha)

    /** Material's `MaterialColors.isColorLight`. */
    @JvmStatic
    fun isLight(color: Int): Boolean = MaterialColors.isColorLight(color)

    /** core-ktx `View.isVisible`: VISIBLE when [visible], else GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.isVisible = visible
    }

    /** A subscription's offers (what its purchase sells). */
    @JvmStatic
    fun getItems(subscription: SubscriptionDetails): List<Offer> = subscription.offers

    /** The offers' ids, in order. */
    @JvmStatic
    fun toIdList(items: List<Offer>): List<String> = items.map { it.id }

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

    /** The offers of the offer groups, in order. */
    @JvmStatic
    fun toOfferList(groups: List<com.zenrorio.phoenix.core.model.api.offers.OfferGroup>): List<Offer> = groups.flatMap { it.offers }
}
