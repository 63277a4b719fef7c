package valvovia;

import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;

import retrofit2.Retrofit;

public final class ApiClientFactory implements Function2 {

    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        Scope scope2 = (Scope) scope;
        return new ServiceProvider((ApiConfig) scope2.get(ReflectionFactory.factory.classRef(ApiConfig.class), null, null), ApiEnvironment.Mds, ReflectionFactory.factory.classRef(FavoriteChannelsApi.class), (Retrofit.Builder) scope2.get(ReflectionFactory.factory.classRef(Retrofit.Builder.class), null, new NamedKey("BASE_API_BUILDER")));
    }
}
