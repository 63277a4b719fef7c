/*
 * A model with a nullable description expression and a non-null type. hash() computes a content
 * hash once and caches it. writeToJSON builds a JSONObject with "description" and "type" keys,
 * using the built-in parsing context.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class DescriptionTypeModel implements JSONSerializable, Hashable {
    public Integer cachedHash;
    public final Expression description;
    public final DescriptionType type;

    public DescriptionTypeModel(Expression expression, DescriptionType descriptionType) {
        this.description = expression;
        this.type = descriptionType;
    }

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        // Once computed, the hash is returned from cachedHash. Later changes inside the referenced
        // objects are not reflected.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // The hash is seeded with the hash of this class's Kotlin class object.
        int hashCode = Reflection.getOrCreateKotlinClass(DescriptionTypeModel.class).hashCode();
        Expression expression = this.description;
        // A null description contributes 0.
        int hashCode2 = hashCode + (expression != null ? expression.hashCode() : 0);
        // The parts are summed rather than multiplied, so type is required to be non-null here.
        int hashCode3 = this.type.hashCode() + hashCode2;
        this.cachedHash = Integer.valueOf(hashCode3);
        return hashCode3;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer is fetched from the shared built-in component. Serialization itself goes
        // through static JSON helpers below.
        DescriptionTypeSerializer serializer = (DescriptionTypeSerializer) BuiltInParserKt.getBuiltInParserComponent().D8.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        // getClass() serves only as a null check on the fetched serializer.
        serializer.getClass();
        JSONObject jSONObject = new JSONObject();
        JsonExpressionParser.writeExpression(builtInParsingContext, jSONObject, "description", this.description);
        // type is written as a string through TYPE_TO_STRING, while description goes through the
        // expression writer so it can be written as an expression.
        JsonPropertyParser.write(builtInParsingContext, jSONObject, "type", this.type, TypeConverters.TYPE_TO_STRING);
        return jSONObject;
    }
}
