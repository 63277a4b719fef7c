/*
 * Configures an OkHttp client builder as a Kotlin function. invoke receives the builder, adds
 * interceptors chosen by the variant number fixed at construction, and returns Unit. Apart from
 * RequestInterceptor, every interceptor is resolved from the stored Koin scope on each call. The
 * variants differ in four ways: whether a settings object is first applied through
 * ContinuationUtils.configure, how many of the three resolved services are added, whether a fresh
 * RequestInterceptor is added, and whether ContinuationUtils.applyDefaults runs last.
 */
package valvovia;

import org.koin.core.scope.Scope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

public final class InterceptorConfigurator implements Function1 {
    public final int variant;
    public final Scope scope;

    public InterceptorConfigurator(Scope scope2, int i) {
        this.variant = i;
        this.scope = scope2;
    }

    // Each variant installs its own set of interceptors on the client builder
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        final Scope scope2 = this.scope;
        OkHttpClient.Builder builder = (OkHttpClient.Builder) obj;
        // OkHttp runs application interceptors in the order they were added, so the Tob service
        // interceptor sees each request first in every variant. Variants 1, 5, 7 and 9 and any
        // unlisted number add only that interceptor.
        switch (this.variant) {
            // Variant 0 applies the default settings, adds the Tob, device and browser
            // interceptors in that order, and then applies defaults.
            case 0:
                // getClass throws NullPointerException on a null builder before anything is added,
                // and every case repeats this check.
                builder.getClass();
                ContinuationUtils.configure(builder, DefaultClientSettings.INSTANCE);
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                builder.addInterceptor(AppUtils.resolveDeviceService(scope2));
                builder.addInterceptor(AppUtils.resolveBrowserService(scope2));
                ContinuationUtils.applyDefaults(builder);
                return Unit.INSTANCE;
            case 1:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                return Unit.INSTANCE;
            // Variants 2 and 3 differ only in the settings object passed to configure, and neither
            // of them calls applyDefaults.
            case 2:
                builder.getClass();
                ContinuationUtils.configure(builder, ClientSettings.SECONDARY);
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                builder.addInterceptor(AppUtils.resolveDeviceService(scope2));
                builder.addInterceptor(AppUtils.resolveBrowserService(scope2));
                return Unit.INSTANCE;
            case 3:
                builder.getClass();
                ContinuationUtils.configure(builder, ClientSettings.PRIMARY);
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                builder.addInterceptor(AppUtils.resolveDeviceService(scope2));
                builder.addInterceptor(AppUtils.resolveBrowserService(scope2));
                return Unit.INSTANCE;
            // Variant 4 skips the device and browser services, adds a new RequestInterceptor after
            // Tob, and then applies defaults.
            case 4:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                builder.addInterceptor(new RequestInterceptor());
                ContinuationUtils.applyDefaults(builder);
                return Unit.INSTANCE;
            case 5:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                return Unit.INSTANCE;
            // Variant 6 adds the same three resolved interceptors as variant 0, plus a new
            // RequestInterceptor, but has no configure step.
            case 6:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                builder.addInterceptor(AppUtils.resolveDeviceService(scope2));
                builder.addInterceptor(AppUtils.resolveBrowserService(scope2));
                builder.addInterceptor(new RequestInterceptor());
                ContinuationUtils.applyDefaults(builder);
                return Unit.INSTANCE;
            case 7:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                return Unit.INSTANCE;
            // Variant 8 uses the extended settings and adds all four interceptors, but it does not
            // call applyDefaults.
            case 8:
                builder.getClass();
                ContinuationUtils.configure(builder, ExtendedClientSettings.INSTANCE);
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                builder.addInterceptor(AppUtils.resolveDeviceService(scope2));
                builder.addInterceptor(AppUtils.resolveBrowserService(scope2));
                builder.addInterceptor(new RequestInterceptor());
                return Unit.INSTANCE;
            case 9:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                return Unit.INSTANCE;
            // Variant 10 is variant 0 without the initial configure call.
            case 10:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                builder.addInterceptor(AppUtils.resolveDeviceService(scope2));
                builder.addInterceptor(AppUtils.resolveBrowserService(scope2));
                ContinuationUtils.applyDefaults(builder);
                return Unit.INSTANCE;
            // Variant 11 adds only the Tob interceptor and then applies defaults.
            case 11:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                ContinuationUtils.applyDefaults(builder);
                return Unit.INSTANCE;
            default:
                builder.getClass();
                builder.addInterceptor(AppUtils.resolveTobService(scope2));
                return Unit.INSTANCE;
        }
    }
}
