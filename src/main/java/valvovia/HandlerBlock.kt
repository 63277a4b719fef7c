package valvovia

/**
 * Builds the suspending block that passes its receiver and the captured arguments to [runHandler].
 */
internal fun handlerBlock(
    host: HandlerHost,
    state: HandlerState,
    callbacks: HandlerCallbacks,
    options: HandlerOptions,
): suspend HandlerScope.() -> Unit = {
    runHandler(this, host, state, callbacks, options)
}
