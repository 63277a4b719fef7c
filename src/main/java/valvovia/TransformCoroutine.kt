package valvovia

// Variant 0 only transforms values that are already a RequestState.
suspend fun <T> StateCollector<T>.transformCoroutine(
    every: Int = 0,
    block: suspend (T, Any?) -> RequestState?,
    value: Any?
) {
    if (every == 0 && value !is RequestState)
        return
    // A null result from block emits nothing.
    val transformed = block(this.value, value) ?: return
    emit(transformed)
}
