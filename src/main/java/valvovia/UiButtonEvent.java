/*
 * Button-press events the UI can report, one constant per button.
 */
package valvovia;

public enum UiButtonEvent {
  UiAuthorizationButtonPressed,
  UiCancelButtonPressed,
  UiBackButtonPressed,
  UiOKButtonPressed,
  UiSetButtonPressed,
  UiCloseButtonPressed,
  UiDontRememberButtonPressed,
  UiLogoutButtonPressed,
  UiTryAgainButtonPressed
}
