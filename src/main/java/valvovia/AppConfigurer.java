package valvovia;

import org.koin.core.scope.Scope;
import com.zenrorio.phoenix.App;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Configuration callback bound to App. Id 0 treats the argument as the module application, and any
 * other id treats it as an OkHttpClient.Builder. Both branches return Unit.
 */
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
        switch (this.id) {
            case 0:
                ModuleApplication koinApplication = (ModuleApplication) obj;
                DependencyContainer logger = koinApplication.container;
                Level3 logger2 = (Level3) logger.logger;
                Level level = Level.INFO;
                logger2.getClass();
                Level level2 = Level.NONE;
                if (level2.compareTo(level) <= 0) {
                    logger2.getClass();
                    level2.compareTo(level);
                }
                AppModulesInitializer initializer = new AppModulesInitializer(app, 0);
                ModuleListBuilder moduleListBuilder = new ModuleListBuilder();
                initializer.invoke(moduleListBuilder);
                // Modules from AppModulesInitializer are loaded before the default item list.
                logger.loadModules(kotlin.collections.CollectionsKt.listOf(moduleListBuilder));
                List itemList2 = DefaultItems.items;
                logger2.getClass();
                // Both branches load the default items. The first also takes a time mark before
                // the load and the elapsed time after it.
                if (level2.compareTo(level) <= 0) {
                    MonotonicClock.INSTANCE.getClass();
                    MonotonicTime monotonicTime = MonotonicTime.INSTANCE;
                    monotonicTime.getClass();
                    long b = MonotonicTime.markNow();
                    logger.loadModules(itemList2);
                    long d = TimeMarks.elapsedSince(b);
                    ((ConcurrentHashMap) ((FiltersUiStateHolder) logger.registry).values).size();
                    Duration2.toDuration(d, TimeUnit2.MICROSECONDS);
                } else {
                    logger.loadModules(itemList2);
                }
                return unit;
            default:
                OkHttpClient.Builder createOkHttpClientBuilder = (OkHttpClient.Builder) obj;
                // Turns off the HTTP response cache for clients built from this builder.
                createOkHttpClientBuilder.cache(null);
                App instance = app;
                Scope koinScope$default = ComposeHelpers.getKoinScope(instance);
                ClassResolver classResolver = ReflectionFactory.factory;
                Interceptor interceptor = (Interceptor) koinScope$default.get(classResolver.getClassReference(ApiInterceptor.class), null, null);
                // ApiInterceptor is added before HeaderInterceptor. OkHttp runs application
                // interceptors in insertion order, so swapping the two changes which one sees the
                // request first.
                createOkHttpClientBuilder.addInterceptor(interceptor);
                Interceptor interceptor2 = (Interceptor) ComposeHelpers.getKoinScope(app).get(classResolver.getClassReference(HeaderInterceptor.class), null, null);
                createOkHttpClientBuilder.addInterceptor(interceptor2);
                // configure runs only after both interceptors are in place.
                ContinuationUtils.configure(createOkHttpClientBuilder);
                return unit;
        }
    }
}
