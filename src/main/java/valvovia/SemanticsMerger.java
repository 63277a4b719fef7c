/*
 * Two-argument function whose behaviour is fixed by kind at construction. Kinds 0 to 13 are merge
 * policies for a child and a parent semantics value. Most of them keep the child value, and some
 * throw for properties that cannot merge. Kinds 14 to 28 and the default cover other paired
 * operations: an order comparison, serializer lookups, composable restarts, definitions that build
 * objects from a Scope, intrinsic measurements and fold steps over a coroutine context.
 */
package valvovia;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import androidx.compose.runtime.Composer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.zenrorio.phoenix.core.drm.DrmManager;

public final class SemanticsMerger implements Function2 {
    public final int kind;

    public SemanticsMerger(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = null;
        switch (i) {
            case 0:
                Unit unit = (Unit) obj;
                Unit unit2 = (Unit) obj2;
                // Kinds 0, 1 and 7 throw on any call, because these properties must never meet
                // during merging.
                throw new IllegalStateException("merge function called on unmergeable property IsPopup. A popup should not be a child of a clickable/focusable node.");
            case 1:
                Unit unit3 = (Unit) obj;
                Unit unit4 = (Unit) obj2;
                throw new IllegalStateException("merge function called on unmergeable property IsDialog. A dialog should not be a child of a clickable/focusable node.");
            case 2:
                NodeContent result = (NodeContent) obj;
                NodeContent ignore = (NodeContent) obj2;
                // The child value wins and the parent value is dropped; kinds 3, 4, 6, 8, 9 and 10
                // follow the same rule.
                return result;
            case 3:
                String childValue = (String) obj;
                String parentValue = (String) obj2;
                return childValue;
            case 4:
                Unit unit5 = (Unit) obj;
                Unit unit6 = (Unit) obj2;
                return unit5;
            case 5:
                List childValue2 = (List) obj;
                List parentValue2 = (List) obj2;
                // A null child list yields the parent list as is. Otherwise a new list holds the
                // child items, then the parent items, leaving both inputs unchanged: [a] and [b,
                // c] give [a, b, c].
                if (childValue2 != null) {
                    ArrayList list = new ArrayList(childValue2);
                    list.addAll(parentValue2);
                    parentValue2 = list;
                }
                return parentValue2;
            case 6:
                Brush childValue3 = (Brush) obj;
                Brush parentValue3 = (Brush) obj2;
                return childValue3;
            case 7:
                String needed = (String) obj;
                String parentTitle = (String) obj2;
                throw new IllegalStateException("merge function called on unmergeable property PaneTitle.");
            case 8:
                SemanticsRole childValue4 = (SemanticsRole) obj;
                SemanticsRole parentValue4 = (SemanticsRole) obj2;
                return childValue4;
            case 9:
                AutofillType childValue5 = (AutofillType) obj;
                AutofillType parentValue5 = (AutofillType) obj2;
                return childValue5;
            case 10:
                DateValue childDate = (DateValue) obj;
                DateValue ignore2 = (DateValue) obj2;
                return childDate;
            case 11:
                Boolean childValue6 = (Boolean) obj;
                ((Boolean) obj2).getClass();
                // The parent Boolean is only null-checked; the child value is returned, even when
                // null.
                return childValue6;
            case 12:
                // Succeeds only when both sides are null; a non-null value on either side throws.
                if (!(obj == null && obj2 == null)) {
                    throw new IllegalStateException("merge function called on unmergeable property");
                }
                return null;
            case 13:
                // The first non-null value wins: the child if present, else the parent.
                return obj == null ? obj2 : obj;
            case 14:
                NodeHitChain nodeHitChain = (NodeHitChain) obj;
                NodeHitChain nodeHitChain2 = (NodeHitChain) obj2;
                // A node with no ORDER_KEY entry counts as 0. The Float.compare result is negative
                // when the first node's order is smaller.
                Number number = (Number) nodeHitChain.state.values.get(AutofillKeys.ORDER_KEY);
                float floatValue = number == null ? 0.0f : number.floatValue();
                Number number2 = (Number) nodeHitChain2.state.values.get(AutofillKeys.ORDER_KEY);
                return Float.compare(floatValue, number2 == null ? 0.0f : number2.floatValue());
            case 15:
                ClassType kClass = (ClassType) obj;
                List psiElements = (List) obj2;
                kClass.getClass();
                psiElements.getClass();
                // The serializer is looked up from a sorted copy of the list, while the
                // LazyInvoker receives the original, unsorted list.
                return FragmentRouter.findSerializer(kClass, FragmentRouter.sortedCopy(ListSpec.INSTANCE, psiElements, true), new LazyInvoker(3, psiElements));
            case 16:
                ClassType kClass2 = (ClassType) obj;
                List psiElements2 = (List) obj2;
                kClass2.getClass();
                psiElements2.getClass();
                KSerializer serializer = FragmentRouter.findSerializer(kClass2, FragmentRouter.sortedCopy(ListSpec.INSTANCE, psiElements2, true), new LazyInvoker(4, psiElements2));
                // Same lookup as kind 15 with a different LazyInvoker kind; a found serializer is
                // wrapped to accept null, and a failed lookup returns null.
                if (serializer != null) {
                    obj3 = CompositeEncoderImpl.nullable(serializer);
                }
                return obj3;
            case 17:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kinds 17 and 18 only null-check the Integer, call their composable with
                // updateChangedFlags(1) and the composer, and return Unit.
                LazyScopeAdapter2.releaseProgressView(LazyScopeAdapter2.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 18:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ComposeHelpers.showSettingsError(LazyScopeAdapter2.updateChangedFlags(1), composer2);
                return Unit.INSTANCE;
            case 19:
                Scope scope = (Scope) obj;
                ResolutionContext definition = (ResolutionContext) obj2;
                scope.getClass();
                definition.getClass();
                ApiConfig apiConfig = (ApiConfig) scope.get(Reflection.getOrCreateKotlinClass(ApiConfig.class), null, null);
                // Fresh builder that converts plain scalar bodies and uses the OkHttpClient
                // qualified MDS_HTTP_CLIENT, paired with Mds and StatApi.
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create());
                Retrofit.Builder mdsBuilder = retrofitBuilder.client((OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, new NamedQualifier("MDS_HTTP_CLIENT")));
                return new ServiceProvider(apiConfig, ApiEnvironment.Mds, Reflection.getOrCreateKotlinClass(StatApi.class), mdsBuilder);
            case 20:
                Scope scope2 = (Scope) obj;
                ResolutionContext definition2 = (ResolutionContext) obj2;
                scope2.getClass();
                definition2.getClass();
                ((DrmManager) scope2.get(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null)).getClass();
                // DrmManager must resolve from the scope before the hardware id is read and
                // wrapped in HwIdHolder.
                String hwId = DrmManager.getHwId();
                return new HwIdHolder(hwId);
            case 21:
                Scope scope3 = (Scope) obj;
                ResolutionContext it = (ResolutionContext) obj2;
                scope3.getClass();
                it.getClass();
                // Every dependency resolves from the scope when the view model is built; the
                // ServiceProvider is the one held under the StatApi type qualifier.
                return new MonitoringViewModel((Context) scope3.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (EventReporter) scope3.get(Reflection.getOrCreateKotlinClass(EventReporter.class), null, null), (DeviceStore) scope3.get(Reflection.getOrCreateKotlinClass(DeviceStore.class), null, null), (ServiceProvider) scope3.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, new TypeQualifier(Reflection.getOrCreateKotlinClass(StatApi.class))), (PlayerViewStatistics) scope3.get(Reflection.getOrCreateKotlinClass(PlayerViewStatistics.class), null, null), (DrmManager) scope3.get(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (AnalyticsTracker) scope3.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null), (ResponseConverter) scope3.get(Reflection.getOrCreateKotlinClass(ResponseConverter.class), null, null));
            case 22:
                ((Integer) obj).getClass();
                ValueHolder input = (ValueHolder) obj2;
                input.getClass();
                // The Integer is only null-checked; the result is the value inside the input's
                // delegate.
                return input.delegate.value;
            case 23:
                // Kinds 23 to 26 forward the Integer to the matching intrinsic measurement of the
                // Measurable.
                return ((Measurable) obj).minIntrinsicWidth((Integer) obj2);
            case 24:
                return ((Measurable) obj).maxIntrinsicWidth((Integer) obj2);
            case 25:
                return ((Measurable) obj).minIntrinsicHeight((Integer) obj2);
            case 26:
                return ((Measurable) obj).maxIntrinsicHeight((Integer) obj2);
            case 27:
                Object acc = obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Fold step that counts ContextElement entries and leaves other elements out. A
                // non-Integer accumulator counts as 1, and a count of 0 returns the element
                // itself. Example: from 0, the first ContextElement returns itself, the next
                // returns 2, and the one after returns 3.
                if (!(element instanceof ContextElement)) {
                    return acc;
                }
                Integer num = null;
                if (acc instanceof Integer) {
                    num = (Integer) acc;
                }
                int baseCount = num != null ? num.intValue() : 1;
                return baseCount == 0 ? element : Integer.valueOf(baseCount + 1);
            case 28:
                ContextElement first = (ContextElement) obj;
                CoroutineContext.Element second = (CoroutineContext.Element) obj2;
                // Keeps the first ContextElement seen, else takes the current one if it is a
                // ContextElement, else stays null.
                return first != null ? first : second instanceof ContextElement ? (ContextElement) second : obj3;
            default:
                ContextAccumulator acc2 = (ContextAccumulator) obj;
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                // Stores saveState's result in values and the element in elements at the same
                // index, then advances the index, so both arrays must already have room for every
                // ContextElement folded in.
                if (element2 instanceof ContextElement) {
                    ContextElement ce = (ContextElement) element2;
                    CoroutineContext context = acc2.context;
                    Object oldValue = ce.saveState();
                    Object[] objArr = acc2.values;
                    int i2 = acc2.index;
                    objArr[i2] = oldValue;
                    acc2.index = i2 + 1;
                    acc2.elements[i2] = ce;
                }
                return acc2;
        }
    }

    public SemanticsMerger(int tag, int kind) {
        this.kind = kind;
    }
}
