/*
 * Names the analytics events the app can report: account logout, mail added, UI button presses,
 * activation errors and screens being shown.
 */
package valvovia;

public enum AnalyticsEvent {
    AccountLoggedOut,
    MailAdded,
    UiLogoutButtonPressed,
    UiRestorePurchasesButtonPressed,
    UiManageSubscriptionsButtonPressed,
    UiAllowMobileButtonPressed,
    UiNumberButtonPressed,
    UiEmailButtonPressed,
    CodeActivationError,
    UiActivationButtonPressed,
    UiTogglePincodeButtonPressed,
    UiAboutAppScreenShown,
    UiUnauthorizedAgeRatingScreenShown;

    private AnalyticsEvent() {
    }
}
