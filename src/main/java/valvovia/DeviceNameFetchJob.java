/*
 * Coroutine body that returns a device name. It asks the DRM device-info call for the name and, if
 * that call throws anything other than cancellation, falls back to the repository's getDeviceName.
 * create copies the repository into a fresh job and stores the scope, and invoke runs that fresh
 * job at once with Unit. The body has no suspension point, so a single invokeSuspend call
 * completes it.
 */
package valvovia;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.walle.DrmException;
import com.zenrorio.walle.Walle;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceNameFetchJob extends CoroutineLambda implements Function2 {
    public Object scope;
    public final DrmManager repository;

    public DeviceNameFetchJob(DrmManager drmManager, Continuation continuation) {
        super(2, continuation);
        this.repository = drmManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeviceNameFetchJob deviceNameFetchJob = new DeviceNameFetchJob(this.repository, continuation);
        deviceNameFetchJob.scope = obj;
        return deviceNameFetchJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeviceNameFetchJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failure, it is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        Object result;
        try {
            ResultCompanion companion = ResultUtils.Companion;
            result = Walle.Companion_2.getDeviceInfo(0L).getName();
        } catch (CancellationException e) {
            throw e;
        } catch (Throwable th) {
            ResultCompanion companion = ResultUtils.Companion;
            result = new ResultFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            List successCodes = DrmManager.successCodes;
            if (error instanceof DrmException) {
                ((DrmException) error).getCode();
                error.getMessage();
            }
        }
        // Any failure, from DRM or elsewhere, is replaced by the repository's name, so the failure
        // value itself is not returned.
        if (ResultUtils.exceptionOrNull(result) != null) {
            List successCodes = DrmManager.successCodes;
            // Fall back to the locally known device name
            result = this.repository.getDeviceName();
        }
        return result;
    }
}
