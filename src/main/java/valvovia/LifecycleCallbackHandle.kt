package valvovia

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** A callback run each time [lifecycle] resumes until [complete] ends it (the R8 handlers' handle). */
class LifecycleCallbackHandle(private val lifecycle: Lifecycle, private val callback: (LifecycleCallbackHandle) -> Unit) : DefaultLifecycleObserver {
    init {
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) = callback(this)

    fun complete() = lifecycle.removeObserver(this)

    /** Lets the back press go on: the callback ends. */
    fun proceed() = complete()
}
