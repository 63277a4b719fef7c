package valvovia

import android.content.Context
import android.content.res.Resources
import android.widget.TextView
import androidx.core.view.isVisible
import com.zenrorio.util.architecture.UiText
import com.zenrorio.util.architecture.asString as uiTextAsString
import java.util.Locale

// What PurchaseScreenAction (the callbacks of an older, View-based purchase screen) reads, over the
// build's purchase screen: its views are fmt_purchase (FmtPurchaseBinding, included hidden in
// fmt_card_purchase), its view model the build's CardPurchaseViewModel, its offer the build's Offer.

/** An alert's texts, filled in by its caller. */
class AlertParams {
    var title: String? = null
    var positiveText: String? = null
}

/** The purchase screen's state: the payment method row, loading, and the texts under the offer. */
data class PurchaseScreenState(
    val paymentMethod: PaymentMethodState,
    val isLoading: Boolean,
    val hint: UiText?,
    val label: String?,
    val additionalInfo: UiText?,
    val terms: String?,
)

/** The payment method row: shown and choosable, shown dimmed, or hidden. */
sealed interface PaymentMethodState
data class PaymentMethodEnabled(val name: String) : PaymentMethodState
data class PaymentMethodDisabled(val name: String) : PaymentMethodState
object PaymentMethodHidden : PaymentMethodState

/** What the user did on the purchase screen. */
sealed interface PurchaseAction
object OpenPaymentMethods : PurchaseAction
data class SelectCardPayment(val id: String) : PurchaseAction
data class SelectWalletPayment(val id: String) : PurchaseAction

/** The screens the purchase analytics name. */
enum class PurchaseScreen { PurchaseMethodScreen }

/** How prices are shown: in the currency of [currency]'s locale. */
class PurchaseScreenConfig(val currency: Locale)

/** The purchase the screen was opened with: its title, offer, subscription and a note. */
data class PurchaseArgs(val title: String?, val offer: Offer, val subscriptionName: String?, val info: String?)

// The offer's older member names over the build's Offer.
val Offer.type: String get() = monetizationModelDescription
val Offer.period: String? get() = duration
val Offer.promoPrice: Double get() = price
val Offer.nextPrice: Double? get() = autoProlongOfferPrice
val Offer.nextPeriod: String? get() = autoProlongOfferDuration
val Offer.title: String get() = contentName
val Offer.label: String? get() = offerText
/** The offer's promotion campaign, if it is in one. */
fun Offer.promo(): String? = campaignName

/** An offer that connects a service (its model "CONNECTION") rather than selling content. */
fun isConnection(offer: Offer): Boolean = offer.monetizationModelDescription == "CONNECTION"

fun asString(text: UiText, context: Context): String = text.uiTextAsString(context)

/** Appends [word] and a space (nothing for no word). */
fun appendWord(builder: StringBuilder, word: String?) {
    if (!word.isNullOrEmpty()) builder.append(word).append(' ')
}

/** The message without surrounding blanks; null when nothing is left. */
fun cleanMessage(message: String?): String? = message?.trim()?.takeIf { it.isNotEmpty() }

/** The offer's label, else the state's; hidden when neither has one. */
fun bindLabel(view: TextView, offerLabel: String?, stateLabel: String?) {
    val text = offerLabel ?: stateLabel
    view.text = text
    view.isVisible = !text.isNullOrEmpty()
}

/** The terms' text ([html]: written in HTML); null without terms. */
@Suppress("UNUSED_PARAMETER")
fun formatTerms(resources: Resources, terms: String?, html: Boolean): CharSequence? =
    terms?.let { if (html) android.text.Html.fromHtml(it, android.text.Html.FROM_HTML_MODE_COMPACT) else it }
