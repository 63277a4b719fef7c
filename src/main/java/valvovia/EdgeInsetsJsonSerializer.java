/*
 * Converts EdgeInsets to and from JSON objects keyed by the four corners: bottom-left,
 * bottom-right, top-left and top-right. Deserializing reads each key as an optional integer
 * expression through JsonExpressionParser, with a number-to-int converter and a per-key validator
 * from PermissionUtils. Serializing goes through writeEdgeInsets, which writes each corner's
 * expression back under the same key, so a round trip keeps every corner.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class EdgeInsetsJsonSerializer implements Serializer, Deserializer {

    @Override
    public final Object deserialize(ParsingContext context, Object object) throws JSONException {
        JSONObject json = (JSONObject) object;
        // The four expressions are passed by position in this key order, so the EdgeInsets
        // constructor must take its arguments in the same order. Otherwise corners would swap.
        return new EdgeInsets(
            JsonExpressionParser.readOptionalExpression(context, json, "bottom-left",
                TypeHelpersKt.TYPE_HELPER_INT,
                ParsingConvertersKt.NUMBER_TO_INT,
                PermissionUtils.b
            ),
            JsonExpressionParser.readOptionalExpression(context, json, "bottom-right",
                TypeHelpersKt.TYPE_HELPER_INT,
                ParsingConvertersKt.NUMBER_TO_INT,
                PermissionUtils.c
            ),
            JsonExpressionParser.readOptionalExpression(context, json, "top-left",
                TypeHelpersKt.TYPE_HELPER_INT,
                ParsingConvertersKt.NUMBER_TO_INT,
                PermissionUtils.d
            ),
            JsonExpressionParser.readOptionalExpression(context, json, "top-right",
                TypeHelpersKt.TYPE_HELPER_INT,
                ParsingConvertersKt.NUMBER_TO_INT,
                PermissionUtils.e
            )
        );
    }

    @Override
    public final Object serialize(ParsingContext context, Object component) {
        return writeEdgeInsets(context, (EdgeInsets) component);
    }

    /**
     * Static, so other serializers can write EdgeInsets without an instance. The keys match the
     * ones read in deserialize.
     */
    public static JSONObject writeEdgeInsets(ParsingContext context, EdgeInsets value) {
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(context, json, "bottom-left", value.bottomLeft);
        JsonExpressionParser.writeExpression(context, json, "bottom-right", value.bottomRight);
        JsonExpressionParser.writeExpression(context, json, "top-left", value.topLeft);
        JsonExpressionParser.writeExpression(context, json, "top-right", value.topRight);
        return json;
    }
}
