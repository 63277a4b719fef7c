/*
 * Defines the purchase side's statistics vocabulary: an interface with one call per kind of event
 * (action, card component, screen, error), enums naming the events and screens, and data classes
 * whose params() turn an event's fields into a map keyed by the reported parameter names. A caller
 * picks the enum for what happened and fills in the matching data class, for example trackAction
 * with ActionData.
 */
package pj

import valvovia.PaymentAnalyticsScreen

/** The purchase screens' statistics sender (PurchaseMonitoringViewModel's): actions, components, screens, errors. */
interface StreamingEpgProvider {
    /**
     * Nothing in the types ties an ActionEvent to a Place, so any pairing compiles and the caller
     * chooses both.
     */
    fun trackAction(event: ActionEvent, data: StatisticsData.ActionData)
    fun trackComponent(component: OverlayComponent, data: StatisticsData.CardData)
    /**
     * data defaults to null, so a screen can be reported without any parameters.
     */
    fun trackScreen(screen: ResultExtractor, data: StatisticsData.ScreenData? = null)
    /**
     * Unlike the other calls there is no event enum here, so the ErrorData fields alone describe
     * the error.
     */
    fun trackError(data: StatisticsData.ErrorData)
}

/** A button pressed on the purchase side; it is reported under its own name. */
enum class ActionEvent {
    ACTION_BUTTON_PRESSED, ACTIVATE_SUBSCRIPTION_BUTTON_PRESSED, BACK_BUTTON_PRESSED, BENEFITS_BUTTON_PRESSED,
    SAVED_CARD_PRESSED_BUTTON_PRESSED, CANCEL_AUTORENEWAL_BUTTON_PRESSED, NEW_CARD_PRESSED_BUTTON_PRESSED,
    CLOSE_BUTTON_PRESSED, CONTINUE_BUTTON_PRESSED, DELETE_CARD_PRESSED_BUTTON_PRESSED, SUCCESS_PURCHASE_BUTTON_PRESSED,
    MORE_BUTTON_PRESSED, MY_SUBSCRIPTIONS_BUTTON_PRESSED, NEW_CARD_BUTTON_PRESSED_BUTTON_PRESSED,
    PAYMENT_LIST_PRESSED_BUTTON_PRESSED, PERSONAL_ACCOUNT_PRESSED_BUTTON_PRESSED,
    SELECT_CONTENT_TYPE_PURCHASE_BUTTON_PRESSED, SELECT_SUBSCRIPTION_BUTTON_PRESSED,
    START_AUTO_PAYMENT_PRESSED_BUTTON_PRESSED, SUBSCRIPTION_CONTENT_BUTTON_PRESSED, SUBSCRIPTION_ITEM_PRESSED,
}

/** A card event (autopayment, deletion and their errors); reported under its name, as AutopaymentViewModel does. */
enum class OverlayComponent {
    AutopaymentStarted, AutopaymentStopped, CardDeleted, DeleteCardError, StartAutopaymentError, StopAutopaymentError,
}

/** A purchase-side screen: the payment statistics' screen it is reported as (null: the card dialog, which has none). */
enum class ResultExtractor(val screen: PaymentAnalyticsScreen?) {
    /**
     * Its screen is null, so code that reads ResultExtractor.screen must cope with a screen that
     * has no PaymentAnalyticsScreen.
     */
    CARD_DIALOG_SCREEN(null),
    ENTER_EMAIL_SCREEN(PaymentAnalyticsScreen.EnterEmailScreen),
    PURCHASE_SCREEN(PaymentAnalyticsScreen.PurchaseScreen),
    SUBSCRIPTION_CONTENT_SCREEN(PaymentAnalyticsScreen.SubscriptionContentScreen),
    SUBSCRIPTION_DETAILS_SCREEN(PaymentAnalyticsScreen.SubscriptionDetailsScreen),
    SUBSCRIPTION_LIST_SCREEN(PaymentAnalyticsScreen.SubscriptionListScreen),
    TURN_OFF_AUTO_PAYMENT_SCREEN(PaymentAnalyticsScreen.TurnOffAutoPaymentScreen),
    SUCCESSFUL_SUBSCRIPTION_PURCHASE_SCREEN(PaymentAnalyticsScreen.SuccessfulSubscriptionPurchaseScreen),
    SUCCESSFUL_VOD_PURCHASE_SCREEN(PaymentAnalyticsScreen.SuccessfulVodPurchaseScreen),
}

