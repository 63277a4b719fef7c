/*
 * Returns four fixed message templates for subscription-period screens, namely the legal texts
 * with and without a promotion, renewal info and the store subscription text. Each call looks its
 * key up again in the injected MessageTemplates.
 */
package com.zenrorio.phoenix.viewmodel.offers

import com.zenrorio.util.architecture.BaseViewModel
import valvovia.MessageTemplates

class SubscriptionPeriodsViewModel(private val messagesInteractor: MessageTemplates) : BaseViewModel() {

    fun getLegalPromoText() = messagesInteractor.getString("legalPromoSVOD")

    fun getLegalNoPromoText() = messagesInteractor.getString("legalNoPromoSVOD")

    fun getRenewalInfoText() = messagesInteractor.getString("ott.payment.renewalinfo")

    fun getGoogleSubscriptionText() = messagesInteractor.getString("ott.inapp.subscriptionTextGoogle")
}
