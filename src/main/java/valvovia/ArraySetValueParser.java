/*
 * Converts an array-set-value action to and from JSON. parse reads the index, value and
 * variable_name fields into an ArraySetValueAction, and toJson writes them back with a fixed type
 * tag. The Deserializer and Serializer entry points cast their untyped arguments and delegate to
 * those two methods. The typed value is handled by the parser held in the shared component holder.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArraySetValueParser implements Serializer, Deserializer {
    public final ComponentHolder2 valueParser;

    public ArraySetValueParser(ComponentHolder2 component) {
        this.valueParser = component;
    }

    public ArraySetValueAction parse(ParsingContext context, JSONObject obj) throws JSONException {
        // The index is read as an integer expression, and numeric JSON values go through the
        // number-to-int converter.
        Expression index = JsonExpressionParser.readExpression(context, obj, "index",
                TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT);
        TypedValue value = (TypedValue) JsonPropertyParser.read(context, obj, "value", this.valueParser.typedValueParser);
        Expression variableName = JsonExpressionParser.readExpression(context, obj, "variable_name",
                TypeHelpersKt.TYPE_HELPER_STRING);
        return new ArraySetValueAction(index, variableName, value);
    }

    public JSONObject toJson(ParsingContext context, ArraySetValueAction value) {
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(context, json, "index", value.index);
        // The type tag is written on output only, and parse does not read it back.
        JsonPropertyParser.write(context, json, "type", "array_set_value");
        JsonPropertyParser.write(context, json, "value", value.value, this.valueParser.typedValueParser);
        JsonExpressionParser.writeExpression(context, json, "variable_name", value.variableName);
        return json;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public Object deserialize(ParsingContext context, Object obj) throws JSONException {
        // The cast expects a JSONObject, and anything else fails with ClassCastException;
        // serialize likewise expects an ArraySetValueAction.
        return parse(context, (JSONObject) obj);
    }

    @Override // com.yandex.div.serialization.Serializer
    public Object serialize(ParsingContext context, Object obj) {
        return toJson(context, (ArraySetValueAction) obj);
    }
}
