package valvovia

// Suspends for the given number of milliseconds.
val delayLambda: suspend (Long) -> Unit = { delayMillis ->
    kotlinx.coroutines.delay(delayMillis)
}
