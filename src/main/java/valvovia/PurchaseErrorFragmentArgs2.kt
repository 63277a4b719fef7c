/*
 * Holds a payment method type and an optional message. fromBundle hands parsing to
 * UiHelpers.parseStatisticsArgs, and toString reports the name PurchaseErrorFragmentArgs.
 */
package valvovia

import android.os.Bundle
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType

public data class PurchaseErrorFragmentArgs2(
    public val statisticsPaymentMethodType: StatisticsPaymentMethodType,
    public val message: String?
) : Marker10 {

    override fun toString(): String {
        return "PurchaseErrorFragmentArgs(statisticsPaymentMethodType=$statisticsPaymentMethodType, message=$message)"
    }

    public companion object {

        @JvmStatic
        public fun fromBundle(bundle: Bundle): PurchaseErrorFragmentArgs2 {
            return UiHelpers.parseStatisticsArgs(bundle)
        }
    }
}
