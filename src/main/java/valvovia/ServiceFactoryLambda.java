/*
 * One Function2 implementation serves thirty unrelated two-argument lambdas, and the $arity value
 * fixed at construction chooses which one runs. Fourteen branches are dependency-injection
 * factories: each receives a ServiceResolver and a ResolutionContext, null-checks both, resolves
 * its dependencies by Kotlin class (sometimes with a qualifier or named key) and returns a new
 * service, provider, view model or database. Seven branches push one property onto the view of a
 * DepthNode. The remaining branches read a character at an index, join strings, or let a Composer
 * skip a group.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import android.content.Context;
import android.view.View;

import com.zenrorio.android.bigtv.data.BigTvDatabase;
import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ServiceFactoryLambda implements Function2 {
    /**
     * Chooses the branch in invoke: values 0 to 28 each have their own case, and any other value
     * runs the default Composer branch.
     */
    public final int $arity;

    public ServiceFactoryLambda(int i) {
        this.$arity = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Stays null so that case 10 returns null when the layout direction has an ordinal other
        // than 0 or 1.
        Unit unit2 = null;
        switch (this.$arity) {
            case 0:
                final ServiceResolver serviceResolver = (ServiceResolver) obj;
                final ResolutionContext resolutionContext = (ResolutionContext) obj2;
                // Calling getClass() here only forces a NullPointerException if either argument is
                // null; every resolver branch opens with the same pair of checks.
                serviceResolver.getClass();
                resolutionContext.getClass();
                return new ServiceBundle();
            case 1:
                final ServiceResolver serviceResolver2 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext2 = (ResolutionContext) obj2;
                serviceResolver2.getClass();
                resolutionContext2.getClass();
                // Depends on an unqualified ServiceBundle, the type that case 0 constructs.
                return new ServiceWrapper((ServiceBundle) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(ServiceBundle.class), null, null));
            case 2:
                final ServiceResolver serviceResolver3 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext3 = (ResolutionContext) obj2;
                serviceResolver3.getClass();
                resolutionContext3.getClass();
                // Builds a ServiceProvider for AdvertisementApi. Its Retrofit builder gets a
                // converter built from the resolved ResponseConverter for media type
                // application/vnd.api+json, and an OkHttp client from
                // ContinuationUtils.createClient configured by InterceptorConfigurator with 0;
                // cases 14, 18 and 19 pass 1, 2 and 3 instead.
                return new ServiceProvider((ApiConfig) serviceResolver3.resolve(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null), ApiEnvironment.Mds, Reflection.getOrCreateKotlinClass(AdvertisementApi.class), new Retrofit.Builder().addConverterFactory(ConverterFactories.create((ResponseConverter) serviceResolver3.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null), MediaType.Companion.get("application/vnd.api+json"))).client(ContinuationUtils.createClient(ScopeContext.scopeFor(serviceResolver3), new InterceptorConfigurator(serviceResolver3, 0))));
            case 3:
                final ServiceResolver serviceResolver4 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext4 = (ResolutionContext) obj2;
                serviceResolver4.getClass();
                resolutionContext4.getClass();
                // Resolves the ServiceProvider registered under the AdvertisementApi type
                // qualifier, which is the kind case 2 builds, plus seven unqualified dependencies.
                // Of these, FeatureFlags contributes only its enabled field, read at construction.
                return new AdLoader3((ServiceProvider) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new TypeQualifier(Reflection.getOrCreateKotlinClass(AdvertisementApi.class))), (ClientConfig) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(ClientConfig.class), null, null), (ResponseConverter) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null), (NetworkErrorMapper) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null), (ConfigProvider) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (StatusProvider) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(StatusProvider.class), null, null), (DrmManager) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), ((FeatureFlags) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).enabled);
            // Cases 4 to 9 each pass the second argument to one setter on the view that
            // MapUtils.getView returns for the node, then return Unit.
            case 4:
                DepthNode node = (DepthNode) obj;
                Function1 updateBlock = (Function1) obj2;
                MapUtils.getView(node).setUpdateBlock(updateBlock);
                return Unit.INSTANCE;
            case 5:
                DepthNode node2 = (DepthNode) obj;
                Function1 releaseBlock = (Function1) obj2;
                MapUtils.getView(node2).setReleaseBlock(releaseBlock);
                return Unit.INSTANCE;
            case 6:
                DepthNode node3 = (DepthNode) obj;
                HostContext modifier = (HostContext) obj2;
                MapUtils.getView(node3).setModifier(modifier);
                return Unit.INSTANCE;
            case 7:
                DepthNode node4 = (DepthNode) obj;
                DensityScope2 density = (DensityScope2) obj2;
                MapUtils.getView(node4).setDensity(density);
                return Unit.INSTANCE;
            case 8:
                DepthNode node5 = (DepthNode) obj;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) obj2;
                MapUtils.getView(node5).setLifecycleOwner(lifecycleOwner);
                return Unit.INSTANCE;
            case 9:
                DepthNode node6 = (DepthNode) obj;
                SavedStateOwner savedStateOwner = (SavedStateOwner) obj2;
                MapUtils.getView(node6).setSavedStateRegistryOwner(savedStateOwner);
                return Unit.INSTANCE;
            case 10:
                DepthNode node7 = (DepthNode) obj;
                DensityScope layoutDirection = (DensityScope) obj2;
                View view = MapUtils.getView(node7);
                // Ordinal 0 maps to View.LAYOUT_DIRECTION_LTR (0) and ordinal 1 maps to
                // View.LAYOUT_DIRECTION_RTL (1).
                int ordinal = layoutDirection.ordinal();
                int i;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Any other ordinal is reported through FieldCallback.unexpectedBranch and
                        // returns null without touching the view.
                        FieldCallback.unexpectedBranch();
                        return unit2;
                    }
                    i = 1;
                } else {
                    i = 0;
                }
                view.setLayoutDirection(i);
                unit2 = Unit.INSTANCE;
                return unit2;
            case 11:
                final ServiceResolver serviceResolver5 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext5 = (ResolutionContext) obj2;
                serviceResolver5.getClass();
                resolutionContext5.getClass();
                ActionBuilder actionBuilder = new ActionBuilder(10, false);
                // The target is set to a DrmActionTarget around the resolved DrmManager before the
                // builder is wrapped in the returned ActionHolder.
                actionBuilder.target = new DrmActionTarget((DrmManager) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), 1);
                return new ActionHolder(actionBuilder);
            case 12:
                final ServiceResolver serviceResolver6 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext6 = (ResolutionContext) obj2;
                serviceResolver6.getClass();
                resolutionContext6.getClass();
                return new AppUpdateChecker((Context) serviceResolver6.resolve(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AnalyticsTracker) serviceResolver6.resolve(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
            case 13:
                CharSequence charSequence = (CharSequence) obj;
                // obj2 must be a boxed Integer. An index outside the sequence makes charAt throw
                // IndexOutOfBoundsException; otherwise the character is returned boxed.
                int intValue = ((Integer) obj2).intValue();
                charSequence.getClass();
                return Character.valueOf(charSequence.charAt(intValue));
            case 14:
                final ServiceResolver serviceResolver7 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext7 = (ResolutionContext) obj2;
                serviceResolver7.getClass();
                resolutionContext7.getClass();
                // Built the same way as case 2 but for ClientConfigApi, using
                // ConverterFactories.INSTANCE instead of a media type and configurator 1.
                return new ServiceProvider((ApiConfig) serviceResolver7.resolve(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null), ApiEnvironment.Mds, Reflection.getOrCreateKotlinClass(ClientConfigApi.class), new Retrofit.Builder().addConverterFactory(ConverterFactories.create((ResponseConverter) serviceResolver7.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null), ConverterFactories.INSTANCE)).client(ContinuationUtils.createClient(ScopeContext.scopeFor(serviceResolver7), new InterceptorConfigurator(serviceResolver7, 1))));
            case 15:
                final ServiceResolver serviceResolver8 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext8 = (ResolutionContext) obj2;
                serviceResolver8.getClass();
                resolutionContext8.getClass();
                // Builds a BigTvDatabase through PlatformUtils.databaseBuilder with the
                // application obtained from the resolver; each call runs build() again.
                return (BigTvDatabase) PlatformUtils.databaseBuilder(ApplicationProvider.getApplication(serviceResolver8), BigTvDatabase.class, "").build();
            case 16:
                final ServiceResolver serviceResolver9 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext9 = (ResolutionContext) obj2;
                serviceResolver9.getClass();
                resolutionContext9.getClass();
                // Combines the ServiceProvider qualified by ClientConfigApi, which case 14 builds,
                // with the database, the client config, the bigtv_counter_url string resource and
                // the application's package name. The last two are null-checked before use.
                Context context = (Context) serviceResolver9.resolve(Reflection.getOrCreateKotlinClass(Context.class), null, null);
                ServiceProvider serviceProvider = (ServiceProvider) serviceResolver9.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new TypeQualifier(Reflection.getOrCreateKotlinClass(ClientConfigApi.class)));
                BigTvDatabase bigTvDatabase = (BigTvDatabase) serviceResolver9.resolve(Reflection.getOrCreateKotlinClass(BigTvDatabase.class), null, null);
                ClientConfig clientConfig = (ClientConfig) serviceResolver9.resolve(Reflection.getOrCreateKotlinClass(ClientConfig.class), null, null);
                String string = ApplicationProvider.getApplication(serviceResolver9).getString(R.string.bigtv_counter_url);
                string.getClass();
                String packageName = ApplicationProvider.getApplication(serviceResolver9).getPackageName();
                packageName.getClass();
                return new BigTvCounterTracker(context, serviceProvider, bigTvDatabase, clientConfig, string, packageName);
            case 17:
                HttpMethod httpMethod = (HttpMethod) obj;
                int intValue2 = ((Integer) obj2).intValue();
                httpMethod.getClass();
                // Works like case 13, but indexes into the value string of the HttpMethod.
                return Character.valueOf(httpMethod.value.charAt(intValue2));
            case 18:
                final ServiceResolver serviceResolver10 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext10 = (ResolutionContext) obj2;
                serviceResolver10.getClass();
                resolutionContext10.getClass();
                // Follows case 2's pattern for FilterConfigApi with configurator 2, except that
                // the client is created before ApiConfig and ResponseConverter are resolved.
                OkHttpClient client = ContinuationUtils.createClient(ScopeContext.scopeFor(serviceResolver10), new InterceptorConfigurator(serviceResolver10, 2));
                return new ServiceProvider((ApiConfig) serviceResolver10.resolve(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null), ApiEnvironment.Mds, Reflection.getOrCreateKotlinClass(FilterConfigApi.class), new Retrofit.Builder().addConverterFactory(ConverterFactories.create((ResponseConverter) serviceResolver10.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null), MediaType.Companion.get("application/vnd.api+json"))).client(client));
            case 19:
                final ServiceResolver serviceResolver11 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext11 = (ResolutionContext) obj2;
                serviceResolver11.getClass();
                resolutionContext11.getClass();
                // Repeats case 18's pattern for ChannelApi with configurator 3.
                OkHttpClient client2 = ContinuationUtils.createClient(ScopeContext.scopeFor(serviceResolver11), new InterceptorConfigurator(serviceResolver11, 3));
                return new ServiceProvider((ApiConfig) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null), ApiEnvironment.Mds, Reflection.getOrCreateKotlinClass(ChannelApi.class), new Retrofit.Builder().addConverterFactory(ConverterFactories.create((ResponseConverter) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null), MediaType.Companion.get("application/vnd.api+json"))).client(client2));
            case 20:
                final ServiceResolver serviceResolver12 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext12 = (ResolutionContext) obj2;
                serviceResolver12.getClass();
                resolutionContext12.getClass();
                // Here the ServiceProvider is looked up by the named key
                // VOD_API_SMOKING_INTERACTOR rather than by a type qualifier.
                return new SmokingInteractor((ServiceProvider) serviceResolver12.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new NamedKey("VOD_API_SMOKING_INTERACTOR")), (ClientConfig) serviceResolver12.resolve(Reflection.getOrCreateKotlinClass(ClientConfig.class), null, null));
            case 21:
                final ServiceResolver serviceResolver13 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext13 = (ResolutionContext) obj2;
                serviceResolver13.getClass();
                resolutionContext13.getClass();
                // Uses the ServiceProvider qualified by FilterConfigApi, which is the one case 18
                // constructs.
                return new ConfigurationSource((ServiceProvider) serviceResolver13.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new TypeQualifier(Reflection.getOrCreateKotlinClass(FilterConfigApi.class))), (ResponseConverter) serviceResolver13.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null), (ClientConfig) serviceResolver13.resolve(Reflection.getOrCreateKotlinClass(ClientConfig.class), null, null));
            case 22:
                final ServiceResolver serviceResolver14 = (ServiceResolver) obj;
                final ResolutionContext resolutionContext14 = (ResolutionContext) obj2;
                serviceResolver14.getClass();
                resolutionContext14.getClass();
                // The OrderingConfiguration is parameter 0 of the ResolutionContext, supplied by
                // the caller, while the ConfigurationSource comes from the resolver.
                return new SubtitleOrderingViewModel((OrderingConfiguration) resolutionContext14.get(0, Reflection.getOrCreateKotlinClass(OrderingConfiguration.class)), (ConfigurationSource) serviceResolver14.resolve(Reflection.getOrCreateKotlinClass(ConfigurationSource.class), null, null));
            case 23:
                String str = (String) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                str.getClass();
                element.getClass();
                // Folding step for joining elements: an empty accumulator becomes the element's
                // text alone, otherwise a comma and space separate them. Starting from an empty
                // string, A gives "A" and then B gives "A, B".
                return str.length() == 0 ? element.toString() : str + ", " + element;
            case 24:
                StringBuilder sb = (StringBuilder) obj;
                Label label = (Label) obj2;
                // A separator is added only when the builder already holds more than one
                // character. So with a single leading character such as [ the first label is
                // appended directly: [ becomes [x, and then [x, y.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                return sb.append(label);
            // Cases 25 to 28 produce no content. shouldExecute receives bit 0 of the flags and
            // whether the low two bits differ from 2 (flags 2 gives 0 and false), and when it
            // returns false the composer skips to the end of the group.
            case 25:
                Composer composer = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (!composer.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                Composer composer2 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (!composer2.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                Composer composer3 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (!composer3.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                Composer composer4 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (!composer4.shouldExecute(intValue6 & 1, (intValue6 & 3) != 2)) {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                // The default branch makes the same check, but when it passes it shows the
                // ic_onboarding_close drawable through FeedNavigator.show; otherwise it skips the
                // group.
                if (composer5.shouldExecute(intValue7 & 1, (intValue7 & 3) != 2)) {
                    FeedNavigator.show(R.drawable.ic_onboarding_close, 0, 2, composer5, null);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
