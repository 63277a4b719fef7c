/*
 * Koin-style definition function that builds the ServiceProvider for the MdsApi interface. invoke
 * null-checks the resolving Scope and its parameters. It then takes the shared ApiConfig and the
 * Retrofit.Builder registered under the BASE_API_BUILDER qualifier from that scope, and pairs them
 * with the Mds environment.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

public final class BaseApiModule implements Function2 {
  public static final BaseApiModule INSTANCE = new BaseApiModule();

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    Scope scope = (Scope) obj;
    ParametersHolder definition = (ParametersHolder) obj2;
    scope.getClass();
    definition.getClass();
    return new ServiceProvider(
        (ApiConfig)
            scope.get(
                Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null),
        ApiEnvironment.Mds,
        Reflection.getOrCreateKotlinClass(MdsApi.class),
        (Retrofit.Builder)
            scope.get(
                Reflection.getOrCreateKotlinClass(Retrofit.Builder.class),
                new StringQualifier("BASE_API_BUILDER"),
                null));
  }
}
