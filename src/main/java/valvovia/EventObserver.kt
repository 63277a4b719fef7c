package valvovia

import androidx.lifecycle.Observer

/** An observer of a one-shot event stream (a SingleLiveEvent): hands each value to [onEvent]. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = onEvent(value)
}
