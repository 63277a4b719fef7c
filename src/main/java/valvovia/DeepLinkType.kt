package valvovia

/**
 * What DeepLinkActivity does once it has handed a link on (DeepLinkActivity.performAction):
 * restart the app through the launcher when it is not started yet, open the main screen on top of
 * the app, or go back to the screen below (the main screen when there is none).
 */
enum class DeepLinkType {
    NO_TOKEN,
    NO_PROFILE,
    HOME_PAGE,
}
