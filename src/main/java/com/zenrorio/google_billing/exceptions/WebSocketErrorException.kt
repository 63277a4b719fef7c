/*
 * message reads errorMessage live, so reassigning errorMessage changes the reported message.
 */
package com.zenrorio.google_billing.exceptions

class WebSocketErrorException(
    var errorMessage: String?,
    reason: String?,
) : BillingException(errorMessage, reason) {
    override val message: String?
        get() = errorMessage
}
