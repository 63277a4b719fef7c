/*
 * Coroutine body that sends a captured exception to the owning loader's error reporter and then
 * finishes with Unit. The kind value picks how the error context is built. Kind 0 and kind 1 pass
 * the loader's source with null details. Kind 2, and any value other than 0 or 1, pass both source
 * and details. create copies the instance for a new continuation and keeps the variant, and invoke
 * runs that copy at once.
 */
package valvovia;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorReportingSuspension extends CoroutineLambda implements Function2 {
    public final Exception error;
    public final VideoSessionLoader owner;
    /**
     * Selects the report variant; values other than 0 and 1 behave like 2.
     */
    public final int kind;

    public ErrorReportingSuspension(final VideoSessionLoader videoSessionLoader, final Exception error, final Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.owner = videoSessionLoader;
        this.error = error;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        int kind = this.kind;
        final VideoSessionLoader videoSessionLoader = this.owner;
        final Exception error = this.error;
        switch (kind) {
            default: {
                return new ErrorReportingSuspension(videoSessionLoader, error, continuation, 2);
            }
            case 0: {
                return new ErrorReportingSuspension(videoSessionLoader, error, continuation, 0);
            }
            case 1: {
                return new ErrorReportingSuspension(videoSessionLoader, error, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        int kind = this.kind;
        final CoroutineScope scope = (CoroutineScope) o;
        final Continuation continuation = (Continuation) o2;
        switch (kind) {
            default: {
                return ((ErrorReportingSuspension) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            case 0: {
                return ((ErrorReportingSuspension) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((ErrorReportingSuspension) this.create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final int kind = this.kind;
        final Exception error = this.error;
        final VideoSessionLoader owner = this.owner;
        switch (kind) {
            default: {
                final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the body is resumed with a failed result, its exception is thrown here and no
                // report is sent.
                kotlin.ResultKt.throwOnFailure(o);
                // Only this variant includes the loader's details in the context.
                owner.errorReporter.report(error, new ErrorContext(owner.source, owner.details));
                return Unit.INSTANCE;
            }
            case 0: {
                final CoroutineSingletons coroutine_SUSPENDED2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(o);
                // Kinds 0 and 1 send identical reports, with the source as the only context.
                owner.errorReporter.report(error, new ErrorContext(owner.source, null));
                return Unit.INSTANCE;
            }
            case 1: {
                final CoroutineSingletons coroutine_SUSPENDED3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(o);
                owner.errorReporter.report(error, new ErrorContext(owner.source, null));
                return Unit.INSTANCE;
            }
        }
    }
}
