/*
 * A two-argument function that builds a ServiceProvider for ChannelApi. It resolves the ApiConfig
 * and the Retrofit.Builder registered under the name BASE_API_BUILDER from the resolver, fixes the
 * environment to Mds, and never reads its second argument.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Function2 {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object resolver, Object context) {
        // The first argument must be a ServiceResolver or this cast throws.
        ServiceResolver serviceResolver = (ServiceResolver) resolver;
        ClassReferenceFactory factory = ClassReferences.factory;
        ApiConfig apiConfig = (ApiConfig) serviceResolver.resolve(factory.getOrCreateKotlinClass(ApiConfig.class), null, null);
        ApiEnvironment environment = ApiEnvironment.Mds;
        NamedKey builderKey = new NamedKey("BASE_API_BUILDER");
        Retrofit.Builder builder = (Retrofit.Builder) serviceResolver.resolve(factory.getOrCreateKotlinClass(Retrofit.Builder.class), null, builderKey);
        return new ServiceProvider(apiConfig, environment, factory.getOrCreateKotlinClass(ChannelApi.class), builder);
    }
}
