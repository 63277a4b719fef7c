/*
 * Configures either a KoinApplication or an OkHttpClient.Builder, depending on the id given at
 * construction. Id 0 fills a module list through AppModulesInitializer and loads it into Koin,
 * then loads DefaultItems.items. Any other id turns off the HTTP response cache and adds
 * ApiInterceptor and HeaderInterceptor, both resolved from the app's Koin scope. It then passes
 * the builder to ContinuationUtils.configure.
 */
package valvovia;

import com.zenrorio.phoenix.App;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.module.Module;
import org.koin.core.scope.Scope;

public final class AppConfigurer implements Function1 {
    public final int id;
    public final App app;

    public AppConfigurer(App app, int i) {
        this.id = i;
        this.app = app;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        App app = this.app;
        // Only id 0 is the Koin branch. Every other id expects an OkHttpClient.Builder, and an
        // argument of the wrong type fails the cast with ClassCastException.
        switch (this.id) {
            case 0:
                KoinApplication koinApplication = (KoinApplication) obj;
                AppModulesInitializer initializer = new AppModulesInitializer(app, 0);
                List<Module> moduleListBuilder = new ArrayList<>();
                initializer.invoke(moduleListBuilder);
                koinApplication.modules(moduleListBuilder);
                // Koin's modules() times the load itself when its logger is at INFO.
                koinApplication.modules((List<Module>) DefaultItems.items);
                return unit;
            default:
                OkHttpClient.Builder createOkHttpClientBuilder = (OkHttpClient.Builder) obj;
                createOkHttpClientBuilder.cache(null);
                App instance = app;
                Scope koinScope$default = AndroidKoinScopeExtKt.getKoinScope(instance);
                // Koin's get throws if the app's scope has no definition for ApiInterceptor.
                Interceptor interceptor = (Interceptor) koinScope$default.get(JvmClassMappingKt.getKotlinClass(ApiInterceptor.class), null, null);
                createOkHttpClientBuilder.addInterceptor(interceptor);
                Interceptor interceptor2 = (Interceptor) AndroidKoinScopeExtKt.getKoinScope(app).get(JvmClassMappingKt.getKotlinClass(HeaderInterceptor.class), null, null);
                // OkHttp runs application interceptors in the order they were added, so
                // ApiInterceptor handles each request before HeaderInterceptor.
                createOkHttpClientBuilder.addInterceptor(interceptor2);
                ContinuationUtils.configure(createOkHttpClientBuilder);
                return unit;
        }
    }
}
