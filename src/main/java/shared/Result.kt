package shared

/** The outcome of a call: its value or the exception it failed with. */
sealed class Result<out T> {
    data class Success<T>(val value: T) : Result<T>()
    data class Failure(val exception: Throwable) : Result<Nothing>()

    fun exceptionOrNull(): Throwable? = (this as? Failure)?.exception
}
