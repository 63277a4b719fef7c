package results

/** The outcome of one call: its value, or the error it failed with. */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>() {
        val data: T get() = value
    }

    data class Failure(override val error: Throwable) : Result<Nothing>()

    /** A failure's error, null for a success. */
    open val error: Throwable? get() = null

    fun exceptionOrNull(): Throwable? = (this as? Failure)?.error

    fun errorOrNull(): Throwable? = exceptionOrNull()

    /** Logs a failure's error; a success logs nothing. */
    fun logFailure() {
        exceptionOrNull()?.let { android.util.Log.w("Result", it) }
    }
}

/** The value of a success, null for a failure. */
fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.value
