/*
 * Maps the card screen's three actions onto PaymentInteractor. Each call hands over the card, gets
 * a PaymentMethodEvent back, turns its result into an InteractionStatus and wraps the event's
 * payment method in the matching CardInteractionResult. Disabling and enabling also set the
 * auto-payment flag on the returned method, whatever the status says.
 */
package com.zenrorio.phoenix.interactors.payment.cards

import com.zenrorio.network.payment.PaymentMethod
import valvovia.PaymentInteractor
import valvovia.PaymentMethodEvent
import valvovia.PaymentMethodResult

/** The card details' actions on a bound card, through [PaymentInteractor]: each gives its [CardInteractionResult]. */
class BindingCardInteractor internal constructor(private val interactor: PaymentInteractor) {
    sealed class InteractionStatus {
        object Success : InteractionStatus()
        data class Failure(val errorText: String, val errorCode: String) : InteractionStatus()
    }

    sealed class CardInteractionResult {
        abstract val card: PaymentMethod
        abstract val status: InteractionStatus
        /** Auto-payment turned off. */
        data class Expired(override val card: PaymentMethod, override val status: InteractionStatus) : CardInteractionResult()
        /** Auto-payment turned on. */
        data class Unlinked(override val card: PaymentMethod, override val status: InteractionStatus) : CardInteractionResult()
        data class Deleted(override val card: PaymentMethod, override val status: InteractionStatus) : CardInteractionResult()
    }

    suspend fun disableAutoPayment(card: PaymentMethod) = interactor.deactivatePaymentMethod(card).let { CardInteractionResult.Expired(it.paymentMethod.withAutoPayment(false), it.status()) }
    suspend fun enableAutoPayment(card: PaymentMethod) = interactor.updatePaymentMethod(card).let { CardInteractionResult.Unlinked(it.paymentMethod.withAutoPayment(true), it.status()) }
    suspend fun deleteCard(card: PaymentMethod) = interactor.deletePaymentMethod(card).let { CardInteractionResult.Deleted(it.paymentMethod, it.status()) }

    /**
     * The when has no else branch, so it compiles only while BankCard and Sbp are the
     * PaymentMethod kinds; each is copied with just the flag changed.
     */
    private fun PaymentMethod.withAutoPayment(on: Boolean): PaymentMethod = when (this) {
        is PaymentMethod.BankCard -> copy(isAutoPaymentOn = on)
        is PaymentMethod.Sbp -> copy(isAutoPaymentOn = on)
    }

    /**
     * A missing error text or code becomes an empty string, so an Error with code null and text
     * "Card blocked" gives Failure("Card blocked", "").
     */
    private fun PaymentMethodEvent.status(): InteractionStatus = when (val r = result) {
        is PaymentMethodResult.Success -> InteractionStatus.Success
        is PaymentMethodResult.Error -> InteractionStatus.Failure(r.text.orEmpty(), r.code.orEmpty())
    }
}