/** An event's parameters; [params] lists those set. */
sealed class StatisticsData {
    /**
     * Implementations return every key, with null for unset fields: ActionData(place =
     * Place.VOD_PURCHASE).params() has 14 entries, 13 of them null.
     */
    abstract fun params(): Map<String, Any?>

    data class ActionData(
        val place: Place, val action: String? = null, val showName: String? = null, val metadataId: String? = null,
        val contentId: String? = null, val channelItemId: String? = null, val channelId: String? = null,
        val serviceName: String? = null, val uid: Int? = null, val isAutoPayment: Int? = null, val contentName: String? = null,
        val offerId: String? = null, val offerType: String? = null, val quality: String? = null,
    ) : StatisticsData() {
        // Keys are snake_case forms of the field names, and place is sent as its enum name, for
        // example "VOD_PURCHASE".
        override fun params() = mapOf("place" to place.name, "action" to action, "show_name" to showName,
            "metadata_id" to metadataId, "content_id" to contentId, "channel_item_id" to channelItemId, "channel_id" to channelId,
            "service_name" to serviceName, "uid" to uid, "is_auto_payment" to isAutoPayment, "content_name" to contentName,
            "offer_id" to offerId, "offer_type" to offerType, "quality" to quality)

        // Only the constant's name reaches the map, so renaming a constant changes the value that
        // is sent.
        enum class Place {
            SUBSCRIPTION_DETAILS, CARD_DETAILS, REPLENISH_BALANCE_SCREEN, SUCCESS_VOD_PURCHASE, SUCCESS_SUBSCRIPTION_PURCHASE,
            SUBSCRIPTION_CONTENT, SUBSCRIPTIONS_LIST, ADD_NEW_CARD_SCREEN, VOD_PURCHASE,
        }
    }

    data class CardData(val uid: Int? = null, val isAutoPayment: Int? = null, val errorCode: Int? = null, val errorText: String? = null) : StatisticsData() {
        /**
         * All four keys are present even for CardData() with every field null.
         */
        override fun params() = mapOf("uid" to uid, "is_auto_payment" to isAutoPayment, "error_code" to errorCode, "error_text" to errorText)
    }

    data class ErrorData(
        val offerId: String?, val errorCode: String?, val errorText: String?, val sessionData: String? = null,
        val channelItemId: String? = null, val channelId: String? = null, val itemName: String? = null, val quality: String? = null,
    ) : StatisticsData() {
        /**
         * sessionData is sent under the key subscription_name.
         */
        override fun params() = mapOf("offer_id" to offerId, "error_code" to errorCode, "error_text" to errorText,
            "subscription_name" to sessionData, "channel_item_id" to channelItemId, "channel_id" to channelId,
            "item_name" to itemName, "quality" to quality)
    }

    data class ScreenData(
        val position: Int? = null, val source: Source? = null, val contentId: String? = null, val channelId: String? = null,
        val channelItemId: String? = null, val serviceName: String? = null, val serviceId: String? = null,
        val offerId: String? = null, val quality: String? = null,
    ) : StatisticsData() {
        /**
         * serviceName is also sent as subscription_name, the key ErrorData uses for sessionData.
         * source is sent by its enum name, or as null when it is absent.
         */
        override fun params() = mapOf("position" to position, "source" to source?.name, "content_id" to contentId,
            "channel_id" to channelId, "channel_item_id" to channelItemId, "subscription_name" to serviceName,
            "service_id" to serviceId, "offer_id" to offerId, "quality" to quality)

        /**
         * As with Place, only the constant's name is sent.
         */
        enum class Source { VOD_DETAILS, SUBSCRIPTIONS, TV_PLAYER }
    }
}
