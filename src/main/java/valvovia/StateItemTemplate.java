/*
 * Holds the two template fields of a state item, its div and its state id, and serializes them to
 * JSON. writeToJSON takes a writer and parsing context from the built-in parser component and
 * writes both fields into a new object.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class StateItemTemplate implements JSONSerializable, JsonTemplate {

    public final Field div;
    public final Field stateId;

    public StateItemTemplate(Field div, Field stateId) {
        this.div = div;
        this.stateId = stateId;
    }

    @Override
    public final JSONObject writeToJSON() {
        StateItemTemplateWriter writer = (StateItemTemplateWriter) BuiltInParserKt.getBuiltInParserComponent().stateItemTemplateWriter.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        writer.getClass();
        JSONObject jSONObject = new JSONObject();
        LockedLazy divSerializer = writer.component.divSerializer;
        // The div field is written with the component's div serializer and the state id without
        // one; "div" and "state_id" are the JSON key names.
        JsonFieldParser.writeField(builtInParsingContext, jSONObject, "div", this.div, divSerializer);
        JsonFieldParser.writeField(builtInParsingContext, jSONObject, "state_id", this.stateId);
        return jSONObject;
    }
}
