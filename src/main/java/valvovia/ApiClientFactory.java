/*
 * Koin definition lambda that ignores its parameters argument. It takes an ApiConfig and the
 * Retrofit builder qualified as BASE_API_BUILDER from the scope, then builds a ServiceProvider for
 * FavoriteChannelsApi against the Mds environment.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;

import retrofit2.Retrofit;

public final class ApiClientFactory implements Function2 {

    public static final ApiClientFactory INSTANCE = new ApiClientFactory();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object parameters) {
        Scope scope2 = (Scope) scope;
        return new ServiceProvider((ApiConfig) scope2.get(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null), ApiEnvironment.Mds, Reflection.getOrCreateKotlinClass(FavoriteChannelsApi.class), (Retrofit.Builder) scope2.get(Reflection.getOrCreateKotlinClass(Retrofit.Builder.class), null, new NamedKey("BASE_API_BUILDER")));
    }
}
