/*
 * A serializable resource object of type "last-watch-points" that carries attributes and
 * relationships and compares by value over all three fields. The secondary constructor fills in
 * the fixed type, so callers pass only the other two.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable
class LastWatchPointsData(
  val type: String = "last-watch-points",
  val attributes: LastWatchPointsAttributes,
  val relationships: LastWatchPointsRelationships,
) {
  constructor(
    attributes: LastWatchPointsAttributes,
    relationships: LastWatchPointsRelationships,
  ) : this(
    type = "last-watch-points",
    attributes = attributes,
    relationships = relationships,
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LastWatchPointsData) {
      return false
    }
    if (type != other.type) {
      return false
    }
    if (attributes != other.attributes) {
      return false
    }
    return relationships == other.relationships
  }

  override fun hashCode(): Int {
    // With field hashes t, a and r, the result is (t*31 + a)*31 + r.
    var result = type.hashCode() * 31
    result = (attributes.hashCode() + result) * 31
    return relationships.hashCode() + result
  }

  override fun toString(): String {
    // The output is prefixed "Data", not the class name.
    return "Data(type=$type, attributes=$attributes, relationships=$relationships)"
  }

  companion object
}
