/*
 * Drives one card's details screen through a LiveData state and a SharedFlow of interactor
 * results. Each of the three actions goes through run. run disables both buttons, calls
 * BindingCardInteractor on viewModelScope, keeps the returned card on success and then emits the
 * result. The extension properties at the end map PaymentMethod and DialogActionEvent to the names
 * the screen reads.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.carddetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.interactors.payment.cards.BindingCardInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** The card details of [card]: its state, and the results of turning auto-payment off/on and deleting it. */
class UserCardDetailsViewModel(card: PaymentMethod, private val interactor: BindingCardInteractor) : ViewModel() {
    data class UserCardDetailsState(
        val card: PaymentMethod,
        val isAutoPaymentSwitchEnabled: Boolean = true,
        val autoPaymentText: String? = null,
        val isDeleteEnabled: Boolean = true,
    )

    private val state = MutableLiveData(UserCardDetailsState(card))
    val uiState: LiveData<UserCardDetailsState> = state
    /**
     * There is no replay, so a result emitted while nothing collects is lost. extraBufferCapacity
     * = 1 only lets a slow collector fall one result behind without emit suspending.
     */
    private val results = MutableSharedFlow<BindingCardInteractor.CardInteractionResult>(extraBufferCapacity = 1)
    val cardInteractionResults: SharedFlow<BindingCardInteractor.CardInteractionResult> = results

    fun disableAutoPayment() = run { it -> interactor.disableAutoPayment(it) }
    fun enableAutoPayment() = run { it -> interactor.enableAutoPayment(it) }
    fun deleteCard() = run { it -> interactor.deleteCard(it) }

    /** Buttons are off while a request runs; a success keeps the card the answer names. */
    private fun run(action: suspend (PaymentMethod) -> BindingCardInteractor.CardInteractionResult) {
        // The !! holds because state is created with a value and is never set to null here.
        val current = state.value!!
        state.value = current.copy(isAutoPaymentSwitchEnabled = false, isDeleteEnabled = false)
        viewModelScope.launch {
            val result = action(current.card)
            // On a failed request the old card stays, so the screen shows no change to the card.
            val card = if (result.status is BindingCardInteractor.InteractionStatus.Success) result.card else current.card
            // Copying from current, not from the latest value, restores both button flags to their
            // values before the request, which re-enables the buttons.
            state.value = current.copy(card = card)
            results.emit(result)
        }
    }
}

/** The card's title parts and auto-payment flag, from the build's payment method. */
val PaymentMethod.name: String
    get() = when (this) {
        is PaymentMethod.BankCard -> listOfNotNull(brand, maskedCardNumber).joinToString(" ")
        is PaymentMethod.Sbp -> bank.orEmpty()
    }
/**
 * Always null: no expiry date is derived from PaymentMethod.
 */
val PaymentMethod.expirationDate: String? get() = null
val PaymentMethod.isAutoPayment: Boolean get() = isAutoPaymentOn
val valvovia.DialogActionEvent.button: Int get() = resultCode
