package com.zenrorio.phoenix.viewmodel.offers

import com.zenrorio.util.architecture.BaseViewModel
import fd.MessagesInteractor

class SubscriptionPeriodsViewModel(private val messagesInteractor: MessagesInteractor) : BaseViewModel() {

    fun getLegalPromoText() = messagesInteractor.getMessage("legalPromoSVOD")

    fun getLegalNoPromoText() = messagesInteractor.getMessage("legalNoPromoSVOD")

    fun getRenewalInfoText() = messagesInteractor.getMessage("ott.payment.renewalinfo")

    /**
     * Unlike the other three texts, this one is read with getText rather than getMessage.
     */
    fun getGoogleSubscriptionText() = messagesInteractor.getText("ott.inapp.subscriptionTextGoogle")
}
