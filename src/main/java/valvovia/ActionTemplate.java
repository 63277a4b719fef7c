/*
 * Turns a template holding two Field values into JSON: a fresh JSONObject receives the "id" field
 * and then the "params" field, each written through JsonFieldParser with the shared built-in
 * parsing context.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ActionTemplate implements JSONSerializable, JsonTemplate {
    public final Field idField;
    public final Field paramsField;

    public ActionTemplate(Field id, Field params) {
        this.idField = id;
        this.paramsField = params;
    }

    @Override
    public final JSONObject writeToJSON() {
        ParamsTemplateSerializer serializer = (ParamsTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().c3.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        // getClass() throws NullPointerException when the lazily obtained serializer is null, so
        // writing stops before any JSON is built.
        serializer.getClass();
        JSONObject json = new JSONObject();
        JsonFieldParser.writeField(context, json, "id", idField);
        JsonFieldParser.writeField(context, json, "params", paramsField);
        return json;
    }
}
