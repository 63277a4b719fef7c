/*
 * Resolves a StartActionTemplate for the div serialization layer; the template and JSON are cast
 * but never read, so each call returns a new StartAction built with no arguments.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONObject;

public final class DivTemplateResolver2 implements TemplateResolver {
  @Override // com.yandex.div.serialization.TemplateResolver
  public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) {
    // The cast throws ClassCastException if this resolver is given any other template type.
    StartActionTemplate startActionTemplate = (StartActionTemplate) entityTemplate;
    JSONObject jSONObject = (JSONObject) obj;
    return new StartAction();
  }
}
