/*
 * A Div JSON template that holds expression fields for a text and a value. writeToJSON fetches the
 * built-in parser component's E6 entry and the built-in parsing context. It then uses
 * JsonFieldParser.writeExpressionField to write each field into a new JSONObject under the keys
 * text and value.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class TextValueTemplate implements JSONSerializable, JsonTemplate {
    public final Field textField;
    public final Field valueField;

    public TextValueTemplate(Field textField, Field valueField) {
        this.textField = textField;
        this.valueField = valueField;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The E6 value is fetched and null-checked through getClass but never used; the fields are
        // written through the shared parsing context instead.
        ExpressionPairParser value = (ExpressionPairParser) BuiltInParserKt.getBuiltInParserComponent().E6.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        value.getClass();
        JSONObject object = new JSONObject();
        JsonFieldParser.writeExpressionField(builtInParsingContext, object, "text", textField);
        JsonFieldParser.writeExpressionField(builtInParsingContext, object, "value", valueField);
        return object;
    }
}
