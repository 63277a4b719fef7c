/*
 * Enumerates payment-related screens, each tied to the analytics event name recorded when that
 * screen is shown. The names follow a "Ui…ScreenShown" pattern but do not always match the
 * constant names. For example, SubscriptionContentScreen maps to
 * UiSubscriptionCompositionScreenShown and SubscriptionListScreen to the plural
 * UiSubscriptionsScreenShown, so read eventName instead of deriving it.
 */
package valvovia;

public enum PaymentAnalyticsScreen {
    SubscriptionListScreen("UiSubscriptionsScreenShown"),
    SubscriptionDetailsScreen("UiSubscriptionScreenShown"),
    PurchaseScreen("UiContentTypePurchaseScreenShown"),
    SubscriptionContentScreen("UiSubscriptionCompositionScreenShown"),
    SuccessfulSubscriptionPurchaseScreen("UiSuccessfulSubscriptionPaymentScreenShown"),
    SuccessfulVodPurchaseScreen("UiSuccessfulVodPaymentScreenShown"),
    SelectPaymentScreen("UiSelectPaymentScreenShown"),
    EnterEmailScreen("UiEnterEmailScreenShown"),
    TurnOffAutoPaymentScreen("UiTurnOffAutopaymentScreenShown"),
    PaymentErrorScreen("UiPaymentErrorScreenShown"),
    NewPaymentMethodScreen("UiNewPaymentMethodScreenShown"),
    PaymentMethodsScreen("UiPaymentMethodsScreenShown"),
    ActionPaymentMethodScreen("UiActionPaymentMethodScreenShown"),
    ReplenishPersonalAccountScreen("UiReplenishPersonalAccountScreenShown"),
    ReplenishPersonalAccountSuccessScreen("UiReplenishPersonalAccountSuccessScreenShown");

    /**
     * Set once per constant and used as the event name string.
     */
    public final String eventName;

    PaymentAnalyticsScreen(String str) {
        this.eventName = str;
    }
}
