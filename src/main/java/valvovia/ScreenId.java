/*
 * Lists screens, each with an explicit numeric code that is used instead of the ordinal. Code 14
 * is skipped, so from ReplenishBalanceSuccessScreen on (ordinal 13, code 15), the code no longer
 * equals the ordinal plus one.
 */
package valvovia;

public enum ScreenId {
    SubscriptionsList(1),
    SubscriptionDetails(2),
    VodPurchase(3),
    SubscriptionContent(4),
    VodDetails(5),
    PlayerAndInfoPanel(6),
    ChannelDetails(7),
    PurchaseMethodScreen(8),
    ProfilePaymentMethodsScreen(9),
    PaymentMethodDetails(10),
    SuccessSubscriptionPurchase(11),
    SuccessVodPurchase(12),
    AddNewPaymentMethodScreen(13),
    ReplenishBalanceSuccessScreen(15),
    ReplenishBalanceScreen(16);

    public final int code;

    ScreenId(int i) {
        this.code = i;
    }
}
