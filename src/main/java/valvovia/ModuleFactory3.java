/*
 * Koin definition lambda that builds one of thirty kinds of value, chosen by kind. Cases 0–14
 * resolve dependencies from a Scope and build repositories, Retrofit-backed ServiceProvider
 * instances for the Mds, MobileApi and Esb environments, OkHttp clients and a SharedPreferences
 * file. Case 15 returns its integer argument plus one. Cases 16 onward turn a single value into a
 * serializable form, given a SerializationContext. The caller must pass argument types that fit
 * the chosen case, or the casts throw ClassCastException.
 */
package valvovia;

import org.koin.core.scope.Scope;
import android.content.SharedPreferences;

import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.collections.ArraysKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class ModuleFactory3 implements Function2 {
    /**
     * Selects the branch that invoke takes. It is set only in the constructor, so an instance
     * always builds the same kind of value.
     */
    public final int kind;

    public ModuleFactory3(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Scope single = (Scope) obj;
                ResolutionContext it = (ResolutionContext) obj2;
                // The ServiceProvider is resolved with a qualifier that wqc builds from the
                // ServicePackageApi class, so the binding registered under that qualifier is
                // chosen; the other three dependencies are unqualified.
                ServiceProvider serviceProvider = (ServiceProvider) single.get(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(ServicePackageApi.class)));
                return new ItemsLoader(serviceProvider, (ChannelLineup) single.get(f8a.a.b(ChannelLineup.class), null, null), (ResponseConverter) single.get(f8a.a.b(ResponseConverter.class), null, null), (ClientInfo) single.get(f8a.a.b(ClientInfo.class), null, null));
            case 1:
                Scope single2 = (Scope) obj;
                ResolutionContext it2 = (ResolutionContext) obj2;
                ServiceProvider serviceProvider2 = (ServiceProvider) single2.get(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(ServicePackageApi.class)));
                return new ContentSource2(serviceProvider2, (ClientInfo) single2.get(f8a.a.b(ClientInfo.class), null, null), (ResponseConverter) single2.get(f8a.a.b(ResponseConverter.class), null, null), (EpgRepository) single2.get(f8a.a.b(EpgRepository.class), null, null));
            case 2:
                Scope single3 = (Scope) obj;
                ResolutionContext it3 = (ResolutionContext) obj2;
                // Two parameters come from the resolution context by position: index 0 must be a
                // String and index 1 a FullSubscriptionDetails. The last argument is the
                // isSubscriptionImprovements flag, read from FeatureFlags when this instance is
                // created.
                return new SubscriptionRepository((String) it3.getArg(0, f8a.a.b(String.class)), (FullSubscriptionDetails) it3.getArg(1, f8a.a.b(FullSubscriptionDetails.class)), (ContentSource2) single3.get(f8a.a.b(ContentSource2.class), null, null), (ErrorMapper) single3.get(f8a.a.b(ErrorMapper.class), null, null), (AppSettings) single3.get(f8a.a.b(AppSettings.class), null, null), (EpgRepository) single3.get(f8a.a.b(EpgRepository.class), null, null), ((FeatureFlags) single3.get(f8a.a.b(FeatureFlags.class), null, null)).isSubscriptionImprovements);
            case 3:
                Scope single4 = (Scope) obj;
                ResolutionContext it4 = (ResolutionContext) obj2;
                // Takes the scope's base OkHttpClient and applies an InterceptorConfigurator built
                // from the same scope; case 7 does the same with a different integer.
                return ContinuationUtils.configure(ScopeContext.okHttpClient(single4), new InterceptorConfigurator(single4, 11));
            case 4:
                Scope single5 = (Scope) obj;
                ResolutionContext it5 = (ResolutionContext) obj2;
                return new OfferSource((EpgRepository) single5.get(f8a.a.b(EpgRepository.class), null, null), new DependencyFactory(single5, 1), new DependencyFactory(single5, 2));
            case 5:
                Scope single6 = (Scope) obj;
                ResolutionContext it6 = (ResolutionContext) obj2;
                // Like case 0, but the provider is qualified by PaymentApi, so a different
                // ServiceProvider binding is injected.
                return new CardBindingInteractor((ServiceProvider) single6.get(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(PaymentApi.class))), (DrmManager) single6.get(f8a.a.b(DrmManager.class), null, null), (MessageTemplates) single6.get(f8a.a.b(MessageTemplates.class), null, null), (ResponseConverter) single6.get(f8a.a.b(ResponseConverter.class), null, null));
            case 6:
                Scope single7 = (Scope) obj;
                ResolutionContext it7 = (ResolutionContext) obj2;
                // This case passes the scope's base OkHttpClient unchanged rather than a named or
                // reconfigured one.
                return new PaymentMethodService((ApiConfig) single7.get(f8a.a.b(ApiConfig.class), null, null), (ModuleBuilder) single7.get(f8a.a.b(ModuleBuilder.class), null, null), ScopeContext.okHttpClient(single7), (ResponseConverter) single7.get(f8a.a.b(ResponseConverter.class), null, null));
            case 7:
                Scope single8 = (Scope) obj;
                ResolutionContext it8 = (ResolutionContext) obj2;
                return ContinuationUtils.configure(ScopeContext.okHttpClient(single8), new InterceptorConfigurator(single8, 10));
            case 8:
                Scope single9 = (Scope) obj;
                ResolutionContext it9 = (ResolutionContext) obj2;
                ApiConfig apiConfig = (ApiConfig) single9.get(f8a.a.b(ApiConfig.class), null, null);
                ApiEnvironment apiEnvironment = ApiEnvironment.Mds;
                Retrofit.Builder addConverterFactory = new Retrofit.Builder().addConverterFactory(ConverterFactories.create((ResponseConverter) single9.get(f8a.a.b(ResponseConverter.class), null, null), MediaType.Companion.get("application/vnd.api+json")));
                // The Mds provider for PurchaseApi pairs a JSON:API media-type converter with the
                // OkHttpClient bound under the PURCHASES_CLIENT name.
                return new ServiceProvider(apiConfig, apiEnvironment, f8a.a.b(PurchaseApi.class), addConverterFactory.client((OkHttpClient) single9.get(f8a.a.b(OkHttpClient.class), null, new NamedKey("PURCHASES_CLIENT"))));
            case 9:
                Scope single10 = (Scope) obj;
                ResolutionContext it10 = (ResolutionContext) obj2;
                ApiConfig apiConfig2 = (ApiConfig) single10.get(f8a.a.b(ApiConfig.class), null, null);
                ApiEnvironment apiEnvironment2 = ApiEnvironment.MobileApi;
                Retrofit.Builder addConverterFactory2 = new Retrofit.Builder().addConverterFactory(ConverterFactories.create((ResponseConverter) single10.get(f8a.a.b(ResponseConverter.class), null, null), ConverterFactories.JSON_MEDIA_TYPE));
                // The same named client as case 8, but for PaymentApi on MobileApi and with the
                // plain JSON media type.
                return new ServiceProvider(apiConfig2, apiEnvironment2, f8a.a.b(PaymentApi.class), addConverterFactory2.client((OkHttpClient) single10.get(f8a.a.b(OkHttpClient.class), null, new NamedKey("PURCHASES_CLIENT"))));
            case 10:
                Scope single11 = (Scope) obj;
                ResolutionContext it11 = (ResolutionContext) obj2;
                ApiConfig apiConfig3 = (ApiConfig) single11.get(f8a.a.b(ApiConfig.class), null, null);
                ApiEnvironment apiEnvironment3 = ApiEnvironment.Esb;
                // Here the client is set before the converter, which Retrofit.Builder accepts in
                // either order. The client is the one named ESB_CLIENT.
                return new ServiceProvider(apiConfig3, apiEnvironment3, f8a.a.b(EsbApi.class), new Retrofit.Builder().client((OkHttpClient) single11.get(f8a.a.b(OkHttpClient.class), null, new NamedKey("ESB_CLIENT"))).addConverterFactory(ConverterFactories.create((ResponseConverter) single11.get(f8a.a.b(ResponseConverter.class), null, null), ConverterFactories.JSON_MEDIA_TYPE)));
            case 11:
                Scope single12 = (Scope) obj;
                ResolutionContext it12 = (ResolutionContext) obj2;
                ApiConfig apiConfig4 = (ApiConfig) single12.get(f8a.a.b(ApiConfig.class), null, null);
                ApiEnvironment apiEnvironment4 = ApiEnvironment.Esb;
                // PushApi also targets Esb, but it gets its own client, derived from the base one
                // through InterceptorConfigurator, instead of a named client.
                Retrofit.Builder client = new Retrofit.Builder().addConverterFactory(ConverterFactories.create((ResponseConverter) single12.get(f8a.a.b(ResponseConverter.class), null, null), ConverterFactories.JSON_MEDIA_TYPE)).client(ContinuationUtils.configure(ScopeContext.okHttpClient(single12), new InterceptorConfigurator(single12, 12)));
                return new ServiceProvider(apiConfig4, apiEnvironment4, f8a.a.b(PushApi.class), client);
            case 12:
                Scope single13 = (Scope) obj;
                ResolutionContext it13 = (ResolutionContext) obj2;
                // Mode 0 is MODE_PRIVATE. The file name matches the qualifier under which case 14
                // looks up SharedPreferences.
                return cb6.b(single13).getSharedPreferences("PUSH_TOKEN_SEND_STATUS", 0);
            case 13:
                Scope single14 = (Scope) obj;
                ResolutionContext it14 = (ResolutionContext) obj2;
                OkHttpClient okHttpClient = ScopeContext.okHttpClient(single14);
                OkHttpClient.Builder newBuilder = okHttpClient.newBuilder();
                LogSinkHolder logSinkHolder = LogSinkHolder.INSTANCE;
                // newBuilder yields a separate client, so the body-level logging interceptor is
                // added only to the result and not to the base client. BODY logs headers and
                // bodies.
                return newBuilder.addInterceptor(new HttpLoggingInterceptor(logSinkHolder).setLevel(HttpLoggingInterceptor.Level.BODY)).build();
            case 14:
                Scope single15 = (Scope) obj;
                ResolutionContext it15 = (ResolutionContext) obj2;
                // Several dependencies come through qualifiers: the ServiceProvider under PushApi,
                // an OkHttpClient under its own name and the PUSH_TOKEN_SEND_STATUS preferences.
                return new PushTokenManager((ServiceProvider) single15.get(f8a.a.b(ServiceProvider.class), null, new wqc(f8a.a.b(PushApi.class))), (OkHttpClient) single15.get(f8a.a.b(OkHttpClient.class), null, new NamedKey("ALTCRAFT_REQUESTS_HTTP_CLIENT")), (DrmManager) single15.get(f8a.a.b(DrmManager.class), null, null), (ApiService) single15.get(f8a.a.b(ApiService.class), null, null), (SharedPreferences) single15.get(f8a.a.b(SharedPreferences.class), null, new NamedKey("PUSH_TOKEN_SEND_STATUS")), (EventDeviceInfo) single15.get(f8a.a.b(EventDeviceInfo.class), null, null), (AnalyticsTracker) single15.get(f8a.a.b(AnalyticsTracker.class), null, null));
            case 15:
                int intValue = ((Integer) obj).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Ignores the element and adds one. Used as CoroutineContext.fold's operation from
                // 0, a context with three elements gives 3.
                return Integer.valueOf(intValue + 1);
            case 16:
                SerializationContext append = (SerializationContext) obj;
                MapHolder mapHolder = (MapHolder) obj2;
                // Results go into the holder's own map, which is changed in place and then
                // returned.
                Map map3 = mapHolder.map;
                Listener listener = mapHolder.listener;
                Object[] objArr = listener.keys;
                Object[] objArr2 = listener.values;
                long[] jArr = listener.control;
                // The loop visits control words 0 through jArr.length-2. With fewer than two
                // words, nothing is scanned.
                int length = jArr.length - 2;
                if (length >= 0) {
                    int i = 0;
                    while (true) {
                        long j = jArr[i];
                        // Words that fail this mask test are skipped whole, without any look at
                        // their slots.
                        if (((((~j) << 7) & j) & -9187201950435737472L) != -9187201950435737472L) {
                            // The last visited word gets 7 slots and every earlier word gets 8.
                            // For example, with 3 control words, length is 1. For word 0,
                            // ~(0-1)>>>31 is 0, so 8 slots; for word 1, ~0>>>31 is 1, so 7 slots.
                            int i2 = 8 - ((~(i - length)) >>> 31);
                            for (int i3 = 0; i3 < i2; i3++) {
                                // Slots are read one byte at a time, low byte first. A byte below
                                // 128 marks an entry to copy.
                                if ((j & 255) < 128) {
                                    // Word index times 8 plus the byte position gives the slot.
                                    // For example, word 2, byte 5 gives index 21, which is used in
                                    // both keys and values.
                                    int i4 = (i << 3) + i3;
                                    Object obj3 = objArr[i4];
                                    Map mapResult = ((MapValue) objArr2[i4]).toMapResult();
                                    // An empty converted map removes the key rather than storing
                                    // an empty entry.
                                    if (mapResult.isEmpty()) {
                                        map3.remove(obj3);
                                    } else {
                                        map3.put(obj3, mapResult);
                                    }
                                }
                                j >>= 8;
                            }
                            // Only the last visited word has fewer than 8 slots, so a partial
                            // count ends the scan.
                            if (i2 != 8) {
                                break;
                            }
                        }
                        if (i == length) {
                            break;
                        }
                        i++;
                    }
                }
                // Returns null instead of an empty map.
                return !map3.isEmpty() ? map3 : null;
            case 17:
                SerializationContext scope = (SerializationContext) obj;
                return obj2;
            case 18:
                SerializationContext append2 = (SerializationContext) obj;
                SeriesRow seriesRow = (SeriesRow) obj2;
                // Two-element list: first unchanged, second encoded with TEXT in the same context.
                return ArraysKt.asList(new Object[]{seriesRow.first, SerializerUtils.encode(seriesRow.second, SerializerUtils.TEXT, append2)});
            case 19:
                SerializationContext append3 = (SerializationContext) obj;
                ValueA valueA = (ValueA) obj2;
                return valueA.value;
            case 20:
                SerializationContext append4 = (SerializationContext) obj;
                FloatPair floatPair = (FloatPair) obj2;
                return ArraysKt.asList(new Float[]{floatPair.first, floatPair.second});
            case 21:
                SerializationContext append5 = (SerializationContext) obj;
                m7c textIndent = (m7c) obj2;
                // Both fields are wrapped in w8c and encoded with TEXT_UNIT, giving a list with a
                // first and b second.
                return ArraysKt.asList(new Object[]{SerializerUtils.encode(new w8c(textIndent.a), SerializerUtils.TEXT_UNIT, append5), SerializerUtils.encode(new w8c(textIndent.b), SerializerUtils.TEXT_UNIT, append5)});
            case 22:
                SerializationContext append6 = (SerializationContext) obj;
                ValueB valueB = (ValueB) obj2;
                return valueB.value;
            case 23:
                SerializationContext append7 = (SerializationContext) obj;
                StringAnnotation stringAnnotation = (StringAnnotation) obj2;
                return ArraysKt.asList(new Object[]{stringAnnotation.tag, SerializerUtils.encode(stringAnnotation.value, SerializerUtils.ANNOTATION, append7)});
            case 24:
                SerializationContext append8 = (SerializationContext) obj;
                ValueC valueC = (ValueC) obj2;
                return valueC.value;
            case 25:
                SerializationContext append9 = (SerializationContext) obj;
                List rangeList = (List) obj2;
                ArrayList arrayList = new ArrayList(rangeList.size());
                int size = rangeList.size();
                for (int i5 = 0; i5 < size; i5++) {
                    // Each Range is encoded with RANGE in list order.
                    arrayList.add(SerializerUtils.encode((Range) rangeList.get(i5), SerializerUtils.RANGE, append9));
                }
                return arrayList;
            case 26:
                SerializationContext append10 = (SerializationContext) obj;
                i8c intSize = (i8c) obj2;
                // both halves of the packed long value
                return ArraysKt.asList(new Integer[]{(int) (intSize.a >> 32), (int) (intSize.a & 0xffffffffL)});
            case 27:
                SerializationContext append11 = (SerializationContext) obj;
                c8b shadow = (c8b) obj2;
                // Color and offset are encoded with their serializers, and c is passed through
                // unchanged.
                return ArraysKt.asList(new Object[]{SerializerUtils.encode(new Color2(shadow.a), SerializerUtils.COLOR, append11), SerializerUtils.encode(new Offset2(shadow.b), SerializerUtils.OFFSET, append11), shadow.c});
            case 28:
                SerializationContext append12 = (SerializationContext) obj;
                ValueD valueD = (ValueD) obj2;
                return valueD.value;
            // Kind 29, and any kind not matched above, ends here.
            default:
                SerializationContext append13 = (SerializationContext) obj;
                ValueE valueE = (ValueE) obj2;
                return valueE.value;
        }
    }
}
