/*
 * Keeps a list of filter items in itemsState and derives queries and ordering from it. getItems
 * and setItems read and write that state, mapItems rewrites every item through a function,
 * getOrderingConfiguration takes the chosen value of the first OrderingParameter, and createQuery
 * turns a ContentType into a SelectionState2 from the IDs in config.values.
 */
package valvovia;

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SortingFilterStore {

    public final inb itemsState;

    public final FilterConfig config;

    static {
        f8a.a.b(SortingFilterStore.class).v();
    }

    public SortingFilterStore(FilterConfig filterConfig) {
        this.config = filterConfig;
        this.itemsState = o22.c(ng4.b);
    }

    public final List getItems() {
        // The state value is cast to List; the result of Objects.toString is discarded, so it does
        // not change what is returned.
        List components = (List) itemsState.getValue();
        Objects.toString(components);
        return components;
    }

    public final SelectionState2 createQuery(ContentType type) {
        String serialParentId;
        VodType vodType;
        // Branches on the ordinal: 0 joins both IDs, 1 uses the Movie ID, 2 the SerialWithSeason
        // ID, and any other ordinal throws NoWhenBranchMatchedException.
        int ordinal = type.ordinal();
        String titleSeparator = "";
        if (ordinal == 0) {
            // Combines the movie and serial values into one comma-separated query
            String movieId = (String) config.values.get(VodType.Movie);
            if (movieId == null) {
                serialParentId = "";
            } else {
                serialParentId = movieId;
            }
            String serialParentId2 = (String) config.values.get(VodType.SerialWithSeason);
            if (serialParentId2 == null) {
                titleSeparator = "";
            } else {
                titleSeparator = serialParentId2;
            }
            // A missing ID becomes an empty string, so with Movie "12" and no SerialWithSeason
            // entry the query is "12,"; with neither it is ",".
            return new SelectionState2(type, serialParentId + "," + titleSeparator);
        }
        if (ordinal == 1) {
            vodType = VodType.Movie;
        } else if (ordinal == 2) {
            vodType = VodType.SerialWithSeason;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // For ordinals 1 and 2, a missing ID gives an empty query string rather than null.
        String id = (String) config.values.get(vodType);
        if (id != null) {
            titleSeparator = id;
        }
        return new SelectionState2(type, titleSeparator);
    }

    public final OrderingConfiguration getOrderingConfiguration() {
        Iterable items = (Iterable) getItems();
        ArrayList orderingParameters = new ArrayList();
        for (Object element : items) {
            if (element instanceof OrderingParameter) {
                orderingParameters.add(element);
            }
        }
        // Only the first matching item counts; with none, null is returned.
        OrderingParameter orderingParameter = (OrderingParameter) CollectionsKt.firstOrNull(orderingParameters);
        if (orderingParameter != null) {
            return orderingParameter.chosenValue;
        }
        return null;
    }

    public final void setItems(AbstractList items) {
        Objects.toString(items);
        itemsState.m(null, items);
    }

    public final void mapItems(Function1 mapper) {
        Iterable items = (Iterable) getItems();
        // The mapped values keep the original order and replace the whole list through setItems.
        ArrayList collection = new ArrayList(ok1.o(items, 10));
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            collection.add(mapper.invoke(iterator.next()));
        }
        setItems(collection);
    }
}
