package valvovia

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities (AppCompat, with an optional content layout). Dialog results reach
 * an activity as a [DialogActionEvent] on the EventBus; BaseSessionActivity subscribes to them and
 * subclasses override [onDialogAction].
 */
abstract class BaseActivity : AppCompatActivity {
    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    open fun onDialogAction(event: DialogActionEvent) {
    }
}
