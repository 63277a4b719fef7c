/*
 * Reads and writes set-variable action templates in JSON. The value field goes through the
 * holder's typed-value template parser, and variable_name is read as a string that may be an
 * expression. When a template is given, its value and variable name are passed as fallbacks for
 * the fields being read. The generic Serializer and TemplateDeserializer entry points only cast
 * their arguments and delegate, so a wrong runtime type fails with ClassCastException.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.ParsingContextKt;
import com.yandex.div.serialization.Serializer;
import com.yandex.div.serialization.TemplateDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetVariableSerializer implements Serializer, TemplateDeserializer {
    public final TemplateHolder valueParser;

    public SetVariableSerializer(TemplateHolder valueParser) {
        this.valueParser = valueParser;
    }

    public final SetVariableTemplate deserializeTemplate(ParsingContext context, SetVariableTemplate template, JSONObject data)
            throws JSONException {
        // The override flag is read from the incoming context before it is restricted, and it is
        // then passed explicitly to each field read.
        boolean allowPropertyOverride = context.getAllowPropertyOverride();
        ParsingContext restrictedContext = ParsingContextKt.restrictPropertyOverride(context);
        return new SetVariableTemplate(JsonFieldParser.readField(restrictedContext, data, "value", allowPropertyOverride,
                template != null ? template.value : null, this.valueParser.typedValueTemplateParser),
                JsonFieldParser.readFieldWithExpression(restrictedContext, data, "variable_name",
                TypeHelpersKt.TYPE_HELPER_STRING, allowPropertyOverride, template != null ? template.variableName : null));
    }

    public final JSONObject serializeTemplate(ParsingContext context, SetVariableTemplate value) {
        // The type tag set_variable is written first, followed by the value and the variable name
        // fields.
        JSONObject result = JsonObjects.withField(context, "type", "set_variable");
        JsonFieldParser.writeField(context, result, "value", value.value, this.valueParser.typedValueTemplateParser);
        JsonFieldParser.writeExpressionField(context, result, "variable_name", value.variableName);
        return result;
    }

    @Override
    public final EntityTemplate deserialize(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj)
            throws JSONException {
        return deserializeTemplate(parsingContext, (SetVariableTemplate) entityTemplate, (JSONObject) obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return serializeTemplate(parsingContext, (SetVariableTemplate) obj);
    }
}
