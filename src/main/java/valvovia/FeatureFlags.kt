package valvovia

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/** What the device the app runs on is, for the screens that lay out for it (bound once in Koin). */
class FeatureFlags(val isTelevision: Boolean) {
    constructor(context: Context) : this(
        (context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    )

    /** What the subscriptions list's cards are made for: a TV (moved through by D-pad focus) or touch. */
    val itemSource: Boolean get() = isTelevision
}
