package valvovia

/** The drawer section a screen asks to be shown as selected (null: none). */
data class MenuSelection(@JvmField val item: MainNavigationEvent?)
