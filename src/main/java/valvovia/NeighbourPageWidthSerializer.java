/*
 * Converts a fixed page layout to and from JSON. neighbour_page_width is read and written through
 * the component's fixed-size serializer. Writing also adds type "fixed", while reading does not
 * check that field.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class NeighbourPageWidthSerializer implements Serializer, Deserializer {
    public final ComponentHolder2 component;

    public NeighbourPageWidthSerializer(ComponentHolder2 component) {
        this.component = component;
    }

    public final FixedPageLayout readValue(ParsingContext parsingContext, JSONObject json) throws JSONException {
        return new FixedPageLayout((FixedSize) JsonPropertyParser.read(parsingContext, json, "neighbour_page_width", this.component.fixedSizeSerializer));
    }

    public final JSONObject writeValue(ParsingContext parsingContext, FixedPageLayout element) {
        JSONObject json = new JSONObject();
        JsonPropertyParser.write(parsingContext, json, "neighbour_page_width", element.neighbourPageWidth, this.component.fixedSizeSerializer);
        JsonPropertyParser.write(parsingContext, json, "type", "fixed");
        return json;
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        return readValue(parsingContext, (JSONObject) obj);
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        return writeValue(parsingContext, (FixedPageLayout) obj);
    }
}
