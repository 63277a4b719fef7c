/*
 * Paged loader base that holds a sorting filter store and builds request parameters from it:
 * filter items become key-value pairs, and an ordering configuration, when present, becomes an
 * ordering parameter. Feed types at ordinals 0 and 21 get no ordering configuration, and those two
 * plus ordinal 34 set isSpecial.
 */
package valvovia;

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public abstract class OrderedFilterState extends AbstractPagedLoader {
    public final boolean isSpecial;
    public final MainThreadLiveData configHolder;
    public final SortingFilterStore source;

    public OrderedFilterState(SortingFilterStore sortingFilterStore, FeedData feedData, NetworkErrorMapper extraMarker) {
        super(extraMarker);
        sortingFilterStore.getClass();
        feedData.getClass();
        extraMarker.getClass();
        this.source = sortingFilterStore;
        VodType vodType = feedData.feedType;
        int ordinal = vodType.ordinal();
        boolean skipOrdering = ordinal == 0 || ordinal == 21;
        int ordinal1 = vodType.ordinal();
        this.isSpecial = ordinal1 == 0 || ordinal1 == 21 || ordinal1 == 34;
        // The configuration is read from the store once here and held in live data, so
        // getOrderingParams sees a later value only if this holder is updated.
        this.configHolder = new MainThreadLiveData(!skipOrdering ? sortingFilterStore.getOrderingConfiguration() : null);
    }

    public final HashMap collectIdentifiers() {
        SortingFilterStore sortingFilterStore = this.source;
        sortingFilterStore.getClass();
        HashMap hashMap = new HashMap();
        Iterable items = (Iterable) sortingFilterStore.getItems();
        ArrayList results = new ArrayList(CollectionSizes.sizeOrDefault(items, 10));
        for (FilterItem filterItem : (Iterable<FilterItem>) items) {
            FilterParam param = filterItem.toParam();
            Unit unit;
            if (param != null) {
                // Items with no parameter are skipped, and a key repeated by a later item
                // overwrites the earlier value.
                hashMap.put(param.key, param.value);
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            results.add(unit);
        }
        return hashMap;
    }

    public final Map getOrderingParams() {
        OrderingConfiguration orderingConfiguration = (OrderingConfiguration) this.configHolder.getValue();
        if (orderingConfiguration != null) {
            Map map = AnalyticsParams.mapOf(new Pair<>("ordering", orderingConfiguration.value));
            if (map != null) {
                return map;
            }
        }
        // No configuration yields an empty map instead of null.
        return MapsKt.emptyMap();
    }
}
