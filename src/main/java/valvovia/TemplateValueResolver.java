/*
 * Builds a typed variable entry from a variable template and its JSON for the Div parsing layer.
 * resolve, the TemplateResolver entry point, casts its arguments and passes them to resolveEntity,
 * which tests the template's runtime class in a fixed order. Each typed branch reads the name and
 * the value expression through JsonFieldResolver, from the JSON and the template's matching field,
 * then wraps a new variable of that type in its entry. Delegated templates are resolved whole by a
 * parser taken from the dependency holder.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import kotlin.NoWhenBranchMatchedException;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateValueResolver implements TemplateResolver {

    /**
     * Holder read through getValue() in every branch, with each branch using a different member;
     * only the delegated branch calls into what it gets.
     */
    public final ComponentHolder2 dependencies;

    public TemplateValueResolver(ComponentHolder2 dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * JSONException can come from the field resolvers; a null template or an unknown subtype fails
     * every instanceof test and reaches the final throw.
     */
    public final VariableEntry resolveEntity(ParsingContext context, VariableTemplate template, JSONObject json) throws JSONException {
        boolean isString = template instanceof StringVariableTemplate;
        ComponentHolder2 dependencies = this.dependencies;
        if (isString) {
            StringVariableParser parser = (StringVariableParser) dependencies.colorValueParser.getValue();
            StringVariableFields fields = ((StringVariableTemplate) template).value;
            // Every typed branch resolves the name the same way, under the key name, and casts it
            // to String.
            String name = (String) JsonFieldResolver.resolve(context, fields.name, json, "name");
            // Strings, dicts and arrays pass only a type helper, while the number, integer,
            // boolean, color and URL branches also pass a converter.
            Expression expression = JsonFieldResolver.resolveExpression(context, fields.value, json, "value",
                    TypeHelpersKt.TYPE_HELPER_STRING);
            StringVariable variable = new StringVariable(expression, name);
            return new StringVariableEntry(variable);
        }
        if (template instanceof NumberVariableTemplate) {
            NumberVariableParser parser = (NumberVariableParser) dependencies.payloadTemplateParser.getValue();
            NumberVariableFields fields = ((NumberVariableTemplate) template).value;
            String name = (String) JsonFieldResolver.resolve(context, fields.name, json, "name");
            // Numbers are converted to double, so a JSON integer such as 3 is held as 3.0.
            Expression expression = JsonFieldResolver.resolveExpression(context, fields.value, json, "value",
                    TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE);
            NumberVariable variable = new NumberVariable(expression, name);
            return new NumberVariableEntry(variable);
        }
        if (template instanceof IntegerVariableTemplate) {
            IntegerVariableParser parser = (IntegerVariableParser) dependencies.payloadVariantTemplateParser.getValue();
            IntegerVariableFields fields = ((IntegerVariableTemplate) template).value;
            String name = (String) JsonFieldResolver.resolve(context, fields.name, json, "name");
            // The template's class alone picks int or double conversion, even for the same JSON
            // number.
            Expression expression = JsonFieldResolver.resolveExpression(context, fields.value, json, "value",
                    TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT);
            IntegerVariable variable = new IntegerVariable(expression, name);
            return new IntegerVariableEntry(variable);
        }
        if (template instanceof BooleanVariableTemplate) {
            BooleanVariableParser parser = (BooleanVariableParser) dependencies.actionVisibilityTemplateParser.getValue();
            BooleanVariableFields fields = ((BooleanVariableTemplate) template).value;
            String name = (String) JsonFieldResolver.resolve(context, fields.name, json, "name");
            Expression expression = JsonFieldResolver.resolveExpression(context, fields.value, json, "value",
                    TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN);
            BooleanVariable variable = new BooleanVariable(expression, name);
            return new BooleanVariableEntry(variable);
        }
        if (template instanceof ColorVariableTemplate) {
            ColorVariableParser parser = (ColorVariableParser) dependencies.colorTemplateParser.getValue();
            ColorVariableFields fields = ((ColorVariableTemplate) template).value;
            String name = (String) JsonFieldResolver.resolve(context, fields.name, json, "name");
            // Color values use a string-to-color-int converter together with the color type
            // helper.
            Expression expression = JsonFieldResolver.resolveExpression(context, fields.value, json, "value",
                    TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT);
            ColorVariable variable = new ColorVariable(expression, name);
            return new ColorVariableEntry(variable);
        }
        if (template instanceof UrlVariableTemplate) {
            UrlVariableParser parser = (UrlVariableParser) dependencies.persistentVarTemplateParser.getValue();
            UrlVariableFields fields = ((UrlVariableTemplate) template).value;
            String name = (String) JsonFieldResolver.resolve(context, fields.name, json, "name");
            // URL values are converted by ANY_TO_URI and checked as URIs.
            Expression expression = JsonFieldResolver.resolveExpression(context, fields.value, json, "value",
                    TypeHelpersKt.TYPE_HELPER_URI, ParsingConvertersKt.ANY_TO_URI);
            UrlVariable variable = new UrlVariable(expression, name);
            return new UrlVariableEntry(variable);
        }
        // The dict and array branches mirror the string branch and differ only in the type helper
        // and the classes they build.
        if (template instanceof DictVariableTemplate) {
            DictVariableParser parser = (DictVariableParser) dependencies.depthComparatorTemplateParser.getValue();
            DictVariableFields fields = ((DictVariableTemplate) template).value;
            String name = (String) JsonFieldResolver.resolve(context, fields.name, json, "name");
            Expression expression = JsonFieldResolver.resolveExpression(context, fields.value, json, "value",
                    TypeHelpersKt.TYPE_HELPER_DICT);
            DictVariable variable = new DictVariable(expression, name);
            return new DictVariableEntry(variable);
        }
        if (template instanceof ArrayVariableTemplate) {
            ArrayVariableParser parser = (ArrayVariableParser) dependencies.arrayVarTemplateParser.getValue();
            ArrayVariableFields fields = ((ArrayVariableTemplate) template).value;
            String name = (String) JsonFieldResolver.resolve(context, fields.name, json, "name");
            Expression expression = JsonFieldResolver.resolveExpression(context, fields.value, json, "value",
                    TypeHelpersKt.TYPE_HELPER_JSON_ARRAY);
            ArrayVariable variable = new ArrayVariable(expression, name);
            return new ArrayVariableEntry(variable);
        }
        // No name or value is read here; the parser resolves the whole template value against the
        // JSON and returns the variable to wrap.
        if (template instanceof DelegatedVariableTemplate) {
            DelegatedVariable variable = ((DelegatedVariableParser) dependencies.slotsTemplateParser.getValue())
                    .resolve(context, ((DelegatedVariableTemplate) template).value, json);
            return new DelegatedVariableEntry(variable);
        }
        // Adding a VariableTemplate subtype needs a branch above, or resolving it throws here.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final Object resolve(ParsingContext parsingContext, EntityTemplate entityTemplate, Object obj) throws JSONException {
        // Needs a VariableTemplate and a JSONObject; any other non-null types throw
        // ClassCastException before resolving starts.
        return resolveEntity(parsingContext, (VariableTemplate) entityTemplate, (JSONObject) obj);
    }
}
