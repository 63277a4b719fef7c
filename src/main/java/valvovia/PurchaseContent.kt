package valvovia

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseFragment
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.util.architecture.UiText

/**
 * The content of PurchaseFragment (the lost composable of PurchaseContentLambda): the offer and its
 * price, the account's balance, the bound methods (a tap pays by it), then adding a card or SBP while
 * paying, and the legal texts.
 */
@Composable
internal fun PurchaseContent(fragment: PurchaseFragment, viewModel: CardPurchaseViewModel) {
    val state by viewModel.state.collectAsState()
    val strings = StringProvider(LocalContext.current)
    val offer = viewModel.purchaseData.offer
    val content = state.data
    Column(Modifier.padding(16.dp)) {
        BasicText(strings.get(UiText.ResourceFormatted(R.string.purchase_offer, listOf(offer.contentName, offer.totalPrice))))
        content?.userBalance?.let { BasicText(strings.get(UiText.ResourceFormatted(R.string.payment_methods_balance, listOf(it.value)))) }
        // An empty list is used while there is no state data, so the content always gets a list.
        (content?.paymentMethods ?: emptyList()).forEach { item ->
            BasicText(item.title, Modifier.clickable {
                val method = item.method
                viewModel.startPayment(if (method is PaymentMethod.Sbp) SbpId(method.id) else BankCardId(method.id))
            })
        }
        if (content != null) {
            BasicText(strings.get(UiText.Resource(R.string.purchase_new_card)), Modifier.clickable { viewModel.startPayment(BankCardIdAlt) })
            BasicText(strings.get(UiText.Resource(R.string.purchase_new_sbp)), Modifier.clickable { viewModel.startPayment(SbpIdAlt) })
            listOfNotNull(content.renewalInfoMessage, content.campaignBindingOnlyMessage, content.legalMessage.ifEmpty { null }).forEach { BasicText(it) }
        }
        (state as? common.Resource.Error)?.error?.let { BasicText(strings.get(UiText.Resource(R.string.purchase_load_error))) }
    }
}
