/*
 * Hosts the card purchase flow. start packs a CardPurchaseData into an intent, and onCreate reads
 * it back under the same key and passes it to the navigation graph as the start destination's
 * arguments. onCreate then starts the injected PurchaseSession and begins logging screen openings.
 * The session is cleared on a pause while finishing and in onDestroy, so start and clear bracket
 * the activity's life.
 */
package com.zenrorio.phoenix.ui.screen.offers.cardpurchase

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.IntentCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.util.statistics.purchases.PurchaseStatisticsManager
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navargs.CardPurchaseFragmentArgs
import options.StartOptions
import org.koin.android.ext.android.inject
import purchase.BasePurchaseActivity
import purchase.logPurchaseScreenOpening
import session.PurchaseSession
import utils.findContext
import utils.findNavHostController
import utils.launchActivity

class CardPurchaseActivity : BasePurchaseActivity(R.layout.activity_card_purchase) {

    private val viewModel by inject<PurchaseSession>()

    private val statisticsManager by inject<PurchaseStatisticsManager>()

    private fun observeNavigation(navController: NavController) {
        // The first emitted entry is skipped; every later screen opening is logged
        navController.currentBackStackEntryFlow
            .drop(1)
            .onEach(statisticsManager::logPurchaseScreenOpening)
            .launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate() called with: savedInstanceState = $savedInstanceState")
        super.onCreate(savedInstanceState)
        // The extra is put only by start below; if the activity is launched without it, args is
        // null and the !! in the graph setup throws.
        val args = IntentCompat.getParcelableExtra(intent, "CARD_PURCHASE_ARGS_KEY", CardPurchaseData::class.java)
        val navController = findNavHostController(this, R.id.card_purchase_nav_host)

        navController.setGraph(R.navigation.card_purchase_graph, CardPurchaseFragmentArgs(args!!)
            .toBundle())

        viewModel.start()

        observeNavigation(navController)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }

    override fun onPause() {
        Log.d(TAG, "onPause: isFinishing = $isFinishing")
        super.onPause()
        // Only a finishing pause ends the session here; a pause for another screen or for a
        // configuration change keeps it.
        if (isFinishing) {
            viewModel.clear()
        }
    }

    companion object {

        private val TAG: String = CardPurchaseActivity::class.simpleName!!

        /**
         * Returns null and launches nothing when no context can be found for owner; otherwise
         * returns whatever launchActivity returns.
         */
        internal fun start(owner: LifecycleOwner, args: CardPurchaseData, options: StartOptions?) =
            findContext(owner)?.let {
                val intent = Intent(it, CardPurchaseActivity::class.java).apply {
                    putExtra("CARD_PURCHASE_ARGS_KEY", args)
                }
                launchActivity(owner, intent, options)
            }
    }
}
