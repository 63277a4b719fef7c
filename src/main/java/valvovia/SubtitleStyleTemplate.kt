/*
 * Holds the unparsed template fields of a subtitle text style, covering font, size, spacing,
 * colour and decoration. It serializes by handing itself and the built-in parsing context to a
 * SubtitleStyleTemplateWriter taken from the built-in parser component.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class SubtitleStyleTemplate(
   fontFamily: Field<*>,
   fontSize: Field<*>,
   fontSizeUnit: Field<*>,
   fontWeight: Field<*>,
   letterSpacing: Field<*>,
   lineHeight: Field<*>,
   textColor: Field<*>,
   underline: Field<*>,
   strikethrough: Field<*>
) : JSONSerializable, JsonTemplate<SubtitleStyleTemplate> {
   @JvmField
   val fontFamily: Field<*>
   @JvmField
   val fontSize: Field<*>
   @JvmField
   val fontSizeUnit: Field<*>
   @JvmField
   val fontWeight: Field<*>
   @JvmField
   val letterSpacing: Field<*>
   @JvmField
   val lineHeight: Field<*>
   @JvmField
   val textColor: Field<*>
   @JvmField
   val underline: Field<*>
   @JvmField
   val strikethrough: Field<*>

   /**
    * Each constructor argument is stored as given, with no checks on the Field values.
    */
   init {
      this.fontFamily = fontFamily
      this.fontSize = fontSize
      this.fontSizeUnit = fontSizeUnit
      this.fontWeight = fontWeight
      this.letterSpacing = letterSpacing
      this.lineHeight = lineHeight
      this.textColor = textColor
      this.underline = underline
      this.strikethrough = strikethrough
   }

   override fun writeToJSON(): JSONObject {
      // The cast throws ClassCastException if the component's value is not a
      // SubtitleStyleTemplateWriter.
      return (getBuiltInParserComponent().i7.value as SubtitleStyleTemplateWriter)
         .serialize(getBuiltInParsingContext(), this)
   }

   companion object {
      init {
         Expression.constant(12L)
         Expression.constant(SizeUnit.SP)
         Expression.constant(0.0)
         Expression.constant(-16777216)
      }
   }
}
