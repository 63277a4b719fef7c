/*
 * Holds the unparsed template form of an item element as one Field per JSON property and
 * serializes itself back to JSON through the library's built-in parser component. Each field keeps
 * its element type erased, so it can carry a constant, an expression or a template reference
 * without this class checking which. Writing goes through a serializer held by the shared parser
 * component together with the built-in parsing context, so this class holds no serialization logic
 * itself.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ItemTemplate(
    @JvmField val accessibility: Field<*>,
    @JvmField val alignmentHorizontal: Field<*>,
    @JvmField val alignmentVertical: Field<*>,
    @JvmField val alpha: Field<*>,
    @JvmField val background: Field<*>,
    @JvmField val border: Field<*>,
    @JvmField val columnSpan: Field<*>,
    @JvmField val disappearActions: Field<*>,
    @JvmField val extensions: Field<*>,
    @JvmField val focus: Field<*>,
    @JvmField val height: Field<*>,
    @JvmField val margins: Field<*>,
    @JvmField val paddings: Field<*>,
    @JvmField val rowSpan: Field<*>,
    @JvmField val selectedActions: Field<*>,
    @JvmField val tooltips: Field<*>,
    @JvmField val transform: Field<*>,
    @JvmField val transitionChange: Field<*>,
    @JvmField val transitionIn: Field<*>,
    @JvmField val transitionOut: Field<*>,
    @JvmField val transitionTriggers: Field<*>,
    @JvmField val visibility: Field<*>,
    @JvmField val visibilityAction: Field<*>,
    @JvmField val visibilityActions: Field<*>,
    @JvmField val width: Field<*>,
    @JvmField val actions: Field<*>,
    @JvmField val longtapActions: Field<*>,
    @JvmField val preview: Field<*>,
    @JvmField val reuseId: Field<*>,
    @JvmField val selectedTab: Field<*>,
    @JvmField val tapActions: Field<*>,
    @JvmField val tooltipsActions: Field<*>,
    @JvmField val gridSize: Field<*>,
    @JvmField val layoutProvider: Field<*>,
    @JvmField val fadeDuration: Field<*>,
) : JSONSerializable, JsonTemplate<ItemTemplate> {
    private companion object {
        val defaultAlpha = Expression.constant(1.0)
        val defaultBackgroundAction = Expression.constant(true)
        val defaultVisibility = Expression.constant(ViewVisibility.VISIBLE)
    }

    // Casts the component's lazily held value to ItemTemplateJsonParser.ComponentSerializer and
    // writes this template with the built-in parsing context; any other value type there makes the
    // cast throw ClassCastException.
    override fun writeToJSON(): JSONObject {
        return (builtInParserComponent.M7.value as ItemTemplateJsonParser.ComponentSerializer)
            .write(builtInParsingContext, this)
    }
}
