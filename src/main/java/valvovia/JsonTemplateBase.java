/*
 * Base for JSON templates. writeToJSON hands the whole object to a writer from the div built-in
 * parser component, using the built-in parsing context.
 */
package valvovia;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class JsonTemplateBase implements JSONSerializable, JsonTemplate {

  @Override
  public final JSONObject writeToJSON() {
    return ((TemplateJsonWriter) BuiltInParserKt.getBuiltInParserComponent().b8.getValue())
        .write(BuiltInParserKt.getBuiltInParsingContext(), this);
  }
}
