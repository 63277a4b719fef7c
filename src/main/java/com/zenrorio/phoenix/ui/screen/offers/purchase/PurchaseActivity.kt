/*
 * Takes a CardPurchaseData from the launching intent, passes it as start arguments to the purchase
 * navigation graph, and then logs each later destination change through the injected statistics
 * manager. The Launcher companion writes the extra under the same key that onCreate reads, so the
 * activity depends on being opened through start.
 */
package com.zenrorio.phoenix.ui.screen.offers.purchase

import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import android.content.Context
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.util.statistics.purchases.PurchaseStatisticsManager
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import valvovia.BaseActivity
import valvovia.PurchaseFragmentArgs
import valvovia.ScreenOpeningLogger
import com.zenrorio.tricoloronline.mobile.R
import org.koin.android.ext.android.inject

class PurchaseActivity : BaseActivity(R.layout.activity_purchase) {

    private val statisticsManager: PurchaseStatisticsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrong-typed extra gives null here, and the non-null assertion on the next
        // call then throws during creation.
        val args = IntentCompat.getParcelableExtra(intent, CARD_PURCHASE_ARGS_KEY, CardPurchaseData::class.java)
        val navController = findNavController(R.id.purchase_nav_host)
        // The graph is set in code rather than in the layout so that its start destination
        // receives the purchase data as a navigation arguments bundle.
        navController.setGraph(R.navigation.purchase_graph, PurchaseFragmentArgs(args!!).toBundle())
        navController.observeNavigation()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    // Reports every screen opened after the initial one
    private fun NavController.observeNavigation() {
        // The collection runs in lifecycleScope, so it is cancelled when the activity is destroyed
        // and has to be started only once, from onCreate.
        currentBackStackEntryFlow
            .drop(1)
            .onEach { ScreenOpeningLogger.logPurchaseScreenOpening(statisticsManager, it) }
            .launchIn(lifecycleScope)
    }

    companion object Launcher {

        private const val CARD_PURCHASE_ARGS_KEY = "CARD_PURCHASE_ARGS_KEY"

        private val TAG = PurchaseActivity::class.simpleName

        internal fun start(owner: LifecycleOwner, args: CardPurchaseData, options: ActivityOptionsCompat? = null
        ) {
            // The owner can be a Context such as an activity, or a Fragment; a fragment that is
            // not attached has no context, and start then returns without launching anything.
            val context = (owner as? Context ?: (owner as? Fragment)?.context) ?: return
            val intent = Intent(context, PurchaseActivity::class.java)
            intent.putExtra(CARD_PURCHASE_ARGS_KEY, args)
            // Null options produce a null bundle, so the activity opens with the default
            // transition.
            context.startActivity(intent, options?.toBundle())
        }
    }
}
