/*
 * Turns a Div template entity into a Resolver chosen by the entity's key type. resolve casts the
 * template to a ResolverKey and hands it to selectResolver, which first fetches the matching
 * component from the held ComponentHolder2 and checks that it is not null.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;
import org.json.JSONObject;

public final class DivTemplateResolver implements TemplateResolver {
    public final ComponentHolder2 dependencies;

    public DivTemplateResolver(ComponentHolder2 dependencies) {
        this.dependencies = dependencies;
    }

    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
        // A template that is not a ResolverKey throws ClassCastException here, before any resolver
        // is chosen.
        ResolverKey resolverKey = (ResolverKey) entityTemplate;
        JSONObject jSONObject = (JSONObject) obj;
        return selectResolver(resolverKey);
    }

    /**
     * First and second key types each get their own wrapped resolver. Their components are fetched
     * and must be non-null. Any other key throws NoWhenBranchMatchedException.
     */
    public final Resolver selectResolver(ResolverKey resolverKey) {
        if (resolverKey instanceof FirstResolverKey) {
            FirstComponent component = (FirstComponent) this.dependencies.firstComponent.getValue();
            component.getClass();
            // Each call returns a new wrapper around a new resolver; nothing is cached between
            // calls.
            return new FirstResolverWrapper(new FirstResolverImpl());
        }
        if (resolverKey instanceof SecondResolverKey) {
            SecondComponent component2 = (SecondComponent) this.dependencies.secondComponent.getValue();
            component2.getClass();
            return new SecondResolverWrapper(new SecondResolverImpl());
        }
        throw new NoWhenBranchMatchedException();
    }
}
