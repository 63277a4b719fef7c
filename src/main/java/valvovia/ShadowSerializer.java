/*
 * Converts a shadow description between JSON and an expression tuple of alpha, blur, color and
 * offset, using the component's offset parser for the nested offset.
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

public final class ShadowSerializer implements Serializer, Deserializer {

    public final ComponentHolder2 parser;

    public ShadowSerializer(ComponentHolder2 component) {
        this.parser = component;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object value) throws JSONException {
        // The raw value must be a JSONObject.
        JSONObject data = (JSONObject) value;
        // missing optional values fall back to the defaults
        Expression alpha = JsonExpressionParser.readOptionalExpression(context, data, "alpha", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE, ShadowDefaults.ALPHA_VALIDATOR, ShadowDefaults.ALPHA_DEFAULT);
        Expression blur = JsonExpressionParser.readOptionalExpression(context, data, "blur", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, ShadowDefaults.BLUR_VALIDATOR, ShadowDefaults.BLUR_DEFAULT);
        // Color has no validator, unlike alpha and blur, and converts from a color string to an
        // int.
        Expression color = JsonExpressionParser.readOptionalExpression(context, data, "color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT, ShadowDefaults.COLOR_DEFAULT);
        // Each null result is replaced by its default, so alpha, blur and color are never null in
        // the tuple; offset has no fallback here.
        return new ExpressionTuple(alpha == null ? ShadowDefaults.ALPHA_DEFAULT : alpha, blur == null ? ShadowDefaults.BLUR_DEFAULT : blur, color == null ? ShadowDefaults.COLOR_DEFAULT : color, (Sizing) JsonPropertyParser.read(context, data, "offset", this.parser.offsetParser));
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        // Casts the raw value; a value of another type throws ClassCastException.
        return serialize(context, (ExpressionTuple) value);
    }

    public final JSONObject serialize(ParsingContext context, ExpressionTuple value) {
        JSONObject jsonObject = new JSONObject();
        // Uses the same key names deserialize reads; color is converted back to its string form.
        JsonExpressionParser.writeExpression(context, jsonObject, "alpha", value.doubleValue);
        JsonExpressionParser.writeExpression(context, jsonObject, "blur", value.longValue);
        JsonExpressionParser.writeExpression(context, jsonObject, "color", value.intValue, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonPropertyParser.write(context, jsonObject, "offset", value.sizing, this.parser.offsetParser);
        return jsonObject;
    }
}
