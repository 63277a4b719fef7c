package valvovia

import android.app.Activity
import com.zenrorio.phoenix.App

/** The App of a BaseSessionActivity, for its `appLazy` (built the same by both constructors, [kind] 0 and 1). */
class SessionActivityInitializer(private val activity: Activity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = activity.application as App
}
