/*
 * Turns a parsed div template plus its JSON into a resolved entity. The TemplateResolver entry
 * point, resolve, casts its arguments and hands them to resolveTemplate, which dispatches on the
 * template's type. A SpacingTemplate reads the optional space_between_centers field through the
 * spacing component's resolver and parser, while a ValueTemplate is resolved by the value
 * component. The two components are taken from the shared ComponentHolder2 on each call.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpacingTemplateResolver implements TemplateResolver
{
    public final ComponentHolder2 component;


    public SpacingTemplateResolver(ComponentHolder2 divComponent)
    {
        this.component = divComponent;
    }


    /**
     * Only SpacingTemplate and ValueTemplate are handled here; any other template type ends in the
     * failure branch at the bottom.
     */
    public final ResolvedTemplate resolveTemplate(ParsingContext parsingContext,
        EntityTemplateBase template, JSONObject json) throws JSONException
    {
        if (template instanceof SpacingTemplate)
        {
            SpacingComponent spacingComponent = (SpacingComponent) this.component.spacingHolder.getValue();
            SpacingTemplateFields fields = ((SpacingTemplate) template).fieldTemplate;
            // Falls back to the default spacing when the field is absent
            SpacingValue spacing = (SpacingValue) JsonFieldResolver.resolveOptional(parsingContext,
                fields.spaceBetweenCenters, json, "space_between_centers",
                spacingComponent.component.spacingTemplateResolver, spacingComponent.component.spacingParser);
            // A null result from resolveOptional means the field was absent, so
            // SpacingDefaults.SPACE_BETWEEN_CENTERS is used instead.
            SpacingParams params = new SpacingParams(spacing == null ? SpacingDefaults.SPACE_BETWEEN_CENTERS : spacing);
            return new SpacingResolved(params);
        }
        if (template instanceof ValueTemplate)
        {
            ValueComponent resolvedValue = (ValueComponent) this.component.valueComponent.getValue();
            ValueTemplate valueTemplate = (ValueTemplate) template;
            ValueModel model = resolvedValue.resolve(parsingContext, valueTemplate.fieldTemplate, json);
            return new ValueResolved(model);
        }
        // If FrameBufferCallback.fail() returns rather than throws, the caller receives null.
        FrameBufferCallback.fail();
        return null;
    }


    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object data) throws JSONException
    {
        // A template that is not an EntityTemplateBase, or data that is not a JSONObject, throws
        // ClassCastException here.
        return resolveTemplate(parsingContext, (EntityTemplateBase) template, (JSONObject) data);
    }
}
