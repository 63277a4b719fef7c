/*
 * Wraps one ItemData so it can be hashed and written to JSON. hash() adds a class-based term to
 * data.hash() and stores the sum in cachedHash on the first call. writeToJSON hands the object to
 * the CopyToClipboardSerializer held by the built-in parser component.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public final class ItemHolder2 implements JSONSerializable, Hashable {

    public final ItemData data;

    public Integer cachedHash;

    public ItemHolder2(ItemData data) {
        this.data = data;
    }

    @Override
    public int hash() {
        // A null cachedHash means no hash has been computed yet; once it is set, later calls
        // return it without calling data.hash() again.
        Integer num = cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int result = f8a.a.b(ItemHolder2.class).hashCode() + data.hash();
        cachedHash = Integer.valueOf(result);
        return result;
    }

    @Override
    public JSONObject writeToJSON() {
        return ((CopyToClipboardSerializer) BuiltInParserKt.getBuiltInParserComponent().f0.getValue()).writeCopyAction(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
