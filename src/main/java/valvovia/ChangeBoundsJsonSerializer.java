/*
 * Converts change-bounds transition templates to and from JSON using the div parser helpers. parse
 * reads three optional expressions: duration, interpolator and start_delay. It validates the two
 * integer ones and substitutes defaults for any that are absent. toJson writes the same three
 * properties plus a fixed type of "change_bounds". deserialize and serialize are the untyped entry
 * points; they cast their argument and delegate to these two static methods.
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

public final class ChangeBoundsJsonSerializer implements Serializer, Deserializer {
    public static AnimationTemplate4 parse(ParsingContext context, JSONObject json) throws JSONException {
        // Duration is read as an integer expression, converted from a number and checked by
        // durationValidator. TransitionDefaults.defaultDuration is also handed to the reader as
        // its fallback.
        Expression duration = JsonExpressionParser.readOptionalExpression(context, json, "duration", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, TransitionDefaults.durationValidator, TransitionDefaults.defaultDuration);
        // Interpolator strings are converted with InterpolatorConverter.FROM_STRING, and no
        // validator is supplied for this property.
        Expression interpolator = JsonExpressionParser.readOptionalExpression(context, json, "interpolator", TransitionDefaults.interpolatorTypeHelper, InterpolatorConverter.FROM_STRING, TransitionDefaults.defaultInterpolator);
        // start_delay follows the same integer path as duration, but is checked by
        // startDelayValidator instead.
        Expression startDelay = JsonExpressionParser.readOptionalExpression(context, json, "start_delay", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, TransitionDefaults.startDelayValidator, TransitionDefaults.defaultStartDelay);
        // Absent properties fall back to their defaults.
        return new AnimationTemplate4(duration == null ? TransitionDefaults.defaultDuration : duration, interpolator == null ? TransitionDefaults.defaultInterpolator : interpolator, startDelay != null ? startDelay : TransitionDefaults.defaultStartDelay);
    }

    public static JSONObject toJson(ParsingContext context, AnimationTemplate4 template) {
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(context, json, "duration", template.duration);
        // The interpolator is turned back into a string with InterpolatorConverter.TO_STRING, the
        // reverse of the converter used in parse.
        JsonExpressionParser.writeExpression(context, json, "interpolator", template.interpolator, InterpolatorConverter.TO_STRING);
        JsonExpressionParser.writeExpression(context, json, "start_delay", template.startDelay);
        // The type discriminator is written on every output even though parse never reads it.
        JsonPropertyParser.write(context, json, "type", "change_bounds");
        return json;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        // Throws ClassCastException if data is not a JSONObject.
        return parse(context, (JSONObject) data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        return toJson(context, (AnimationTemplate4) value);
    }
}
