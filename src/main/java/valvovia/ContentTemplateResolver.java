/*
 * Turns a parsed ContentTemplate and its JSON data into a ContentTemplateValue. It picks the
 * parser that matches the template's concrete type from the shared ComponentHolder2 and wraps that
 * parser's output in the matching value class; resolve is the untyped TemplateResolver entry,
 * which casts its arguments and forwards here.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentTemplateResolver implements TemplateResolver {

    public final ComponentHolder2 provider;

    public ContentTemplateResolver(ComponentHolder2 provider) {
        this.provider = provider;
    }

    /**
     * Only TextTemplate and ImageTemplate are handled. Any other template throws
     * NoWhenBranchMatchedException.
     */
    public final ContentTemplateValue resolveTemplate(
        ParsingContext context, ContentTemplate template, JSONObject data
    ) throws JSONException {
        if (template instanceof TextTemplate) {
            // Each call reads the parser through the holder's getValue and parses the template's
            // own data against the incoming JSON.
            TextTemplateParser parser = (TextTemplateParser) provider.textParser.getValue();
            TextTemplate textTemplate = (TextTemplate) template;
            return new TextValue(parser.parse(context, textTemplate.data, data));
        } else if (template instanceof ImageTemplate) {
            ImageTemplateParser parser = (ImageTemplateParser) provider.imageParser.getValue();
            ImageTemplate imageValue = (ImageTemplate) template;
            return new ImageValue(parser.parse(context, imageValue.data, data));
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final Object resolve(ParsingContext context, EntityTemplate template, Object data) throws JSONException {
        // The casts throw ClassCastException when the template is not a ContentTemplate or the
        // data is not a JSONObject.
        return resolveTemplate(context, (ContentTemplate) template, (JSONObject) data);
    }
}
