/*
 * Carries the arguments for navigating to the purchase error screen: a payment method type and an
 * optional message. The same object also serves as navigation directions, and its arguments bundle
 * comes from toBundle. On the receiving side, fromBundle rebuilds it from the same two keys.
 */
package valvovia

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import com.zenrorio.tricoloronline.mobile.R

class PurchaseErrorFragmentArgs(
    val paymentMethodType: StatisticsPaymentMethodType,
    val message: String?
): NavArgs, NavDirections {
    override val actionId: Int = R.id.actionToPurchaseErrorFragment
    override val arguments: Bundle get() = toBundle()!!
    fun toBundle(): Bundle? {
        val result = Bundle()
        val ser0: Parcelable
        val ser1: java.io.Serializable
        // The payment type is stored as Parcelable if its class implements it, otherwise as
        // Serializable. A class with neither fails here, when the bundle is built.
        when {
            Parcelable::class.java.isAssignableFrom(StatisticsPaymentMethodType::class.java) -> {
                ser0 = paymentMethodType as Parcelable
                result.putParcelable("statisticsPaymentMethodType", ser0)
            }
            java.io.Serializable::class.java.isAssignableFrom(StatisticsPaymentMethodType::class.java) -> {
                ser1 = paymentMethodType as java.io.Serializable
                result.putSerializable("statisticsPaymentMethodType", ser1)
            }
            else -> {
                throw UnsupportedOperationException(
                    StatisticsPaymentMethodType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
        // A null message is stored as is, and fromBundle reads it back as null.
        result.putString("message", message)
        return result
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseErrorFragmentArgs) return false
        if (paymentMethodType != other.paymentMethodType) return false
        if (message != other.message) return false
        return true
    }

    /**
     * Combines the two fields with multiplier 31. A null message counts as 0, so two instances
     * with the same type and no message hash alike, matching equals.
     */
    override fun hashCode(): Int {
        var result = paymentMethodType.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionToPurchaseErrorFragment(statisticsPaymentMethodType=$paymentMethodType, message=$message)"
    }

    companion object {
        /**
         * requireNotNull throws IllegalArgumentException when the "statisticsPaymentMethodType"
         * key is absent. The value is read back through BundleCompat.getSerializable as a
         * StatisticsPaymentMethodType.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PurchaseErrorFragmentArgs(
            requireNotNull(BundleCompat.getSerializable(bundle, "statisticsPaymentMethodType", StatisticsPaymentMethodType::class.java)),
            bundle.getString("message")
        )
    }
}
