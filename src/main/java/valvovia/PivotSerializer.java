/*
 * Converts pivot values between JSON and their in-memory forms, covering two built-in kinds and
 * template-defined ones. Deserializing reads "type": "pivot-fixed" goes through
 * FixedPivotSerializer, "pivot-percentage" reads a double "value" expression, and any other type
 * is looked up among the context's templates and must be a PivotTemplate. Serializing picks the
 * writer from the value's runtime class. The parsers are fetched from the shared ParsingComponent
 * with getValue on each call.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.ParsingExceptionKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class PivotSerializer implements Serializer, Deserializer {
    public final ParsingComponent templates;

    public PivotSerializer(ParsingComponent templates) {
        this.templates = templates;
    }

    public final JSONObject serializeEntry(ParsingContext context, ResolvableValue value) {
        // DelegatingState holds fixed pivots and PercentageState holds percentage pivots; any
        // other ResolvableValue reaches Unreachable.fail.
        boolean isFixed = value instanceof DelegatingState;
        ParsingComponent templates = this.templates;
        if (isFixed) {
            // The fetched instance is only null-checked, and the static toJson does the writing.
            FixedPivotSerializer fixedPivotSerializer = (FixedPivotSerializer) templates.fixedPivotParser.getValue();
            ExpressionPair expressionPair = ((DelegatingState) value).delegate;
            fixedPivotSerializer.getClass();
            return FixedPivotSerializer.toJson(context, expressionPair);
        }
        if (value instanceof PercentageState) {
            PercentagePivotSerializer percentagePivotSerializer = (PercentagePivotSerializer) templates.percentagePivotParser.getValue();
            PercentageValue percentageValue = ((PercentageState) value).b;
            percentagePivotSerializer.getClass();
            return PercentagePivotSerializer.toJson(context, percentageValue);
        }
        Unreachable.fail();
        return null;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object obj) throws JSONException {
        JSONObject data = (JSONObject) obj;
        // A missing type is treated as a fixed pivot, so an object without "type" is parsed as
        // pivot-fixed.
        String type = JsonPropertyParser.readOptionalString(context, data, "type");
        if (type == null) {
            type = "pivot-fixed";
        }
        boolean isFixed = type.equals("pivot-fixed");
        ParsingComponent templates = this.templates;
        ResolvableValue result;
        if (isFixed) {
            ((FixedPivotSerializer) templates.fixedPivotParser.getValue()).getClass();
            ExpressionPair expressionPair = FixedPivotSerializer.fromJson(context, data);
            result = new DelegatingState(expressionPair);
        } else if (type.equals("pivot-percentage")) {
            ((PercentagePivotSerializer) templates.percentagePivotParser.getValue()).getClass();
            // The value is read as an expression in which any number is converted to double.
            Expression expression = JsonExpressionParser.readExpression(context, data, "value",
                    TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE);
            PercentageValue percentageValue = new PercentageValue(expression);
            result = new PercentageState(percentageValue);
        } else {
            // When the template found under that name is not a PivotTemplate, typeMismatch is
            // thrown for the "type" field.
            EntityTemplate orThrow = context.getTemplates().getOrThrow(type, data);
            PivotTemplate pivotTemplate;
            if (orThrow instanceof PivotTemplate) {
                pivotTemplate = (PivotTemplate) orThrow;
            } else {
                pivotTemplate = null;
            }
            if (pivotTemplate == null) {
                throw ParsingExceptionKt.typeMismatch(data, "type", type);
            }
            // The matched template and the raw data are passed to the pivot template parser, which
            // builds the result.
            result = ((EntityDeserializer) templates.pivotTemplateParser.getValue()).deserializeTemplate(context, pivotTemplate, data);
        }
        return result;
    }

    @Override
    public final Object serialize(ParsingContext context, Object obj) {
        // The object must be a ResolvableValue, or the cast throws ClassCastException.
        return serializeEntry(context, (ResolvableValue) obj);
    }
}
