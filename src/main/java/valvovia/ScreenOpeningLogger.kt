package valvovia

import androidx.navigation.NavBackStackEntry
import com.zenrorio.phoenix.util.statistics.purchases.PurchaseStatisticsManager
import com.zenrorio.tricoloronline.mobile.R
import kj.OttStatisticsManager
import profilestatistics.ProfileStatisticsManager

/**
 * Reports the openings of the main screen's sections: MainActivity hands each new back-stack entry
 * of its navigation to the three loggers (TV, profile, purchases); each reports only the
 * destinations of its part, to its statistics manager.
 */
object ScreenOpeningLogger {
    @JvmStatic
    fun logTvScreenOpening(manager: OttStatisticsManager, entry: NavBackStackEntry) {
        if (entry.destination.id == R.id.menu_channels) manager.sendScreenOpened("UiTvScreenShown")
    }

    @JvmStatic
    fun logProfileScreenOpening(manager: ProfileStatisticsManager, entry: NavBackStackEntry) {
        if (entry.destination.id == R.id.profileMainScreenFragment) manager.sendScreenOpened("UiProfileScreenShown")
    }

    @JvmStatic
    fun logPurchaseScreenOpening(manager: PurchaseStatisticsManager, entry: NavBackStackEntry) {
        when (entry.destination.id) {
            R.id.subscriptionsListFragment -> manager.sendScreenOpened(PaymentAnalyticsScreen.SubscriptionListScreen)
            R.id.subscriptionDetailsFragment -> manager.sendScreenOpened(PaymentAnalyticsScreen.SubscriptionDetailsScreen)
        }
    }
}
