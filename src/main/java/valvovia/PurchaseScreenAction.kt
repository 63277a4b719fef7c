/*
 * Dispatches one purchase-screen callback per integer kind: 0 fills alert text, 1 shows an error,
 * 2 renders a purchase state, 3 opens payment methods, and every other value handles a chosen
 * payment method. The argument is untyped and cast separately for each kind, so passing the wrong
 * type throws ClassCastException. Kind 2 installs a new kind-3 instance as the payment row's click
 * handler, and kinds 3 and above log to fragment.analytics before sending an action to
 * fragment.viewModel.
 */
package valvovia

import android.view.View
import com.zenrorio.network.configmanager.NoBaseUrlException
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.network.payment.PaymentMethod.BankCard as CardPaymentMethod
import com.zenrorio.network.payment.PaymentMethod.Sbp as WalletPaymentMethod
import com.zenrorio.util.architecture.UiText
import com.zenrorio.util.architecture.UiText.Direct as UiTextString
import com.zenrorio.util.architecture.UiText.Resource as UiTextResource
import utils.setOnClick
import valvovia.PurchaseScreenState as PurchaseState
import valvovia.ViewUtils.setTextOrHide
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseFragment
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.DrmException

/** Callbacks of [PurchaseFragment]; [kind] selects which one runs. */
class PurchaseScreenAction(
    @JvmField val fragment: PurchaseFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    /**
     * The fragment's binding, args and viewModel are read on each call rather than captured when
     * the instance is built.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Mutates the passed alert parameters in place; nothing is returned.
                val params = arg as AlertParams
                params.title = fragment.getString(R.string.esb_error_header)
                params.positiveText = fragment.getString(R.string.action_ok)
            }
            1 -> {
                val error = arg as Throwable
                val binding = fragment.binding
                // Hides the progress bar before the error is shown.
                binding.progressBar.visibility = View.GONE
                val errorView = binding.errorView
                // A DrmException's own message is used unless it is null or blank, in which case
                // unexpected_error replaces it; exception types not listed yield null.
                val message = when (error) {
                    is NoInternetException -> fragment.getString(R.string.guide_string1)
                    is DrmException -> error.message?.takeUnless { it.isBlank() }
                        ?: fragment.getString(R.string.unexpected_error)
                    is NoBaseUrlException -> fragment.getString(R.string.error_no_esb_url)
                    else -> null
                }
                // Falls back to err_gsop_srv_unavailable whenever cleanMessage returns null, so an
                // unrecognised error still shows text.
                errorView.showError(
                    true,
                    cleanMessage(message) ?: fragment.getString(R.string.err_gsop_srv_unavailable),
                    null,
                )
            }
            2 -> {
                // The error view is hidden on every call, but a null state leaves the rest of the
                // screen untouched.
                val state = arg as PurchaseState?
                fragment.binding.errorView.hideError()
                if (state != null) {
                    val titleView = fragment.binding.title
                    val purchaseTitle = fragment.args.purchase.title
                    val offer = fragment.args.purchase.offer
                    // Connection offers get a fixed header; other offers need the purchase title,
                    // and checkNotNull throws IllegalStateException when it is null.
                    val header: UiText = if (isConnection(offer)) {
                        UiTextResource(R.string.connection_header)
                    } else {
                        UiTextString(checkNotNull(purchaseTitle))
                    }
                    val headerText = asString(header, titleView.context)
                    val forPay = fragment.getString(R.string.for_pay)
                    val viewModel = fragment.viewModel
                    // Joins header, the for_pay text and the formatted price with single spaces,
                    // e.g. header "Premium" gives "Premium", then for_pay, then the price in the
                    // configured currency.
                    titleView.text = headerText + " " + forPay + " " +
                        formatPrice(offer.price.toFloat(), viewModel.config.currency)

                    val descriptionView = fragment.binding.description
                    val currentOffer = fragment.args.purchase.offer
                    // Three shapes: an SVOD offer with a promo describes subscription name,
                    // period, free text or promo price, then the later price per next period; an
                    // SVOD offer without a promo gives name, comma text and period; any other
                    // offer gives title, comma text and duration.
                    val description = if (currentOffer.type == "SVOD") {
                        val promo = currentOffer.promo()
                        val period = currentOffer.period
                        val promoPrice = currentOffer.promoPrice
                        if (promo != null) {
                            // Free means exact equality with 0.0, so any nonzero promo price is
                            // formatted through formatPrice instead.
                            val isFree = promoPrice == 0.0
                            val builder = StringBuilder()
                            appendWord(builder, fragment.getString(R.string.name_subs))
                            appendWord(builder, "\u00ab" + fragment.args.purchase.subscriptionName + "\u00bb")
                            appendWord(builder, fragment.getString(R.string.subs_on))
                            appendWord(builder, period)
                            if (isFree) {
                                builder.append(fragment.getString(R.string.subs_free) + ". ")
                            } else {
                                appendWord(builder, fragment.getString(R.string.for_subs))
                                builder.append(formatPrice(promoPrice.toFloat(), fragment.viewModel.config.currency) + ". ")
                            }
                            appendWord(builder, fragment.getString(R.string.further_price))
                            val priceViewModel = fragment.viewModel
                            val nextPrice = currentOffer.nextPrice
                            val nextPriceText = if (nextPrice != null) {
                                formatPrice(nextPrice.toFloat(), priceViewModel.config.currency)
                            } else {
                                null
                            }
                            // Ends with the next price and the next period joined by a slash.
                            builder.append(nextPriceText).append("/").append(currentOffer.nextPeriod).toString()
                        } else {
                            val builder = StringBuilder()
                            builder.append(fragment.args.purchase.subscriptionName)
                            appendWord(builder, fragment.getString(R.string.comma_text))
                            builder.append(period).toString()
                        }
                    } else {
                        val builder = StringBuilder()
                        builder.append(currentOffer.title)
                        appendWord(builder, fragment.getString(R.string.comma_text))
                        builder.append(currentOffer.duration).toString()
                    }
                    descriptionView.text = description

                    val paymentMethod = state.paymentMethod
                    val binding = fragment.binding
                    val methodNameView = binding.paymentMethodName
                    // Hidden methods get no name; any subtype outside the three throws
                    // NoWhenBranchMatchedException.
                    val isDisabled = paymentMethod is PaymentMethodDisabled
                    val methodName = when (paymentMethod) {
                        is PaymentMethodDisabled -> paymentMethod.name
                        is PaymentMethodEnabled -> paymentMethod.name
                        PaymentMethodHidden -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                    methodNameView.text = methodName
                    val alphaBinding = fragment.binding
                    // Disabled payment methods are shown dimmed
                    val alpha = if (isDisabled) 0.16f else 1.0f
                    for (view in listOf<View>(
                        alphaBinding.paymentMethodIcon,
                        alphaBinding.paymentMethodName,
                        alphaBinding.paymentMethodArrow,
                    )) {
                        view.alpha = alpha
                    }
                    val container = binding.paymentMethodContainer
                    // The click handler is set again on every render; a disabled method stays
                    // visible but its container is not enabled, and only a hidden one is removed
                    // with GONE.
                    setOnClick(container, PurchaseScreenAction(fragment, 3))
                    container.isEnabled = paymentMethod is PaymentMethodEnabled
                    container.visibility = if (paymentMethod !is PaymentMethodHidden) View.VISIBLE else View.GONE

                    setTextOrHide(fragment.binding.info, fragment.args.purchase.info)
                    // The loading overlay follows state.isLoading and is toggled through its root
                    // view.
                    fragment.binding.loadingLayout.rootView.visibility =
                        if (state.isLoading) View.VISIBLE else View.GONE

                    val detailsBinding = fragment.binding
                    val hintView = detailsBinding.hint
                    val hint = state.hint
                    // The optional hint and additional info are hidden when null, otherwise
                    // resolved against their own view's context.
                    if (hint == null) {
                        hintView.visibility = View.GONE
                    } else {
                        hintView.visibility = View.VISIBLE
                        hintView.text = asString(hint, hintView.context)
                    }
                    bindLabel(detailsBinding.label, fragment.args.purchase.offer.label, state.label)
                    val additionalInfoView = detailsBinding.additionalInfo
                    val additionalInfo = state.additionalInfo
                    if (additionalInfo == null) {
                        additionalInfoView.visibility = View.GONE
                    } else {
                        additionalInfoView.visibility = View.VISIBLE
                        additionalInfoView.text = asString(additionalInfo, additionalInfoView.context)
                    }
                    val termsView = detailsBinding.terms
                    setTextOrHide(termsView, formatTerms(termsView.context.resources, state.terms, true))
                }
            }
            3 -> {
                arg as View
                // Analytics is recorded before the view model receives OpenPaymentMethods.
                fragment.analytics.onPaymentMethodsOpened(PurchaseScreen.PurchaseMethodScreen)
                fragment.viewModel.onAction(OpenPaymentMethods)
            }
            else -> {
                val method = arg as PaymentMethod
                // Only BankCard and Sbp are handled; any other subtype throws here, before an
                // action reaches the view model.
                when (method) {
                    is CardPaymentMethod -> fragment.analytics.onCardMethodSelected(PurchaseScreen.PurchaseMethodScreen)
                    is WalletPaymentMethod -> fragment.analytics.onWalletMethodSelected(PurchaseScreen.PurchaseMethodScreen)
                    else -> throw NoWhenBranchMatchedException()
                }
                val viewModel = fragment.viewModel
                // Each selection action carries the chosen method's id.
                val action: PurchaseAction = when (method) {
                    is CardPaymentMethod -> SelectCardPayment(method.id)
                    is WalletPaymentMethod -> SelectWalletPayment(method.id)
                    else -> throw NoWhenBranchMatchedException()
                }
                viewModel.onAction(action)
            }
        }
    }
}
