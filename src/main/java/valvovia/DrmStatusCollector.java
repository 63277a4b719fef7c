/*
 * Coroutine body that asks the DRM library once for content status and returns it, turning any
 * failure except cancellation into an empty list. create binds the scope into a fresh instance,
 * invoke runs that instance immediately, and invokeSuspend performs the query without suspending.
 */
package valvovia;

import kotlinx.coroutines.CoroutineScope;

import com.zenrorio.walle.DrmException;
import com.zenrorio.walle.Walle;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class DrmStatusCollector extends CoroutineLambda implements Function2 {
    public Object L$0;
    public final com.zenrorio.phoenix.core.drm.DrmManager $drmManager;

    public DrmStatusCollector(com.zenrorio.phoenix.core.drm.DrmManager drmManager, Continuation continuation) {
        super(2, continuation);
        this.$drmManager = drmManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a new instance, so each run keeps its own scope separate from this
        // object.
        DrmStatusCollector drmStatusCollector = new DrmStatusCollector(this.$drmManager, continuation);
        drmStatusCollector.L$0 = obj;
        return drmStatusCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrmStatusCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSignal coroutineSignal = CoroutineSignal.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure, before any query is made.
        kotlin.ResultKt.throwOnFailure(obj);
        Object contentStatus;
        try {
            ResultCompanion companion = ResultUtils.companion;
            // The query runs inside try, so library errors become a ResultFailure value instead of
            // escaping.
            contentStatus = Walle.Companion_2.getContentStatus(0L);
        } catch (CancellationException e) {
            throw e;
        } catch (Throwable th) {
            ResultCompanion companion2 = ResultUtils.companion;
            contentStatus = new ResultFailure(th);
        }
        Throwable a = ResultUtils.exceptionOrNull(contentStatus);
        if (a != null) {
            List list = com.zenrorio.phoenix.core.drm.DrmManager.successCodes;
            if (a instanceof DrmException) {
                ((DrmException) a).getCode();
                a.getMessage();
            }
        }
        // A failed status query yields an empty list
        List emptyList = CollectionsKt.emptyList();
        return contentStatus instanceof ResultFailure ? emptyList : contentStatus;
    }
}
