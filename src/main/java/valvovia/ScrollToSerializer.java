/*
 * Converts a scroll_to action between JSON and ExpressionHolder2 for the div parsing library.
 * Deserializing reads three things: an optional boolean animated expression, a destination block
 * through the component's destination parser, and a string id expression. Serializing writes those
 * three back plus a fixed type field. The untyped overrides only cast their argument and forward
 * to the typed methods.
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

public final class ScrollToSerializer implements Serializer, Deserializer {
    public final ComponentHolder2 component;

    public ScrollToSerializer(ComponentHolder2 divJsonCompatibleParsingComponent) {
        this.component = divJsonCompatibleParsingComponent;
    }

    @Override // com.yandex.div.serialization.Deserializer
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        return deserialize(parsingContext, (JSONObject) obj);
    }

    public final ExpressionHolder2 deserialize(ParsingContext parsingContext, JSONObject jSONObject) throws JSONException {
        // When animated is absent, the reader is given TRUE_VALUE as its fallback; the null check
        // below applies the same default again if the reader still returns null.
        Expression readOptionalExpression = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "animated", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, ExpressionDefaults.TRUE_VALUE);
        Expression expression = readOptionalExpression == null ? ExpressionDefaults.TRUE_VALUE : readOptionalExpression;
        // The same component parser is used by serialize, so destination round-trips through one
        // definition.
        Object read = JsonPropertyParser.read(parsingContext, jSONObject, "destination", this.component.destination);
        // Unlike animated, id is read with no default value.
        Expression readExpression = JsonExpressionParser.readExpression(parsingContext, jSONObject, "id", TypeHelpersKt.TYPE_HELPER_STRING);
        return new ExpressionHolder2(expression, (ExpressionBlock) read, readExpression);
    }

    @Override // com.yandex.div.serialization.Serializer
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serialize(parsingContext, (ExpressionHolder2) obj);
    }

    public final JSONObject serialize(ParsingContext parsingContext, ExpressionHolder2 expressionHolder2) {
        JSONObject jSONObject = new JSONObject();
        // The options field is written under the animated key that deserialize reads it from.
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "animated", expressionHolder2.options);
        JsonPropertyParser.write(parsingContext, jSONObject, "destination", expressionHolder2.destination, this.component.destination);
        JsonExpressionParser.writeExpression(parsingContext, jSONObject, "id", expressionHolder2.id);
        // type is written as the constant scroll_to, and deserialize never reads it back.
        JsonPropertyParser.write(parsingContext, jSONObject, "type", "scroll_to");
        return jSONObject;
    }
}
