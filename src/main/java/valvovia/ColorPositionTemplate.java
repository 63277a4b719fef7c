/*
 * Serializes a color field and a position field into a JSONObject, writing the color through the
 * int-to-string color converter and the position as stored.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ColorPositionTemplate implements JSONSerializable, JsonTemplate {
    public final Field colorField;
    public final Field positionField;

    public ColorPositionTemplate(Field color, Field position) {
        this.colorField = color;
        this.positionField = position;
    }

    @Override
    public final JSONObject writeToJSON() {
        // The parser fetched here is only null-checked, and the JSON is built from the two fields
        // with the built-in parsing context.
        ColorPositionParser parser = (ColorPositionParser) BuiltInParserKt.getBuiltInParserComponent().s6.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        parser.getClass();
        JSONObject jSONObject = new JSONObject();
        // The "color" key gets its value through COLOR_INT_TO_STRING, while "position" is written
        // by the next call without a converter.
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "color", this.colorField, ParsingConvertersKt.COLOR_INT_TO_STRING);
        JsonFieldParser.writeExpressionField(parsingContext, jSONObject, "position", this.positionField);
        return jSONObject;
    }
}
