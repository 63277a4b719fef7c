/*
 * Turns a radial-gradient template plus a JSON object into a concrete gradient value. Each field
 * is resolved from the template's entry and the JSON value under its key, using the resolvers and
 * parsers held by the shared holder. Missing centers and a missing radius take fixed defaults. The
 * color map and the colors are checked by their own validators.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateResolverImpl implements TemplateResolver {
    public final TemplateHolder holder;

    public TemplateResolverImpl(TemplateHolder templateHolder) {
        this.holder = templateHolder;
    }

    /**
     * Any JSONException from the parsing helpers propagates to the caller.
     */
    public final RadialGradientValue resolveGradient(ParsingContext parsingContext, RadialGradientTemplate radialGradientTemplate, JSONObject jSONObject) throws JSONException {
        TemplateHolder holder = this.holder;
        CenterValue centerValue = (CenterValue) JsonFieldResolver.resolveOptional(parsingContext, radialGradientTemplate.centerX, jSONObject, "center_x", holder.centerResolver, holder.centerParser);
        // A missing center_x resolves to null and is replaced by the default, so the result never
        // holds a null center; center_y follows the same rule below.
        if (centerValue == null) {
            centerValue = RadialGradientDefaults.DEFAULT_CENTER_X;
        }
        CenterValue centerValue2 = (CenterValue) JsonFieldResolver.resolveOptional(parsingContext, radialGradientTemplate.centerY, jSONObject, "center_y", holder.centerResolver, holder.centerParser);
        if (centerValue2 == null) {
            centerValue2 = RadialGradientDefaults.DEFAULT_CENTER_Y;
        }
        RadiusValue radiusValue;
        // The arguments go in the order center x, center y, color map, colors, radius. Unlike the
        // centers and the radius, the two color lists get no default here.
        return new RadialGradientValue(centerValue, centerValue2,
                JsonFieldResolver.resolveOptionalList(parsingContext, radialGradientTemplate.colorMap, jSONObject, "color_map", holder.colorMapResolver, holder.colorMapParser, RadialGradientDefaults.COLOR_MAP_VALIDATOR),
                JsonFieldResolver.resolveOptionalExpressionList(parsingContext, radialGradientTemplate.colors, jSONObject, "colors", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT, RadialGradientDefaults.COLORS_VALIDATOR),
                (radiusValue = (RadiusValue) JsonFieldResolver.resolveOptional(parsingContext, radialGradientTemplate.radius, jSONObject, "radius", holder.radiusResolver, holder.radiusParser)) == null
                        ? RadialGradientDefaults.DEFAULT_RADIUS : radiusValue);
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object o) throws JSONException {
        // A template that is not a RadialGradientTemplate, or data that is not a JSONObject, fails
        // here with ClassCastException.
        return resolveGradient(parsingContext, (RadialGradientTemplate) template, (JSONObject) o);
    }
}
