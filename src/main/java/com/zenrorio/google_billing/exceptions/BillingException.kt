package com.zenrorio.google_billing.exceptions

open class BillingException(
    message: String?,
    val reason: String?,
) : Exception(message) {
    /** The Esb's code of the refusal (the older screens' name of [reason]). */
    val errorSubcode: String? get() = reason
    val errorCode: String? get() = reason
    // Bit 1 of the mask clears the message, bit 2 clears the reason.
    constructor(reason: String?, mask: Int) : this(
        if ((mask and 1) != 0) null else UNAUTHORIZED_REASON,
        if ((mask and 2) != 0) null else reason,
    )
}

/**
 * Used as the message by the mask constructor whenever bit 1 is clear.
 */
internal  const val UNAUTHORIZED_REASON = "Unauthorized"
