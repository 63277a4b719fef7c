/*
 * Turns a component template plus its JSON into a ResolvedTemplate by delegating to the nested
 * resolver held lazily in the component holder. The generic resolve entry point only casts its
 * arguments and calls resolveTemplate.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;
import org.json.JSONException;
import org.json.JSONObject;

public final class DivTemplateResolver3 implements TemplateResolver {

    public final ComponentHolder2 component;

    public DivTemplateResolver3(ComponentHolder2 componentHolder2) {
        this.component = componentHolder2;
    }

    public final ResolvedTemplate resolveTemplate(ParsingContext parsingContext, ComponentTemplate componentTemplate, JSONObject jSONObject) throws JSONException {
        // A null template throws NoWhenBranchMatchedException.
        if (componentTemplate != null) {
            // The nested resolver is read from the lazy holder on every call and receives the
            // template's inner value, not the template itself.
            return new ResolvedTemplate(((NestedTemplateResolver) this.component.nestedResolver.getValue()).resolve(parsingContext, componentTemplate.value, jSONObject));
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // Any other template type, or data that is not a JSONObject, throws ClassCastException
        // here.
        return resolveTemplate(parsingContext, (ComponentTemplate) entityTemplate, (JSONObject) obj);
    }
}
