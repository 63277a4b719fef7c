/*
 * Function0 whose invoke returns a value chosen by mode 0 to 28. The values include new Compose
 * mutable states, PaymentMethodType-related objects, Unit, the IO dispatcher, adapter wrappers,
 * colour, map and counter holders, and lists built from registries. Modes 8, 10, 20 and 26 return
 * null, and so does any mode outside that range. Each call creates new objects for the state and
 * holder cases, so nothing is shared between calls.
 */
package valvovia;

import androidx.compose.runtime.SnapshotStateKt;
import com.zenrorio.network.payment.PaymentMethodType;
import com.zenrorio.phoenix.ui.screen.main.dialog.RateAppDialogFragment;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import okhttp3.internal.dns.RealDnsCache;
import kotlinx.coroutines.Dispatchers;

public final class LazyProvider2 implements Function0 {
    public final int mode;

    public LazyProvider2(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        int index = 0;
        ArrayList result = null;
        switch (this.mode) {
            case 0:
                return new mk4("com.zenrorio.tvod.model.Payload.Unknown", UnknownPayload.INSTANCE, new Annotation[0]);
            case 1:
                // With structural equality, writing a value equal to the current one is not
                // treated as a change.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return PaymentMethodType.Companion.serializer();
            case 4:
                // Two entry names and two null annotation arrays are passed, one for each
                // position.
                return ed6.g("com.zenrorio.network.payment.PaymentMethodType", PaymentMethodType.values(),
                        new String[]{"BANKCARDPM", "SBPPM"}, new Annotation[][]{null, null});
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return null;
            case 9: {
                CoroutineContext2 context = bv2.a;
                // Returns the shared IO coroutine dispatcher.
                return Dispatchers.getIO();
            }
            case 10:
                return null;
            case 11:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 12:
                return UiHelpers2.createSliderState(0.0f);
            case 13:
                return new StorageHolder(new GestureState(Float.valueOf(0.0f), ChannelUtils.pairRange0, null, 12));
            case 14:
                return RateAppDialogFragment.createVibrationEffect();
            case 15: {
                int defaultIndex = RateAppDialogFragment.DEFAULT_INDEX;
                return Unit.INSTANCE;
            }
            case 16:
                return 21403076;
            case 17:
                return RealDnsCache.a();
            case 18: {
                // Sorts the registry entries, then adds one pair per entry: a new EntryFactory and
                // the RegisteredType class token. Each entry is only null-checked, so the list has
                // as many pairs as there are entries, and the pairs do not depend on what the
                // entries contain.
                List entries = CollectionsKt.sortedWith((List) EntryRegistry.firstEntries.getValue(), new SortComparator(13));
                ArrayList pairs = new ArrayList();
                int size = entries.size();
                for (; index < size; index++) {
                    ((RegistryEntry) entries.get(index)).getClass();
                    EntryFactory factory = new EntryFactory(new SerializerLambda(9));
                    mr6 type = f8a.a.b(RegisteredType.class);
                    pairs.add(new Pair(factory, type));
                }
                return pairs;
            }
            case 19: {
                List entries = CollectionsKt.sortedWith((List) EntryRegistry.secondEntries.getValue(), new SortComparator(14));
                ArrayList pairs = new ArrayList();
                // An empty list yields an empty list. A non-empty list throws
                // IllegalStateException.
                if (entries.size() <= 0) {
                    result = pairs;
                } else {
                    entries.get(0).getClass();
                    throw new IllegalStateException();
                }
                return result;
            }
            case 20:
                return null;
            case 21:
                return new AdapterWrapper(DefaultElementAdapter.INSTANCE, 0);
            case 22:
                return new AdapterWrapper(SharedElementAdapter.INSTANCE, 0);
            case 23:
                return new AdapterWrapper(SharedElementAdapter.INSTANCE, 0);
            case 24:
                return new ColorHolder(Color2.Transparent, null);
            case 25:
                return new MapState(new LinkedHashMap());
            case 26:
                return null;
            case 27:
                return new CounterState(0);
            case 28:
                return new AdapterWrapper(IntegerAdapter.INSTANCE, 0);
            default:
                return null;
        }
    }
}
