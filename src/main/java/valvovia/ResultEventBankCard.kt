package valvovia

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenrorio.tricoloronline.mobile.R

/** purchase_graph's action from the new method screen to a new card's bank page, as the generator writes it. */
data class ResultEventBankCard(val url: String) : NavDirections {
    override val actionId: Int get() = R.id.actionToAddCardWithPurchaseWebView
    override val arguments: Bundle get() = Bundle().apply { putString("url", url) }
}

/** purchase_graph's action from the new method screen to a new SBP method's page, as the generator writes it. */
data class ResultEventSbp(val url: String) : NavDirections {
    override val actionId: Int get() = R.id.actionToAddSbpWithPurchaseWebView
    override val arguments: Bundle get() = Bundle().apply { putString("url", url) }
}
