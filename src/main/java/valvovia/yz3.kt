/*
 * Converts c04 values to and from JSON through their b04 and a04 variants. Serializing sends b04
 * to yu3.b and a04 to the x83 parser taken from a. Deserializing reads the "type" field and lets a
 * template stored under that id override it. It then builds b04 for "solid" or a04 for "cloud",
 * passing the template's inner value as parent. Any other type raises typeMismatch, and a variant
 * outside b04 and a04 reaches mrd.a() and yields null.
 */
package valvovia

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONException
import org.json.JSONObject

class yz3(@JvmField val a: do6) : Serializer<c04>, Deserializer<c04> {
    
    fun a(context: ParsingContext, value: c04): JSONObject? {
        when (value) {
            is b04 -> {
                val parser = a.o7.value as yu3
                return yu3.b(context, value.a)
            }
            is a04 -> return (a.b2.value as x83).b(context, value.a)
        }
        // Reached only for a c04 that is neither b04 nor a04.
        mrd.a()
        return null
    }
    
    override fun serialize(context: ParsingContext, value: c04): JSONObject? =
        a(context, value)
    
    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): c04? {
        var type = JsonPropertyParser.readString(context, data, "type")
        val template = context.templates.get(type) as? c04
        // A template found under this id decides the background type.
        if (template != null) {
            type = when (template) {
                is b04 -> "solid"
                is a04 -> "cloud"
                else -> {
                    mrd.a()
                    return null
                }
            }
        }
        return when (type) {
            "solid" -> {
                val parser = a.o7.value as yu3
                val parent = when (template) {
                    null -> null
                    is b04 -> template.a
                    is a04 -> template.a
                    else -> {
                        mrd.a()
                        return null
                    }
                }
                // A template forces its own type, so this branch sees only a null or b04 template;
                // a b04 template found under the id supplies its a as the av3 parent, and no
                // template gives a null parent.
                b04(yu3.a(context, parent as av3?, data))
            }
            "cloud" -> {
                val parser = a.b2.value as x83
                val parent = when (template) {
                    null -> null
                    is b04 -> template.a
                    is a04 -> template.a
                    else -> {
                        mrd.a()
                        return null
                    }
                }
                // Likewise this branch sees only a null or a04 template, whose a becomes the z83
                // parent.
                a04(parser.a(context, parent as z83?, data))
            }
            else -> throw typeMismatch(data, "type", type)
        }
    }
}
