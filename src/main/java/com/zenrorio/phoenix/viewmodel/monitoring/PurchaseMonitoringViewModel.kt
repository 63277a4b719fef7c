/*
 * Turns purchase, subscription, payment-card and autopayment UI events into statistics records and
 * forwards each one to the injected statisticsManager. Button presses go to trackAction with an
 * ActionData carrying a place. Overlay outcomes such as card deletion or autopayment errors go to
 * trackComponent with CardData. Screen views go to trackScreen, with or without ScreenData.
 * Purchase methods branch on the PurchaseFlowType subtype and on the offer's monetizationModel
 * string to pick the screen, place and fields, and two flags gate logging: the inherited busy flag
 * used through executeAction, and resumingFromPayment, which suppresses one subscription list
 * screen event.
 */
package com.zenrorio.phoenix.viewmodel.monitoring

import valvovia.Offer
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import com.zenrorio.util.architecture.BaseViewModel
import valvovia.ContentTier as OfferType
import player.PlayableItem as PlayerData
import pj.ActionEvent
import pj.OverlayComponent
import pj.ResultExtractor
import pj.StatisticsData
import pj.StatisticsData.ActionData
import pj.StatisticsData.CardData
import pj.StatisticsData.ErrorData
import pj.StatisticsData.ScreenData
import pj.StreamingEpgProvider

/**
 * Each method builds its payload and calls statisticsManager directly, with no exception handling,
 * so a tracker call that throws propagates to the caller.
 */
