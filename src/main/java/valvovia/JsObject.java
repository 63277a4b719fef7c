/*
 * Models a script-level object as a string-keyed map of JsValue properties, with the fixed
 * conversions script objects use: truthy, NaN as a number and "[object Object]" as a string.
 * setMember keeps null out of the map, and getMember reports absent keys as UNDEFINED. copy
 * duplicates values while sharing method hosts. callMethod answers toString itself and passes
 * other names to JsMethodHost.invokeMethod.
 */
package valvovia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsObject implements JsValue, JsMethodHost {
    public final HashMap<String, JsValue> properties = new HashMap<>();

    @Override
    public final boolean hasMember(String key) {
        return this.properties.containsKey(key);
    }

    @Override
    public final void setMember(String key, JsValue value) {
        // Assigning null deletes the key, so this path never stores null and hasMember turns false
        // for that key.
        if (value == null) {
            this.properties.remove(key);
        } else {
            this.properties.put(key, value);
        }
    }

    @Override
    public final JsValue getMember(String key) {
        // The containsKey check separates an absent key, which yields UNDEFINED, from a stored
        // value.
        if (this.properties.containsKey(key)) {
            return this.properties.get(key);
        }
        return JsValue.UNDEFINED;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final String toJsString() {
        return "[object Object]";
    }

    @Override
    public final JsValue copy() {
        JsObject result = new JsObject();
        for (Map.Entry<String, JsValue> entry : this.properties.entrySet()) {
            // Values that are method hosts are shared by reference; this includes nested JsObject
            // instances, since this class is one. Other values are copied through their own copy.
            if (entry.getValue() instanceof JsMethodHost) {
                result.properties.put(entry.getKey(), entry.getValue());
            } else {
                result.properties.put(entry.getKey(), entry.getValue().copy());
            }
        }
        return result;
    }

    @Override
    public final Iterator<String> keyIterator() {
        return new KeyIterator(this.properties.keySet().iterator());
    }

    @Override
    public JsValue callMethod(String thisReference, JsContext context, ArrayList<JsValue> arguments) {
        if ("toString".equals(thisReference)) {
            // Only toString is answered here, and it uses the brace form built below rather than
            // toJsString.
            return new JsString(toString());
        }
        return JsMethodHost.invokeMethod(this, new JsString(thisReference), context, arguments);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder().append("{");
        if (!this.properties.isEmpty()) {
            for (String key : this.properties.keySet()) {
                // Entries appear in HashMap iteration order, so the key order in the text is
                // unspecified.
                result.append(String.format("%s: %s,", new Object[]{key, this.properties.get(key)}));
            }
            // Drops the trailing comma after the last entry; for example, keys a→1 and b→2 build
            // "{a: 1,b: 2," and this turns it into "{a: 1,b: 2}". An empty map skips the step and
            // yields "{}".
            result.deleteCharAt(result.lastIndexOf(","));
        }
        return result.append("}").toString();
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode();
    }

    @Override
    public final boolean equals(Object rhs) {
        if (this == rhs) {
            return true;
        }
        if (!(rhs instanceof JsObject)) {
            return false;
        }
        JsObject jsObject = (JsObject) rhs;
        // Two objects are equal when their maps hold equal values under the same keys, which
        // matches hashCode.
        return this.properties.equals(jsObject.properties);
    }
}
