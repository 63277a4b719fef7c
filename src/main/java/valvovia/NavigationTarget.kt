package valvovia

/**
 * A resolved deep link: the screen, the drawer section it belongs to and the data the screen
 * opens with. DeepLinkHandler stores the last one; MainActivity.onResume takes it and navigates.
 */
data class NavigationTarget(
    @JvmField val destination: DeepLinkDestination,
    @JvmField val menuCategory: MainNavigationEvent,
    @JvmField val content: NavigationExtra?,
)
