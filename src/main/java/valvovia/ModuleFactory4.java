/*
 * Two-argument factory function whose behavior is fixed by the variant chosen at construction;
 * each invoke runs one switch branch. Most branches cast the first argument to a ServiceResolver
 * and build an object from dependencies resolved out of it. These include OkHttp clients, Retrofit
 * builders, ServiceProvider instances tied to an API class, and the repositories that ask for a
 * ServiceProvider by an ApiTypeQualifier naming that class. A few branches instead read the second
 * argument, as a comparator, a value reader or a UI step. The variant is the instance's only
 * state, so one instance produces the same kind of result on every call.
 */
package valvovia;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;
import com.zenrorio.helpers.room.AppDatabase;
import com.zenrorio.network.payment.PaymentMethodsException;
import com.zenrorio.phoenix.core.drm.DrmManager;

import io.ktor.client.plugins.ResponseException;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import tv.garritra.providence.events_proto.EventServerGrpc;
import tv.garritra.providence.events_proto.EventServerOuterClass;

public final class ModuleFactory4 implements Function2 {

    /**
     * Picks the branch in invoke: values 0 to 28 match a case, and any other value falls to the
     * default branch, which builds an AuthRepository.
     */
    public final int variant;

    // This constructor ignores its argument and always selects variant 15.
    public ModuleFactory4(int i) {
        this.variant = 15;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The arguments mean different things per branch. Resolver branches ignore obj2, branches
        // 10, 20 and 26 read only obj2, branches 14, 15 and 19 read both, and branch 22 reads
        // neither.
        switch (this.variant) {
            case 0:
                ServiceResolver single = (ServiceResolver) obj;
                File cacheDir = ScopeContextKt.contextOf(single).getCacheDir();
                // The HTTP cache lives in the context's cache directory with a limit of 25 * 1024
                // * 1024 = 26,214,400 bytes.
                return new Cache(cacheDir, 25 * 1024 * 1024);
            case 1:
                ServiceResolver single2 = (ServiceResolver) obj;
                Context contextOf = ScopeContextKt.contextOf(single2);
                // The flags get a single boolean, computed once here from the context's television
                // check.
                return new FeatureFlags(UiModeUtils.isTelevision(contextOf));
            case 2:
                ServiceResolver single3 = (ServiceResolver) obj;
                // Builds a new OkHttpClient rather than resolving one. The integer handed to
                // InterceptorConfigurator is 6 here and 7, 8 and 9 in branches 7, 11 and 16; it is
                // the only difference from branch 7.
                return CommonOkHttpProviderKt.createClient(MdsModuleKt.scopeOf(single3), new InterceptorConfigurator(single3, 6));
            case 3:
                ServiceResolver single4 = (ServiceResolver) obj;
                // Returns the Retrofit builder unbuilt, so further settings can still be applied
                // before build(). It decodes through the shared ResponseConverter under the media
                // type application/vnd.api+json.
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().addConverterFactory(ConverterFactory.create((ResponseConverter) single4.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null), MediaType.Companion.get("application/vnd.api+json")));
                // Reuses the client registered under the name MDS_HTTP_CLIENT instead of making a
                // new one.
                OkHttpClient okHttpClient = (OkHttpClient) single4.resolve(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, new NameQualifier("MDS_HTTP_CLIENT"));
                return retrofitBuilder.client(okHttpClient);
            case 4:
                ServiceResolver single5 = (ServiceResolver) obj;
                ApiConfig apiConfig = (ApiConfig) single5.resolve(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null);
                ApiEnvironment apiEnvironment = ApiEnvironment.Mds;
                ResponseConverter responseConverter = (ResponseConverter) single5.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null);
                Retrofit.Builder converterBuilder = new Retrofit.Builder().addConverterFactory(ConverterFactory.create(responseConverter, MediaType.Companion.get("application/vnd.api+json")));
                OkHttpClient okHttpClient2 = (OkHttpClient) single5.resolve(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, new NameQualifier("MDS_HTTP_CLIENT"));
                Retrofit.Builder builder = converterBuilder.client(okHttpClient2);
                // Repeats branch 3's builder inline and wraps it with the API config, the Mds
                // environment and the ProgramApi class. Branch 6 asks the resolver for a
                // ServiceProvider qualified by that same class.
                return new ServiceProvider(apiConfig, apiEnvironment, Reflection.getOrCreateKotlinClass(ProgramApi.class), builder);
            case 5:
                ServiceResolver single6 = (ServiceResolver) obj;
                // The provider is qualified by FavoriteChannelsApi, an API class for which none of
                // this class's branches builds a ServiceProvider.
                return new ChannelSyncRepository((DrmManager) single6.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (AnalyticsTracker) single6.resolve(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (ServiceProvider) single6.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(FavoriteChannelsApi.class))), (AppDatabase) single6.resolve(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null), (ContentStatusMapper) single6.resolve(Reflection.getOrCreateKotlinClass(ContentStatusMapper.class), null, null), (ClientInfo) single6.resolve(Reflection.getOrCreateKotlinClass(ClientInfo.class), null, null));
            case 6:
                ServiceResolver single7 = (ServiceResolver) obj;
                // Pairs the ProgramApi-qualified provider with ClientInfo.
                return new RemoteRepository((ServiceProvider) single7.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(ProgramApi.class))), (ClientInfo) single7.resolve(Reflection.getOrCreateKotlinClass(ClientInfo.class), null, null));
            case 7:
                ServiceResolver single8 = (ServiceResolver) obj;
                return CommonOkHttpProviderKt.createClient(MdsModuleKt.scopeOf(single8), new InterceptorConfigurator(single8, 7));
            case 8:
                ServiceResolver single9 = (ServiceResolver) obj;
                ApiConfig apiConfig2 = (ApiConfig) single9.resolve(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null);
                // Differs from branch 4 in three ways: the Esb environment, the converter's
                // defaultMediaType instead of application/vnd.api+json, and the client named
                // MESSAGES_CLIENT.
                ApiEnvironment apiEnvironment2 = ApiEnvironment.Esb;
                ResponseConverter responseConverter2 = (ResponseConverter) single9.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null);
                Retrofit.Builder converterBuilder3 = new Retrofit.Builder().addConverterFactory(ConverterFactory.create(responseConverter2, ConverterFactory.defaultMediaType));
                OkHttpClient okHttpClient3 = (OkHttpClient) single9.resolve(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, new NameQualifier("MESSAGES_CLIENT"));
                Retrofit.Builder builder2 = converterBuilder3.client(okHttpClient3);
                return new ServiceProvider(apiConfig2, apiEnvironment2, Reflection.getOrCreateKotlinClass(MessagesApi.class), builder2);
            case 9:
                ServiceResolver single10 = (ServiceResolver) obj;
                // Resolves the provider by the MessagesApi class that branch 8 passes in. Branch
                // 17 in turn resolves the MessageTemplates built here.
                return new MessageTemplates((ServiceProvider) single10.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(MessagesApi.class))));
            case 10:
                ScreenContext screenContext = (ScreenContext) obj2;
                // Ignores obj and returns the screen held by the ScreenContext passed as the
                // second argument.
                return screenContext.getScreen();
            case 11:
                ServiceResolver single12 = (ServiceResolver) obj;
                // Unlike branches 3 and 4, this branch builds its own client with configurator
                // value 8 instead of resolving the one named MDS_HTTP_CLIENT. The resulting
                // provider therefore does not share that client instance.
                OkHttpClient catalogClient = CommonOkHttpProviderKt.createClient(MdsModuleKt.scopeOf(single12), new InterceptorConfigurator(single12, 8));
                ApiConfig apiConfig3 = (ApiConfig) single12.resolve(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null);
                ApiEnvironment apiEnvironment3 = ApiEnvironment.Mds;
                ResponseConverter responseConverter3 = (ResponseConverter) single12.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null);
                Retrofit.Builder client = new Retrofit.Builder().addConverterFactory(ConverterFactory.create(responseConverter3, MediaType.Companion.get("application/vnd.api+json"))).client(catalogClient);
                return new ServiceProvider(apiConfig3, apiEnvironment3, Reflection.getOrCreateKotlinClass(CatalogApi.class), client);
            case 12:
                ServiceResolver single13 = (ServiceResolver) obj;
                // Uses the CatalogApi-qualified provider from the class branch 11 wraps, plus
                // ApiService and ClientInfo.
                return new ConfigRepository((ServiceProvider) single13.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(CatalogApi.class))), (ApiService) single13.resolve(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (ClientInfo) single13.resolve(Reflection.getOrCreateKotlinClass(ClientInfo.class), null, null));
            case 13:
                ServiceResolver single14 = (ServiceResolver) obj;
                // The ParentPinApi provider is also one that no branch here builds.
                return new ApiCaller((ServiceProvider) single14.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(ParentPinApi.class))), (NetworkErrorMapper) single14.resolve(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null), (ResponseConverter) single14.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null));
            case 14:
                ResponseException exception = (ResponseException) obj;
                PaymentErrorInfo paymentErrorInfo = (PaymentErrorInfo) obj2;
                // The parsed error body wins: when PaymentErrorInfo is present, its code and text
                // are used. When it is null, the code falls back to
                // String.valueOf(exception.b.e().b) and the text to the exception message, which
                // may be null.
                return paymentErrorInfo != null ? new PaymentMethodsException(paymentErrorInfo.code, paymentErrorInfo.text) : new PaymentMethodsException(String.valueOf(exception.b.e().b), exception.getMessage());
            case 15:
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).intValue();
                // Draws the divider through the composer, then returns Unit because Function2 must
                // return an object.
                AppUtils3.Divider(UiHelpers2.interleaveBits(1), composer);
                return Unit.INSTANCE;
            case 16:
                ServiceResolver single15 = (ServiceResolver) obj;
                ApiConfig apiConfig4 = (ApiConfig) single15.resolve(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null);
                ApiEnvironment apiEnvironment4 = ApiEnvironment.MobileApi;
                ResponseConverter responseConverter4 = (ResponseConverter) single15.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null);
                Retrofit.Builder converterBuilder4 = new Retrofit.Builder().addConverterFactory(ConverterFactory.create(responseConverter4, ConverterFactory.defaultMediaType));
                // Builds a new client with configurator value 9 and pairs it with the MobileApi
                // environment, defaultMediaType and the ScratchCardApi class.
                OkHttpClient okHttpClient4 = CommonOkHttpProviderKt.createClient(MdsModuleKt.scopeOf(single15), new InterceptorConfigurator(single15, 9));
                Retrofit.Builder builder4 = converterBuilder4.client(okHttpClient4);
                return new ServiceProvider(apiConfig4, apiEnvironment4, Reflection.getOrCreateKotlinClass(ScratchCardApi.class), builder4);
            case 17:
                ServiceResolver single16 = (ServiceResolver) obj;
                // Depends on the ScratchCardApi provider by the class branch 16 uses and on the
                // MessageTemplates of branch 9.
                return new ScratchCardActivator((ServiceProvider) single16.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(ScratchCardApi.class))), (NetworkErrorMapper) single16.resolve(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null), (DrmManager) single16.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (MessageTemplates) single16.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null), (ResponseConverter) single16.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null));
            case 18:
                ServiceResolver single17 = (ServiceResolver) obj;
                return new AccountRepository((ServiceProvider) single17.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(AccountApi.class))), (NetworkErrorMapper) single17.resolve(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null));
            case 19:
                SortableParcelable o1 = (SortableParcelable) obj;
                SortableParcelable o2 = (SortableParcelable) obj2;
                // Orders by MdsProgram.sortKey ascending and returns a boxed Integer. Keys 3 and 7
                // give -1, keys 7 and 3 give 1, and equal keys give 0. Both arguments must be
                // MdsProgram or the cast throws.
                if (((MdsProgram) o1).sortKey == ((MdsProgram) o2).sortKey) {
                    return 0;
                }
                return ((MdsProgram) o1).sortKey > ((MdsProgram) o2).sortKey ? 1 : -1;
            case 20:
                AnimatedValueController controller = (AnimatedValueController) obj2;
                // Reads the controller's current animated value and ignores obj. The value is cast
                // to Float, so a state holding any other type throws ClassCastException.
                return (Float) controller.animationState.state.getValue();
            case 21:
                ServiceResolver single18 = (ServiceResolver) obj;
                // Gathers the fields of MonitoringInfo: the app_name string, the DRM domain code
                // and hardware id, a persistent monitoring user id, the AppsFlyer UID and the
                // EventBuffer value.
                String string = ScopeContextKt.contextOf(single18).getString(com.zenrorio.tricoloronline.mobile.R.string.app_name);
                DrmManager drmManager = (DrmManager) single18.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null);
                String domainCode = drmManager.getDomainCode();
                String hwId = ((DrmManager) single18.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null)).getHwId();
                UserDataStore userDataStore = ((ApiServiceImpl) single18.resolve(Reflection.getOrCreateKotlinClass(ApiService.class), null, null)).userDataStore;
                // The monitoring user id is kept serialized in the "user-data" preferences.
                String storedUserId = userDataStore.getPreferences("user-data").getString("monitoring-user-id", null);
                Object decodedUserId = null;
                if (storedUserId != null) {
                    try {
                        // A stored value that fails to decode is treated as absent, so a corrupt
                        // entry leads to a new id below instead of an exception.
                        decodedUserId = userDataStore.converter.decodeFromString(storedUserId, StringCodec.INSTANCE);
                    } catch (Exception e) {
                        decodedUserId = null;
                    }
                }
                String userId = (String) decodedUserId;
                // A missing or empty id is replaced by a random UUID and written back. For
                // example, the first run finds no key, generates an id and stores its encoded
                // form; a later run decodes it and skips this block.
                if (userId == null || userId.length() == 0) {
                    userId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = userDataStore.getPreferences("user-data").edit();
                    String encodedUserId = "";
                    try {
                        encodedUserId = userDataStore.converter.encodeToString((ValueSerializer) SerializerUtils.nullable(StringCodec.INSTANCE), userId);
                    } catch (Exception e) {
                        // an empty value is stored when serialization fails
                    }
                    if (editor != null) {
                        // commit() writes synchronously, so the new id is persisted before
                        // MonitoringInfo is returned.
                        editor.putString("monitoring-user-id", encodedUserId).commit();
                    }
                }
                Context context = (Context) single18.resolve(Reflection.getOrCreateKotlinClass(Context.class), null, null);
                AppsFlyerLib appsFlyerLib = (AppsFlyerLib) single18.resolve(Reflection.getOrCreateKotlinClass(AppsFlyerLib.class), null, null);
                Object scopeHolder = MdsModuleKt.defaultHolder;
                String appsFlyerUID = appsFlyerLib.getAppsFlyerUID(context);
                String eventBufferValue = ((EventBuffer) single18.resolve(Reflection.getOrCreateKotlinClass(EventBuffer.class), null, null)).value;
                return new MonitoringInfo(string, domainCode, hwId, userId, appsFlyerUID, eventBufferValue);
            case 22:
                // Takes no input; the device type is always DT_ANDROID.
                return new EventDeviceInfo(EventServerOuterClass.DeviceTypeCode.DT_ANDROID);
            case 23:
                ServiceResolver single20 = (ServiceResolver) obj;
                // The event server's address in the code is a placeholder
                // (metrics.service.example:443); EventServerSettings reads the real one. An http
                // address is spoken in plain text. Calls run on the IO dispatcher's executor.
                URI eventServer = URI.create(EventServerSettings.url());
                io.grpc.android.AndroidChannelBuilder channelBuilder = io.grpc.android.AndroidChannelBuilder
                        .forAddress(eventServer.getHost(), eventServer.getPort() > 0 ? eventServer.getPort() : "http".equals(eventServer.getScheme()) ? 80 : 443);
                channelBuilder.executor(kotlinx.coroutines.ExecutorsKt.asExecutor(kotlinx.coroutines.Dispatchers.getIO()));
                channelBuilder.context(ScopeContextKt.contextOf(single20));
                if ("http".equals(eventServer.getScheme())) {
                    channelBuilder.usePlaintext();
                }
                return channelBuilder.build();
            case 24:
                ServiceResolver single21 = (ServiceResolver) obj;
                // Creates an asynchronous gRPC stub on whatever ManagedChannel the resolver
                // supplies, such as the channel branch 23 builds.
                return EventServerGrpc.newStub((io.grpc.ManagedChannel) single21.resolve(Reflection.getOrCreateKotlinClass(io.grpc.ManagedChannel.class), null, null));
            case 25:
                ServiceResolver single22 = (ServiceResolver) obj;
                // MonitoringInfo is handed over as a lambda rather than resolved now, so its
                // resolution is put off until the factory calls the supplier, and happens again on
                // each call.
                return new EventClientFactory((EventDeviceInfo) single22.resolve(Reflection.getOrCreateKotlinClass(EventDeviceInfo.class), null, null), () -> (MonitoringInfo) single22.resolve(Reflection.getOrCreateKotlinClass(MonitoringInfo.class), null, null));
            case 26:
                StorageHolder storageHolder = (StorageHolder) obj2;
                // Same read as branch 20, reached through storageHolder.source instead of a
                // controller.
                return (Float) storageHolder.source.animationState.state.getValue();
            case 27:
                ServiceResolver single23 = (ServiceResolver) obj;
                Settings3 settings3 = ((ConfigProvider) single23.resolve(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null)).settings;
                String inAppProhibitedTextPinCode = settings3 != null ? settings3.inAppProhibitedTextPinCode : null;
                // Returns the prohibited PIN text from settings, or an empty string when settings
                // are absent or the text is null, so the result is never null.
                return inAppProhibitedTextPinCode == null ? "" : inAppProhibitedTextPinCode;
            case 28:
                ServiceResolver single24 = (ServiceResolver) obj;
                ServiceProvider purchaseProvider = (ServiceProvider) single24.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(PurchaseApi.class)));
                ClientInfo clientInfo = (ClientInfo) single24.resolve(Reflection.getOrCreateKotlinClass(ClientInfo.class), null, null);
                // Combines the PurchaseApi-qualified provider, the ResponseConverter and
                // ClientInfo.
                return new PurchasesFetcher(purchaseProvider, (ResponseConverter) single24.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null), clientInfo);
            default:
                ServiceResolver single25 = (ServiceResolver) obj;
                // Handles 29 and every other unmatched variant, including negative ones. It builds
                // AuthRepository from the same AccountApi-qualified provider that branch 18 uses.
                return new AuthRepository((ServiceProvider) single25.resolve(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new ApiTypeQualifier(Reflection.getOrCreateKotlinClass(AccountApi.class))), (DrmManager) single25.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (NetworkErrorMapper) single25.resolve(Reflection.getOrCreateKotlinClass(NetworkErrorMapper.class), null, null), (ClientInfo) single25.resolve(Reflection.getOrCreateKotlinClass(ClientInfo.class), null, null), (ResponseConverter) single25.resolve(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null));
        }
    }

    /**
     * Sets the variant from i; the byte argument is not read. This overload is the only way to
     * choose a variant other than 15.
     */
    public ModuleFactory4(byte b, int i) {
        this.variant = i;
    }
}
