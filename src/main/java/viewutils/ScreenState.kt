package viewutils

/** What a screen shows: loading, nothing yet, an error, or its content. */
sealed interface ScreenState<out T> {
    object Loading : ScreenState<Nothing>
    object Idle : ScreenState<Nothing>
    data class Error(val error: Throwable) : ScreenState<Nothing>
    data class Content<T>(val data: T?) : ScreenState<T>
}
