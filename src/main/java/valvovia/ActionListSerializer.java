/*
 * Converts ConditionalActions to and from a JSON object with "actions", "condition" and "mode"
 * keys. Both directions go through the action component held by the injected ComponentHolder2 for
 * the list items. deserialize reads a validated action list, a required boolean condition and an
 * optional mode. serialize hands off to writeActions, which writes the same three keys back, using
 * the matching value converter for the mode.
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

public final class ActionListSerializer implements Serializer, Deserializer {
    /**
     * Supplies the action component that both reading and writing use for each list element, so
     * the two directions stay symmetric.
     */
    public final ComponentHolder2 actionsParser;

    public ActionListSerializer(ComponentHolder2 componentHolder2) {
        this.actionsParser = componentHolder2;
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // The input must be a JSONObject; any other object fails here with a ClassCastException.
        JSONObject jSONObject = (JSONObject) obj;
        Expression defaultMode;
        Expression mode;
        // A missing "mode" falls back to the default mode expression.
        return new ConditionalActions(
                JsonPropertyParser.readList(parsingContext, jSONObject, "actions", this.actionsParser.actionComponent, ConditionDefaults.ACTIONS_VALIDATOR),
                JsonExpressionParser.readExpression(parsingContext, jSONObject, "condition", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN),
                (mode = JsonExpressionParser.readOptionalExpression(parsingContext, jSONObject, "mode", ConditionDefaults.MODE_TYPE_HELPER, PropertyMatcher.parseVisibilityChange,
                        defaultMode = ConditionDefaults.MODE_DEFAULT)) != null ? mode : defaultMode
        );
   }

   @Override
   public final Object serialize(ParsingContext parsingContext, Object obj) {
      return writeActions(parsingContext, (ConditionalActions) obj);
   }

   /**
    * Always writes all three keys into a fresh object, including a mode that came from the default
    * on read.
    */
   public final JSONObject writeActions(ParsingContext parsingContext, ConditionalActions actions) {
      JSONObject jSONObject = new JSONObject();
      JsonPropertyParser.writeList(parsingContext, jSONObject, "actions", actions.actions, this.actionsParser.actionComponent);
      JsonExpressionParser.writeExpression(parsingContext, jSONObject, "condition", actions.condition);
      // The mode is written through visibilityChangeValue, the counterpart of the
      // parseVisibilityChange converter used when reading.
      JsonExpressionParser.writeExpression(parsingContext, jSONObject, "mode", actions.mode, PropertyMatcher.visibilityChangeValue);
      return jSONObject;
   }
}
