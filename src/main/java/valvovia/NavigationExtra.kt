package valvovia

/** The data a deep-link target opens its screen with (see [NavigationTarget.content]). */
interface NavigationExtra

/** Data of a list screen (a feed). */
interface ScreenExtra : NavigationExtra

/** Data of a details screen. */
interface DetailsExtra : NavigationExtra
