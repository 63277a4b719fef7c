package valvovia;

/**
 * Renamed {@code kotlin.ResultKt.throwOnFailure}: in a compiled suspend function, rethrows the
 * exception of a failed Result value handed to the state machine. Java calls
 * {@code kotlin.ResultKt.throwOnFailure} itself; Kotlin cannot (it is internal to the stdlib).
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void ensureSuccess(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
