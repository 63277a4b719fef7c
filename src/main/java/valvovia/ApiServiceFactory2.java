/*
 * Koin definition that builds a ServiceProvider for VodApi2 in the Mds environment. ApiConfig and
 * the Retrofit.Builder registered under the name BASE_API_BUILDER both come from the scope passed
 * as the first argument.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;

import retrofit2.Retrofit;

public final class ApiServiceFactory2 implements Function2 {

    public static final ApiServiceFactory2 INSTANCE = new ApiServiceFactory2();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope2 = (Scope) obj;
        ResolutionContext reverseChain = (ResolutionContext) obj2;
        return new ServiceProvider((ApiConfig) scope2.get(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null), ApiEnvironment.Mds, Reflection.getOrCreateKotlinClass(VodApi2.class), (Retrofit.Builder) scope2.get(Reflection.getOrCreateKotlinClass(Retrofit.Builder.class), null, new NamedKey("BASE_API_BUILDER")));
    }
}
