package valvovia

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.zenrorio.phoenix.interactors.payment.newsbppurchase.NewSbpPurchaseService
import com.zenrorio.phoenix.ui.screen.offers.purchase.SbpPurchaseConfirmationAwaitFragment
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.get

/**
 * The content of SbpPurchaseConfirmationAwaitFragment (its lost composable): the user confirms the
 * SBP payment in the bank's app. The Esb's answer (paid or refused) takes the user back to the
 * purchase screen, which shows it; closing stops the SBP purchase service and leaves the purchase
 * with result 4.
 */
@Composable
fun SbpConfirmationContent(fragment: SbpPurchaseConfirmationAwaitFragment) {
    val coordinator: PaymentCoordinator = fragment.get()
    LaunchedEffect(coordinator) {
        coordinator.eventFlow.first()
        fragment.findNavController().navigateUp()
    }
    Column(Modifier.padding(16.dp)) {
        BasicText(stringResource(R.string.sbp_await_title))
        BasicText(stringResource(R.string.sbp_await_close), Modifier.clickable {
            val context = fragment.viewModel.value.context
            context.stopService(Intent(context, NewSbpPurchaseService::class.java))
            fragment.requireActivity().run {
                setResult(4)
                finish()
            }
        })
    }
}
