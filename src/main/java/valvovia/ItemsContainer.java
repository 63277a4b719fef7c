/*
 * Holds two card lists and an expression. It computes a content hash once and caches it, and
 * writes itself to JSON through a serializer taken from the div built-in parser component.
 */
package valvovia;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;

import java.util.List;

import kotlin.jvm.internal.Reflection;
import org.json.JSONObject;

public final class ItemsContainer implements JSONSerializable, Hashable {

  /**
   * Null until hash() first runs. Later calls return this value without reading the lists again.
   */
  public Integer cachedHash;
  public final List items;
  public final List extras;
  public final Expression expression;

  public ItemsContainer(List<Card> items, List<Card> extras, Expression url) {
    this.items = items;
    this.extras = extras;
    this.expression = url;
  }

  @Override
  public final int hash() {
    Integer hash = this.cachedHash;
    if (hash != null) {
      return hash;
    }

    // The hash is a plain sum of the class's Kotlin class hash, every card hash from both lists
    // and the expression's hashCode. A null list adds nothing, and the int may wrap on overflow.
    int result = 0;
    result += Reflection.getOrCreateKotlinClass(ItemsContainer.class).hashCode();
    List<Card> local = items;
    if (local != null) {
      for (Card card : local) {
        result += card.hash();
      }
    }
    local = extras;
    if (local != null) {
      for (Card card : local) {
        result += card.hash();
      }
    }
    result += expression.hashCode();
    cachedHash = result;
    return result;
  }

  @Override
  public final JSONObject writeToJSON() {
    DownloadActionSerializer component = ((DownloadActionSerializer) BuiltInParserKt.getBuiltInParserComponent().l0.getValue());
    return component.serializeAction(BuiltInParserKt.getBuiltInParsingContext(), this);
  }
}
