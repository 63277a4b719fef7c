package calls

/** The outcome of a server call: its value or the exception it failed with. */
sealed class CallResult<out T> {
    data class CallSuccess<T>(val value: T) : CallResult<T>()
    data class CallFailure(val exception: Throwable) : CallResult<Nothing>()

    fun exceptionOrNull(): Throwable? = (this as? CallFailure)?.exception
}
