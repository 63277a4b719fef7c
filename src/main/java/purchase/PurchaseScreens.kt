package purchase

import androidx.navigation.NavBackStackEntry
import com.zenrorio.phoenix.util.statistics.purchases.PurchaseStatisticsManager
import valvovia.ScreenOpeningLogger

/** The purchase screens' base activity is the app's. */
typealias BasePurchaseActivity = valvovia.BaseActivity

/** Reports a purchase screen that opened ([ScreenOpeningLogger]). */
fun PurchaseStatisticsManager.logPurchaseScreenOpening(entry: NavBackStackEntry) = ScreenOpeningLogger.logPurchaseScreenOpening(this, entry)
