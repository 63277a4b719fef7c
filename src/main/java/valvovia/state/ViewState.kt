package valvovia.state

/** Data a screen loads: loading, then [data], or the [error] that stopped it. */
data class ViewState<out T>(val isLoading: Boolean = false, val data: T? = null, val error: Throwable? = null)

fun <T> stateLoading(): ViewState<T> = ViewState(isLoading = true)

fun <T> stateSuccess(data: T): ViewState<T> = ViewState(data = data)

fun <T> stateError(error: Throwable): ViewState<T> = ViewState(error = error)
