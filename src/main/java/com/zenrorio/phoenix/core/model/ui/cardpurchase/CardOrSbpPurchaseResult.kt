package com.zenrorio.phoenix.core.model.ui.cardpurchase

/** The Esb's answer to a card or SBP order, as the purchase screen takes it. */
sealed interface CardOrSbpPurchaseResult {
    /** Paid: the Esb's confirmation text. */
    data class Success(val message: String?) : CardOrSbpPurchaseResult

    /** The bank's page to finish the payment on (a new card or SBP). */
    data class BankPage(val url: String, val message: String?) : CardOrSbpPurchaseResult

    /** Refused: the Esb's message and error code. */
    data class Failure(val message: String?, val errorCode: String?) : CardOrSbpPurchaseResult
}
