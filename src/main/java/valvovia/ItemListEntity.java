/*
 * Div entity pairing an optional leading card with a list of cards and an expression. It computes
 * its content hash once and reuses it, and it serializes itself through the built-in parser.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class ItemListEntity implements JSONSerializable, Hashable {
    public final Expression expression;

    public final List items;

    public final Card leading;

    /**
     * Stays null until hash() first runs; after that the stored value is returned without
     * recomputing.
     */
    public Integer cachedHash;

    public ItemListEntity(Card leading, List<? extends Card> items, Expression expression) {
        this.leading = leading;
        this.items = items;
        this.expression = expression;
    }

    @Override
    public final int hash() {
        Integer cached = cachedHash;
        if (cached != null) return cached.intValue();

        ClassRef clazz = Reflection.getOrCreateKotlinClass(ItemListEntity.class);

        int hash = clazz.hashCode();
        int x = (leading != null) ? leading.hash() : 0;
        int y = 0;
        if (items != null) {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                Card card = (Card)iter.next();
                y += card.hash();
            }
        }

        // The class hash, leading hash and item hashes are summed, so item order does not change
        // the result. A null leading card or null list adds 0. For example, class 10, leading 3
        // and items 4 and 5 give 3 + 10 + 9 = 22 before the expression hash is added.
        x += hash+y;
        x += expression.hashCode();

        cachedHash = Integer.valueOf(x);
        return x;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The parser comes from the built-in parser component and is given the built-in parsing
        // context along with this entity.
        ItemListEntityParser parser = (ItemListEntityParser) BuiltInParserKt.getBuiltInParserComponent().n1.getValue();

        return parser.serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
