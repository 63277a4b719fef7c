package valvovia

/** What a screen shows of data it loads: loading, the data, or the error that stopped it. */
sealed class State<out T> {
    data class Loading(val isRefresh: Boolean = false) : State<Nothing>()
    data class Data<T>(val content: T) : State<T>()
    data class Error(val error: Throwable) : State<Nothing>()
}
