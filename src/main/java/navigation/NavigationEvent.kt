package navigation

/** Where the older splash sends the user next. */
data class NavigationEvent(val type: NavigationType)

enum class NavigationType {
    /** A signed-in user: the push token goes to the server. */
    SUCCESS_LOGIN,

    /** A guest. */
    NOT_AUTHORIZED,
    READY_TO_NAVIGATE_MAIN,
    FINISH_LOGOUT,
}
