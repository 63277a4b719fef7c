/*
 * Converts template entities to and from JSON by a single type discriminator: serialization writes
 * only the type, non_modal or modal, and deserialization maps it back to a fresh entity of that
 * kind. Both directions read the matching parser value from the provider before building their
 * result.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

internal class ModalitySerializer(
    private val provider: ComponentHolder2
) : Serializer<JSONObject, TemplateEntity>, Deserializer<JSONObject, TemplateEntity> {
    
    fun toJson(context: ParsingContext, value: TemplateEntity): JSONObject {
        return if (value is NonModalTemplateEntity) {
            // the parser is only created, the json carries nothing but the type
            provider.nonModalParser.value
            val json = JSONObject()
            JsonPropertyParser.write(context, json, "type", "non_modal")
            json
        } else if (value is ModalTemplateEntity) {
            provider.modalParser.value
            val json = JSONObject()
            JsonPropertyParser.write(context, json, "type", "modal")
            json
        } else {
            Assertions.fail()
        }
    }
    
    override fun deserialize(context: ParsingContext, json: JSONObject): TemplateEntity {
        var type: String = JsonPropertyParser.readString(context, json, "type")
        // If the type names a template already registered in the context, its kind decides the
        // result: a stored ModalTemplateEntity under the name "promo" turns type into "modal", and
        // a new ModalTemplateEntity is returned rather than the stored one.
        val existing = context.templates[type]
        val existingTemplate = existing as? TemplateEntity
        
        if (existingTemplate != null) {
            type = when (existingTemplate) {
                is NonModalTemplateEntity -> "non_modal"
                is ModalTemplateEntity -> "modal"
                else -> Assertions.fail()
            }
        }
        
        when (type) {
            "non_modal" -> {
                provider.nonModalParser.value
                return NonModalTemplateEntity(NonModalTemplate())
            }
            "modal" -> {
                provider.modalParser.value
                return ModalTemplateEntity(ModalTemplate())
            }
            else -> {
                // Any other type string, with no registered template to resolve it, is rejected
                // here.
                throw typeMismatch(json, "type", type)
            }
        }
    }
    
    override fun serialize(context: ParsingContext, value: TemplateEntity): JSONObject {
        return this@ModalitySerializer.toJson(context, value)
    }
}
