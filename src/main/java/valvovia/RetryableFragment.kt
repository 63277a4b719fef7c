package valvovia

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A screen that can be tried again after an error: [retry] makes its view again (so it loads again) and runs what [doOnRetry] set. */
abstract class RetryableFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    internal var retryAction: (() -> Unit)? = null

    open fun onRetry() {}

    fun retry() {
        restartFragment()
        retryAction?.invoke()
    }
}

fun RetryableFragment.doOnRetry(action: () -> Unit) {
    retryAction = action
}
