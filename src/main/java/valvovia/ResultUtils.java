package valvovia;

import kotlin.Result;

/**
 * Renamed {@code kotlin.Result} helpers of compiled code: a Result value handed around as Object is
 * either the value or a {@code Result.Failure}. Kotlin callers use these because the stdlib's own
 * ({@code throwOnFailure}, {@code createFailure}, {@code Result.Failure}) are internal to it.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** {@code kotlin.ResultKt.throwOnFailure}: rethrows the exception of a failed Result. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** {@code Result.exceptionOrNull()}: the exception of a failed Result, else null. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    /** {@code Result.failure} as compiled code holds it: the failed Result of {@code exception}. */
    public static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** An offer of one content (it has its content id), bought without a subscription's service. */
    public static boolean isSingleOffer(Offer offer) {
        return offer.getContentId() != null;
    }

    /** The loading state of a purchase step. */
    public static State<?> loading() {
        return new State.Loading(false);
    }
}