class PurchaseMonitoringViewModel(
    private val statisticsManager: StreamingEpgProvider,
) : BaseViewModel() {

    /**
     * The tier's code becomes ActionData.action and channelContentId is stored under
     * channelItemId; the optional identifiers default to null so callers pass only what the screen
     * knows.
     */
    fun logActionButtonPressed(
        action: OfferType?,
        place: ActionData.Place,
        contentId: String? = null,
        showName: String? = null,
        metadataId: String? = null,
        channelContentId: String? = null,
        channelId: String? = null,
    ) {
        // A null tier gives no code to report, so the whole event is dropped rather than sent
        // without an action.
        action ?: return

        statisticsManager.trackAction(
            event = ActionEvent.ACTION_BUTTON_PRESSED,
            data = ActionData(
                place = place,
                action = action.code,
                showName = showName,
                metadataId = metadataId,
                contentId = contentId,
                channelItemId = channelContentId,
                channelId = channelId,
            )
        )
    }

    /**
     * The subscription name travels as serviceName at whatever place the caller supplies.
     */
    fun logActivateSubscriptionButtonPressed(place: ActionData.Place, subscriptionName: String) {
        statisticsManager.trackAction(
            event = ActionEvent.ACTIVATE_SUBSCRIPTION_BUTTON_PRESSED,
            data = ActionData(
                place = place,
                serviceName = subscriptionName
            )
        )
    }

    /**
     * cardPosition is sent as the CardData uid, so the record identifies a card by its list
     * position; logAutopaymentStopped below mirrors this with the stopped overlay component.
     */
    fun logAutopaymentStarted(cardPosition: Int) {
        statisticsManager.trackComponent(
            component = OverlayComponent.AutopaymentStarted,
            data = CardData(
                uid = cardPosition
            )
        )
    }

    fun logAutopaymentStopped(cardPosition: Int) {
        statisticsManager.trackComponent(
            component = OverlayComponent.AutopaymentStopped,
            data = CardData(
                uid = cardPosition
            )
        )
    }

    /**
     * Only the place distinguishes where the back press came from; the close, payment list and
     * personal account presses follow the same pattern.
     */
    fun logBackButtonPressed(place: ActionData.Place) {
        statisticsManager.trackAction(
            event = ActionEvent.BACK_BUTTON_PRESSED,
            data = ActionData(
                place = place,
            )
        )
    }

    /**
     * The place is fixed to SUBSCRIPTION_DETAILS, so a call from any other screen would be
     * attributed to that one.
     */
    fun logBenefitsButtonPressed(subscriptionName: String) {
        statisticsManager.trackAction(
            event = ActionEvent.BENEFITS_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.SUBSCRIPTION_DETAILS,
                serviceName = subscriptionName,
            )
        )
    }

    /**
     * The card position goes into ActionData.uid, the same field CardData uses, so action and
     * overlay records for one card can be matched by position.
     */
    fun logSavedCardPressed(cardPosition: Int, place: ActionData.Place) {
        statisticsManager.trackAction(
            event = ActionEvent.SAVED_CARD_PRESSED_BUTTON_PRESSED,
            data = ActionData(
                place = place,
                uid = cardPosition,
            )
        )
    }

    /**
     * Both cancel-autorenewal methods send the same event; this card variant is told apart by
     * place CARD_DETAILS and a uid, the subscription variant by SUBSCRIPTION_DETAILS and a
     * serviceName.
     */
    fun logCardCancelAutorenewalPressed(cardPosition: Int) {
        statisticsManager.trackAction(
            event = ActionEvent.CANCEL_AUTORENEWAL_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.CARD_DETAILS,
                uid = cardPosition
            )
        )
    }

    fun logSubscriptionCancelAutorenewalPressed(subscriptionName: String) {
        statisticsManager.trackAction(
            event = ActionEvent.CANCEL_AUTORENEWAL_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.SUBSCRIPTION_DETAILS,
                serviceName = subscriptionName
            )
        )
    }

    fun logNewCardPressed(place: ActionData.Place) {
        statisticsManager.trackAction(
            event = ActionEvent.NEW_CARD_PRESSED_BUTTON_PRESSED,
            data = ActionData(
                place = place,
            )
        )
    }

    /**
     * autoPayment is encoded by the companion's toInt; for example, deleting card 2 with
     * autopayment on sends uid=2 and isAutoPayment=1.
     */
    fun logCardDeleted(cardPosition: Int, autoPayment: Boolean) {
        statisticsManager.trackComponent(
            component = OverlayComponent.CardDeleted,
            data = CardData(
                uid = cardPosition,
                isAutoPayment = autoPayment.toInt(),
            )
        )
    }

    /**
     * Runs through executeAction, so it fires only while busy is unset. Every Once-style method
     * here shares that single flag, so whichever runs first blocks the others, and nothing in this
     * class clears it.
     */
    fun logCardDialogScreen(position: Int) {
        executeAction {
            statisticsManager.trackScreen(
                screen = ResultExtractor.CARD_DIALOG_SCREEN,
                data = ScreenData(
                    position = position,
                )
            )
        }
    }

    fun logCloseButtonPressed(place: ActionData.Place) {
        statisticsManager.trackAction(
            event = ActionEvent.CLOSE_BUTTON_PRESSED,
            data = ActionData(
                place = place,
            )
        )
    }

    /**
     * The place is hard-coded to the balance replenishment screen.
     */
    fun logContinueButtonPressed() {
        statisticsManager.trackAction(
            event = ActionEvent.CONTINUE_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.REPLENISH_BALANCE_SCREEN,
            )
        )
    }

    /**
     * This records the press. logCardDeleted records the deletion overlay with the same uid and
     * isAutoPayment encoding.
     */
    fun logDeleteCardPressed(cardPosition: Int, autoPayment: Boolean) {
        statisticsManager.trackAction(
            event = ActionEvent.DELETE_CARD_PRESSED_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.CARD_DETAILS,
                uid = cardPosition,
                isAutoPayment = autoPayment.toInt(),
            )
        )
    }

    /**
     * errorCode is an Int here, unlike logPurchaseError's String code; both values may be null and
     * are passed through unchanged.
     */
    fun logDeleteCardError(errorCode: Int?, errorText: String?) {
        statisticsManager.trackComponent(
            component = OverlayComponent.DeleteCardError,
            data = CardData(
                errorCode = errorCode,
                errorText = errorText
            )
        )
    }

    /**
     * Only the screen constant is sent, with no ScreenData.
     */
    fun logEnterEmailScreen() {
        statisticsManager.trackScreen(ResultExtractor.ENTER_EMAIL_SCREEN)
    }

    /**
     * "EST" or "TVOD" map to place SUCCESS_VOD_PURCHASE, and "SVOD" maps to
     * SUCCESS_SUBSCRIPTION_PURCHASE.
     */
    fun logSuccessPurchaseButtonPressed(selectedOffer: Offer?) {
        // The when has no else branch, so a null offer, a null model or any other model string
        // logs nothing.
        when (selectedOffer?.monetizationModel) {
            "EST", "TVOD" -> statisticsManager.trackAction(
                event = ActionEvent.SUCCESS_PURCHASE_BUTTON_PRESSED,
                data = ActionData(
                    place = ActionData.Place.SUCCESS_VOD_PURCHASE,
                )
            )

            "SVOD" -> statisticsManager.trackAction(
                event = ActionEvent.SUCCESS_PURCHASE_BUTTON_PRESSED,
                data = ActionData(
                    place = ActionData.Place.SUCCESS_SUBSCRIPTION_PURCHASE,
                )
            )
        }
    }

    /**
     * feedName is sent as contentName alongside the subscription's serviceName.
     */
    fun logMoreButtonPressed(subscriptionName: String, feedName: String) {
        statisticsManager.trackAction(
            event = ActionEvent.MORE_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.SUBSCRIPTION_CONTENT,
                serviceName = subscriptionName,
                contentName = feedName
            )
        )
    }

    fun logMySubscriptionsButtonPressed() {
        statisticsManager.trackAction(
            event = ActionEvent.MY_SUBSCRIPTIONS_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.SUBSCRIPTIONS_LIST,
            )
        )
    }

    /**
     * This differs from logNewCardPressed: it sends NEW_CARD_BUTTON_PRESSED_BUTTON_PRESSED with a
     * fixed ADD_NEW_CARD_SCREEN place, while that one takes the place from the caller.
     */
    fun logNewCardButtonPressed() {
        statisticsManager.trackAction(
            event = ActionEvent.NEW_CARD_BUTTON_PRESSED_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.ADD_NEW_CARD_SCREEN,
            )
        )
    }

    /**
     * For TV flows the flow's contentId is reported as channelId and contentId is left null. A
     * TvPurchaseFlow with contentId "ch1" and channelContentId "p7" sends channelId="ch1",
     * channelItemId="p7" and source TV_PLAYER. A film flow with contentId "m5" sends
     * contentId="m5" with both channel fields null.
     */
    fun logPurchaseScreen(purchaseFlowType: PurchaseFlowType) {
        val isTvPurchase = purchaseFlowType is PurchaseFlowType.TvPurchaseFlow
        statisticsManager.trackScreen(
            screen = ResultExtractor.PURCHASE_SCREEN,
            data = ScreenData(
                source = purchaseFlowType.toScreenSource(),
                contentId = if (!isTvPurchase) purchaseFlowType.contentId else null,
                channelId = if (isTvPurchase) purchaseFlowType.contentId else null,
                channelItemId = (purchaseFlowType as? PurchaseFlowType.TvPurchaseFlow)?.channelContentId
            )
        )
    }

    fun logPaymentListPressed(place: ActionData.Place) {
        statisticsManager.trackAction(
            event = ActionEvent.PAYMENT_LIST_PRESSED_BUTTON_PRESSED,
            data = ActionData(
                place = place,
            )
        )
    }

    fun logPersonalAccountPressed(place: ActionData.Place) {
        statisticsManager.trackAction(
            event = ActionEvent.PERSONAL_ACCOUNT_PRESSED_BUTTON_PRESSED,
            data = ActionData(
                place = place,
            )
        )
    }

    fun logPurchaseError(purchaseFlowType: PurchaseFlowType, selectedOffer: Offer?, errorCode: String?, errorText: String?) {
        // With no offer there is nothing to attribute, so the error is dropped.
        selectedOffer ?: return
        // The when is used as an expression with no else, so it covers every PurchaseFlowType
        // subtype. In the film and series branch, `?: return` leaves the whole function when
        // getPlayerData yields null, so no error is logged.
        val error = when (purchaseFlowType) {
            is PurchaseFlowType.FilmPurchaseFlow,
            is PurchaseFlowType.SeriesPurchaseFlow,
            -> buildErrorData(
                selectedOffer,
                errorCode,
                errorText,
                purchaseFlowType.getPlayerData() ?: return
            )
            is PurchaseFlowType.SubscriptionPurchaseFlow -> {
                // Subscription errors carry the subscription name in sessionData and no content
                // identifiers.
                ErrorData(
                    offerId = selectedOffer.id,
                    errorCode = errorCode,
                    errorText = errorText,
                    sessionData = selectedOffer.subscriptionName
                )
            }
            is PurchaseFlowType.TvPurchaseFlow -> {
                // This is the subscription shape plus the channel fields, again using the flow's
                // contentId as channelId.
                ErrorData(
                    offerId = selectedOffer.id,
                    errorCode = errorCode,
                    errorText = errorText,
                    channelItemId = purchaseFlowType.channelContentId,
                    channelId = purchaseFlowType.contentId,
                    sessionData = selectedOffer.subscriptionName
                )
            }
        }

        statisticsManager.trackError(error)
    }

    /**
     * Film and series flows go through showSuccessScreen, which picks the subscription or VOD
     * screen from the offer's model. Subscription and TV flows both use
     * showSuccessSubscriptionScreen.
     */
    fun logSuccessfulPurchaseScreen(purchaseFlowType: PurchaseFlowType, selectedOffer: Offer?) {
        selectedOffer ?: return
        when (purchaseFlowType) {
            is PurchaseFlowType.FilmPurchaseFlow,
            is PurchaseFlowType.SeriesPurchaseFlow,
            -> {
                // The method returns without logging when player data is null, even if the flow
                // has its own contentId.
                val playerData = purchaseFlowType.getPlayerData() ?: return
                // The flow's contentId wins, and playerData.metadataId is used only when contentId
                // is null.
                showSuccessScreen(selectedOffer, purchaseFlowType.contentId ?: playerData.metadataId)
            }
            is PurchaseFlowType.SubscriptionPurchaseFlow -> {
                showSuccessSubscriptionScreen(selectedOffer.id, selectedOffer.subscriptionName)
            }
            is PurchaseFlowType.TvPurchaseFlow -> {
                // TV purchases reuse the subscription success screen, adding channelId from the
                // flow's contentId plus channelContentId.
                showSuccessSubscriptionScreen(
                    selectedOffer.id,
                    selectedOffer.subscriptionName,
                    channelId = purchaseFlowType.contentId,
                    channelContentId = purchaseFlowType.channelContentId,
                )
            }
        }
    }

    /**
     * Film and series map to VOD_DETAILS, subscription to SUBSCRIPTIONS and TV to TV_PLAYER;
     * logPurchaseScreen and logSubscriptionDetailsScreenFromFlow both use this mapping.
     */
    private fun PurchaseFlowType.toScreenSource(): StatisticsData.ScreenData.Source {
        return when (this) {
            is PurchaseFlowType.FilmPurchaseFlow,
            is PurchaseFlowType.SeriesPurchaseFlow,
            -> StatisticsData.ScreenData.Source.VOD_DETAILS
            is PurchaseFlowType.SubscriptionPurchaseFlow -> StatisticsData.ScreenData.Source.SUBSCRIPTIONS
            is PurchaseFlowType.TvPurchaseFlow -> StatisticsData.ScreenData.Source.TV_PLAYER
        }
    }

    /**
     * Only film and series flows yield player data; the other two give null, which callers treat
     * as a reason to stop.
     */
    private fun PurchaseFlowType.getPlayerData(): PlayerData? = when (this) {
        is PurchaseFlowType.FilmPurchaseFlow -> playerData
        is PurchaseFlowType.SeriesPurchaseFlow -> playerData
        is PurchaseFlowType.SubscriptionPurchaseFlow,
        is PurchaseFlowType.TvPurchaseFlow,
        -> null
    }

    /**
     * This is reached only for film and series flows. An SVOD offer is reported like a
     * subscription, with sessionData and no itemName, so playerData goes unread on that path.
     * Other models send playerData.metadataId as itemName plus the offer's quality.
     */
    private fun buildErrorData(
        selectedOffer: Offer,
        errorCode: String?,
        errorText: String?,
        playerData: PlayerData,
    ) = when {
        selectedOffer.monetizationModel == "SVOD" -> {
            ErrorData(
                offerId = selectedOffer.id,
                errorCode = errorCode,
                errorText = errorText,
                sessionData = selectedOffer.subscriptionName,
            )
        }
        else -> {
            ErrorData(
                offerId = selectedOffer.id,
                errorCode = errorCode,
                errorText = errorText,
                itemName = playerData.metadataId,
                quality = selectedOffer.quality,
            )
        }
    }

    /**
     * This is the once-only counterpart of logScreen and shares executeAction's single flag with
     * the other Once methods.
     */
    fun logScreenOnce(source: ResultExtractor) {
        executeAction {
            statisticsManager.trackScreen(source)
        }
    }

    fun logScreen(source: ResultExtractor) {
        statisticsManager.trackScreen(source)
    }

    /**
     * monetizationModel is sent as offerType under the fixed place VOD_PURCHASE, and a null model
     * skips the event.
     */
    fun logSelectContentTypePurchasePressed(
        monetizationModel: String?,
        subscriptionName: String? = null,
        quality: String? = null,
        offerId: String? = null,
    ) {
        monetizationModel ?: return

        statisticsManager.trackAction(
            event = ActionEvent.SELECT_CONTENT_TYPE_PURCHASE_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.VOD_PURCHASE,
                offerId = offerId,
                serviceName = subscriptionName,
                offerType = monetizationModel,
                quality = quality,
            )
        )
    }

    /**
     * The place is fixed to SUBSCRIPTION_DETAILS, and both the offer id and the name are required.
     */
    fun logSelectSubscriptionPressed(offerId: String, subscriptionName: String) {
        statisticsManager.trackAction(
            event = ActionEvent.SELECT_SUBSCRIPTION_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.SUBSCRIPTION_DETAILS,
                offerId = offerId,
                serviceName = subscriptionName
            )
        )
    }

    /**
     * This records the press on the card details screen; logAutopaymentStarted records the
     * resulting overlay for the same uid.
     */
    fun logStartAutoPaymentPressed(cardPosition: Int) {
        statisticsManager.trackAction(
            event = ActionEvent.START_AUTO_PAYMENT_PRESSED_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.CARD_DETAILS,
                uid = cardPosition
            )
        )
    }

    /**
     * CardData is sent with error fields only and no uid, so the record does not say which card
     * failed; logStopAutopaymentError has the same shape.
     */
    fun logStartAutopaymentError(errorCode: Int?, errorText: String?) {
        statisticsManager.trackComponent(
            component = OverlayComponent.StartAutopaymentError,
            data = CardData(
                errorCode = errorCode,
                errorText = errorText
            )
        )
    }

    fun logStopAutopaymentError(errorCode: Int?, errorText: String?) {
        statisticsManager.trackComponent(
            component = OverlayComponent.StopAutopaymentError,
            data = CardData(
                errorCode = errorCode,
                errorText = errorText
            )
        )
    }

    /**
     * A null name drops the event, unlike logSubscriptionItemPressed, which takes a non-null name.
     */
    fun logSubscriptionContentButtonPressed(subscriptionName: String?) {
        subscriptionName ?: return
        statisticsManager.trackAction(
            event = ActionEvent.SUBSCRIPTION_CONTENT_BUTTON_PRESSED,
            data = ActionData(
                place = ActionData.Place.SUBSCRIPTION_DETAILS,
                serviceName = subscriptionName
            )
        )
    }

    /**
     * This delegates to logSubscriptionContentScreen inside executeAction, so it logs only if no
     * Once method has already set busy.
     */
    fun logSubscriptionContentScreenOnce(subscriptionName: String) {
        executeAction {
            logSubscriptionContentScreen(subscriptionName)
        }
    }

    fun logSubscriptionContentScreen(subscriptionName: String) {
        statisticsManager.trackScreen(
            screen = ResultExtractor.SUBSCRIPTION_CONTENT_SCREEN,
            data = ScreenData(
                serviceName = subscriptionName
            )
        )
    }

    /**
     * This is the same once-only wrapper, around logSubscriptionDetailsScreen.
     */
    fun logSubscriptionDetailsScreenOnce(
        subscriptionName: String,
        serviceId: String,
        source: StatisticsData.ScreenData.Source,
    ) {
        executeAction {
            logSubscriptionDetailsScreen(subscriptionName, serviceId, source)
        }
    }

    /**
     * If either the name or the id is null, the event is dropped; otherwise the source is derived
     * from the flow with toScreenSource.
     */
    fun logSubscriptionDetailsScreenFromFlow(
        subscriptionName: String?,
        serviceId: String?,
        purchaseFlowType: PurchaseFlowType,
    ) {
        if (subscriptionName == null || serviceId == null) return
        logSubscriptionDetailsScreen(subscriptionName, serviceId, purchaseFlowType.toScreenSource())
    }

    /**
     * This is the common sink for the three details-screen entry points and sends name, id and
     * source together.
     */
    fun logSubscriptionDetailsScreen(
        subscriptionName: String,
        serviceId: String,
        source: StatisticsData.ScreenData.Source,
    ) {
        statisticsManager.trackScreen(
            screen = ResultExtractor.SUBSCRIPTION_DETAILS_SCREEN,
            data = ScreenData(
                serviceName = subscriptionName,
                serviceId = serviceId,
                source = source,
            )
        )
    }

    fun logSubscriptionItemPressed(subscriptionName: String) {
        statisticsManager.trackAction(
            event = ActionEvent.SUBSCRIPTION_ITEM_PRESSED,
            data = ActionData(
                place = ActionData.Place.SUBSCRIPTIONS_LIST,
                serviceName = subscriptionName
            )
        )
    }

    // When set, the next subscription list screen event is skipped once.
    private var resumingFromPayment = false

    /**
     * Passing true suppresses exactly one later logSubscriptionListScreen call; passing false
     * cancels a pending skip.
     */
    fun updateResumingFromPayment(resumingFromPayment: Boolean) {
        this.resumingFromPayment = resumingFromPayment
    }

    fun logSubscriptionListScreen() {
        if (!resumingFromPayment) {
            statisticsManager.trackScreen(ResultExtractor.SUBSCRIPTION_LIST_SCREEN)
        }
        // The flag is reset after every call, so a skip covers one call only. After
        // updateResumingFromPayment(true), the first list screen call logs nothing and the second
        // one logs.
        resumingFromPayment = false
    }

    fun logTurnOffAutoPaymentScreen() {
        statisticsManager.trackScreen(ResultExtractor.TURN_OFF_AUTO_PAYMENT_SCREEN)
    }

    /**
     * The channel fields default to null, so subscription flows omit them and TV flows fill them
     * in.
     */
    private fun showSuccessSubscriptionScreen(offerId: String?, subscriptionName: String?, channelId: String? = null, channelContentId: String? = null) {
        statisticsManager.trackScreen(
            screen = ResultExtractor.SUCCESSFUL_SUBSCRIPTION_PURCHASE_SCREEN,
            data = ScreenData(
                offerId = offerId,
                serviceName = subscriptionName,
                channelItemId = channelContentId,
                channelId = channelId
            )
        )
    }

    private fun showSuccessScreen(
        selectedOffer: Offer,
        metadataId: String?,
    ) {
        // SVOD offers go to the subscription success screen with serviceName, and other models go
        // to the VOD screen with quality instead. Both carry metadataId as contentId.
        if (selectedOffer.monetizationModel == "SVOD") {
            statisticsManager.trackScreen(
                screen = ResultExtractor.SUCCESSFUL_SUBSCRIPTION_PURCHASE_SCREEN,
                data = ScreenData(
                    offerId = selectedOffer.id,
                    serviceName = selectedOffer.subscriptionName,
                    contentId = metadataId,
                )
            )
        } else {
            statisticsManager.trackScreen(
                screen = ResultExtractor.SUCCESSFUL_VOD_PURCHASE_SCREEN,
                data = ScreenData(
                    offerId = selectedOffer.id,
                    quality = selectedOffer.quality,
                    contentId = metadataId,
                )
            )
        }
    }

    // Runs the logging action only while the base view model's flag is unset, then sets it.
    private fun executeAction(
        logAction: () -> Unit,
    ) {
        // busy is set only after logAction returns, so if the action throws, the flag stays unset
        // and a later call tries again.
        if (!busy) {
            logAction.invoke()
            busy = true
        }
    }

    companion object {
        /**
         * This encodes the isAutoPayment field: true becomes 1 and false becomes 0.
         */
        private fun Boolean.toInt() = when (this) {
            true -> 1
            else -> 0
        }
    }
}
