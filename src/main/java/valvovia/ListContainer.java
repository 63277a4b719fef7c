/*
 * Holds an expression and three optional lists, of Card, Action and Extension items, and gives
 * them a combined hash and a JSON form. hash() sums the element hashes of each non-null list, then
 * adds a class-based term and expression.hashCode(). The total is cached in cachedHash, so it is
 * computed once. writeToJSON hands the object to the ListContainerSerializer held by the built-in
 * parser component.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ListContainer implements JSONSerializable, Hashable {

    public final List itemList;
    public final List secondaryList;
    public final List tertiaryList;
    public final Expression expression;

    public Integer cachedHash;

    public ListContainer(Expression expression, List list, List list2, List list3) {
        this.itemList = list;
        this.secondaryList = list2;
        this.tertiaryList = list3;
        this.expression = expression;
    }

    @Override
    public int hash() {
        Integer num = cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int hashCode = f8a.a.b(ListContainer.class).hashCode();
        int i = 0;

        // A null list and an empty list both add nothing. Because the hashes are summed, element
        // order does not affect the result, and int addition wraps on overflow instead of failing.
        if (itemList != null) {
            Iterator it = itemList.iterator();
            int hashSum = 0;
            while (it.hasNext()) {
                hashSum += ((Card) it.next()).hash();
            }
            hashCode += hashSum;
        }

        if (secondaryList != null) {
            Iterator it = secondaryList.iterator();
            int hashSum = 0;
            while (it.hasNext()) {
                hashSum += ((Action) it.next()).hash();
            }
            hashCode += hashSum;
        }

        // The Extension sums go straight into i, which starts at 0 and is added once at the end.
        if (tertiaryList != null) {
            Iterator it = tertiaryList.iterator();
            while (it.hasNext()) {
                i += ((Extension) it.next()).hash();
            }
        }

        // Example: item hashes 3 and 5, a null secondary list, one extension hash of 7 and an
        // expression hash of 10 give class term + 8 + 7 + 10. expression is used without a null
        // check, so it must be non-null.
        int hashResult = i + hashCode + expression.hashCode();
        cachedHash = Integer.valueOf(hashResult);
        return hashResult;
    }

    @Override
    public JSONObject writeToJSON() {
        return ((ListContainerSerializer) BuiltInParserKt.getBuiltInParserComponent().G8.getValue()).writeListContainer(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
