/*
 * Navigation action that carries a payment data object and a user balance info object to the
 * destination given by actionId. Each read of arguments builds a new Bundle and stores each value
 * as Parcelable or Serializable, depending on what its class implements.
 */
package valvovia

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData
import com.zenrorio.tricoloronline.mobile.R

import java.io.Serializable

@Suppress("CanBeVal", "unused")
public data class ActionToAddCardWithReplenishFragment(
  public val paymentData: PaymentData,
  public val userBalanceExtraInfo: UserBalanceExtraInfo,
) : NavDirections {
  public override val actionId: Int = R.id.actionToAddCardWithReplenishFragment

  public override val arguments: Bundle
    @SuppressLint("RestrictedApi")
    get() {
      val result = Bundle()
      // Parcelable is checked first, so a class implementing both is stored as Parcelable. The
      // test looks at the declared class, not the runtime instance.
      if (Parcelable::class.java.isAssignableFrom(PaymentData::class.java)) {
        result.putParcelable("paymentData", this.paymentData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PaymentData::class.java)) {
        result.putSerializable("paymentData", this.paymentData as Serializable)
      } else {
        // error throws IllegalStateException, so reading arguments fails if either class
        // implements neither interface.
        error("${PaymentData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }

      if (Parcelable::class.java.isAssignableFrom(UserBalanceExtraInfo::class.java)) {
        result.putParcelable("userBalanceExtraInfo", this.userBalanceExtraInfo as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UserBalanceExtraInfo::class.java)) {
        result.putSerializable("userBalanceExtraInfo", this.userBalanceExtraInfo as Serializable)
      } else {
        error("${UserBalanceExtraInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }

      return result
    }
}
