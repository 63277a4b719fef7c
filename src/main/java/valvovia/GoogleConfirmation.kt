/*
 * Carries an optional list of Google Play purchases and a mutable message.
 */
package valvovia

import com.android.billingclient.api.Purchase

data class GoogleConfirmation(
        val purchases: List<Purchase>? = null,
        var message: String? = null
): ErrorCodeCheck
