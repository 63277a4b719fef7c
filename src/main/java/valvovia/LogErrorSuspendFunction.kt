package valvovia

/**
 * Passes the request on and, when it fails, writes the error to the request's logger before rethrowing it.
 */
class LogErrorSuspendFunction(
    private val loggingDisabled: Boolean,
    private val requestMode: LogLevel
) :
    suspend (BuilderContext, OutgoingRequest) -> Unit {

    override suspend fun invoke(scope: BuilderContext, request: OutgoingRequest) {
        if (loggingDisabled) return
        // Only requests with a level other than NONE and without the skip-logging attribute go
        // through the logging wrapper.
        if (requestMode != LogLevel.NONE && !request.attributes.contains(RequestLogging.skipLoggingKey)) {
            try {
                scope.inner.proceed()
            } catch (cause: Throwable) {
                val builder = StringBuilder()
                val logger = request.attributes.get(RequestLogging.loggerKey)
                RequestLogging.appendRequestError(requestMode, builder, request.url(), cause)
                logger.log(builder.toString())
                logger.flush()
                // The same throwable is rethrown after the log is flushed, so callers still see
                // the original failure.
                throw cause
            }
        }
    }
}
