/*
 * Holds a width and a height Field for JSON templates. writeToJSON takes the
 * ColorTemplateSerializer from the built-in parser component's q value, together with the built-in
 * parsing context, and delegates to the serializer's static toJson with this object.
 */
package valvovia;

import com.yandex.div.internal.template.Field;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class PairFieldTemplate implements JSONSerializable, JsonTemplate {
    public final Field height;
    public final Field width;

    /**
     * The first argument becomes width and the second height, so callers must pass them in that
     * order.
     */
    public PairFieldTemplate(Field field, Field field2) {
        this.width = field;
        this.height = field2;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        ColorTemplateSerializer serializer = (ColorTemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().q.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        serializer.getClass();
        return ColorTemplateSerializer.toJson(context, this);
    }
}
