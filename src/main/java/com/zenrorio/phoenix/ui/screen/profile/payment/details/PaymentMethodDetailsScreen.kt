/*
 * Shows one payment method and forwards the user's actions to AutopaymentViewModel.
 * PaymentMethodDetailsContent gets the view model from Koin with the fragment's payment method
 * argument, collects its UI state, and pops the screen when a Deleted event arrives.
 * PaymentMethodDetailsScreen keeps no state of its own: it draws what it is given and calls back.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.tricoloronline.mobile.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import valvovia.AutopaymentViewModel
import valvovia.PaymentMethodDetailsState
import valvovia.PaymentMethodEvent
import valvovia.popBackStack

/** The payment method screen of [fragment]: autopay on or off, removal, and the error of a failed action. */
@Composable
fun PaymentMethodDetailsContent(fragment: PaymentMethodDetailsFragment) {
    // remember keeps the Koin lookup from running again on each recomposition; parametersOf hands
    // the method from the fragment's arguments to the view model.
    val viewModel = remember { fragment.getViewModel<AutopaymentViewModel> { parametersOf(fragment.args.paymentMethod) } }
    val state by viewModel.uiState.collectAsState()
    // A removed method leaves the screen.
    LaunchedEffect(viewModel) {
        // Events other than Deleted are skipped. The loop lasts as long as the effect, which
        // restarts only if viewModel changes.
        for (event in viewModel.events) if (event is PaymentMethodEvent.Deleted) fragment.popBackStack()
    }
    PaymentMethodDetailsScreen(state, viewModel::onAutopaymentChanged, viewModel::onDeleteCard, viewModel::onErrorDialogDismiss)
}

@Composable
fun PaymentMethodDetailsScreen(
    state: PaymentMethodDetailsState,
    onAutopaymentToggle: (Boolean) -> Unit,
    onDeleteCard: (Boolean) -> Unit,
    onErrorDismiss: () -> Unit,
) {
    val method = state.paymentMethod
    Column(Modifier.padding(16.dp)) {
        // A bank card's title joins brand and masked number with a space and skips nulls: brand
        // "Visa" and number "**** 1234" give "Visa **** 1234". An SBP method shows its bank, or an
        // empty string.
        BasicText(when (method) {
            is PaymentMethod.BankCard -> listOfNotNull(method.brand, method.maskedCardNumber).joinToString(" ")
            is PaymentMethod.Sbp -> method.bank.orEmpty()
        }, Modifier.padding(vertical = 8.dp))
        val autopay = stringResource(if (method.isAutoPaymentOn) R.string.payment_details_autopay_on else R.string.payment_details_autopay_off)
        // A tap asks for the opposite of the current flag. The label changes only when the view
        // model publishes a state with the new flag.
        BasicText(autopay, Modifier.clickable(enabled = state.isAutoPaymentButtonEnabled) { onAutopaymentToggle(!method.isAutoPaymentOn) }.padding(vertical = 8.dp))
        state.autoPaymentMessage?.let { BasicText(it, Modifier.padding(vertical = 8.dp)) }
        // This screen always passes true to onDeleteCard.
        BasicText(stringResource(R.string.payment_details_delete), Modifier.clickable(enabled = state.isDeleteCardButtonEnabled) { onDeleteCard(true) }.padding(vertical = 8.dp))
        // Only a PaymentMethodResult.Error supplies its own text. Any other result, or an Error
        // whose text is null, falls back to the generic string. Tapping the message dismisses it.
        state.errorDialogData?.let { error ->
            BasicText((error.result as? valvovia.PaymentMethodResult.Error)?.text ?: stringResource(R.string.unexpected_error),
                Modifier.clickable(onClick = onErrorDismiss).padding(vertical = 8.dp))
        }
    }
}
