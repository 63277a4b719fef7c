/*
 * One Function1 with two behaviors picked by kind: kind 0 configures an OkHttpClient.Builder from
 * the Koin scope held in target, and every other kind forwards duration, target and the DrmResult
 * argument to retryLoginSsoCallback.
 */
package valvovia;

import org.koin.core.scope.Scope;
import com.zenrorio.walle.DrmResult;
import com.zenrorio.walle.Walle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

public final class ConfigureBlock implements Function1 {

    public final int kind;
    public final long duration;
    public final Object target;

    public ConfigureBlock(long j, Object obj, int i) {
        this.kind = i;
        this.duration = j;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object target = this.target;
        long j = this.duration;
        switch (i) {
            case 0:
                Scope scope = (Scope) target;
                OkHttpClient.Builder builder = (OkHttpClient.Builder) obj;
                ContinuationUtils.applyTimeout(builder, j);
                // Interceptors are added in request, header, response order, and OkHttp runs
                // application interceptors in the order added; defaults are applied after the
                // timeout and interceptors.
                builder.addInterceptor(AppUtils.requestInterceptor(scope));
                builder.addInterceptor(AppUtils.headerInterceptor(scope));
                builder.addInterceptor(AppUtils.responseInterceptor(scope));
                ContinuationUtils.applyDefaults(builder);
                return Unit.INSTANCE;
            default:
                return Walle.Companion.retryLoginSsoCallback(j, (Function1) target, (DrmResult) obj);
        }
    }
}
