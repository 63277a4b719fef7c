/*
 * Immutable action-block model for the Div layout library. hash() adds the class hash, both
 * expressions, the item hashes and the id, then caches the sum. writeToJSON() passes the instance
 * to the serializer from the shared parser component.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class DivActionBlock(
    @JvmField val enabled: Expression<Boolean>,
    @JvmField val logId: Expression<String>,
    @JvmField val items: List<ActionBlockItem>,
    @JvmField val id: String,
) : JSONSerializable, Hashable, Identified {

  /**
   * Stays null until hash() first runs; every field is a val, so the cached sum stays valid.
   */
  @JvmField var cachedHash: Int? = null

  override fun getId(): String = this.id

  override fun hash(): Int {
    val num: Int? = this.cachedHash
    if (num != null) return num
    // Summing makes the result independent of item order, and an empty item list adds 0.
    val identityHashCode: Int = DivActionBlock::class.hashCode() +
        this.enabled.hashCode() +
        this.logId.hashCode() +
        items.fold(0) { acc, xd: ActionBlockItem -> acc + xd.hash() } +
        this.id.hashCode()
    this.cachedHash = identityHashCode
    return identityHashCode
  }

  override fun writeToJSON(): JSONObject =
      (builtInParserComponent.q3.value as DivActionBlockParser).serialize(builtInParsingContext, this)

  companion object {
    init {
      Expression.constant(false)
    }
  }
}
