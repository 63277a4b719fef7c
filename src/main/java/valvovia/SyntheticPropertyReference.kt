/*
 * A property reference whose flags argument packs two switches: bit 1 becomes the boolean passed
 * to PropertyReferenceBase, and bit 2 marks a synthetic Java property. A synthetic property has no
 * Kotlin reflection, so it acts as its own callable, and equality and toString then work without
 * reflection.
 */
package valvovia

abstract class SyntheticPropertyReference : PropertyReferenceBase, KProperty<Any?> {
  private val syntheticProperty: Boolean

  public constructor(
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
  ) : super(boundReceiver, owner, name, signature, (flags and 1) == 1) {
    // Flags 3 set both switches and 2 sets only the synthetic one; 1 or 0 leave it false.
    syntheticProperty = (flags and 2) == 2
  }

  final override fun compute(): KCallable<*> {
    if (syntheticProperty) {
      return this
    }
    return super.compute()
  }

  final override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other is SyntheticPropertyReference) {
      return owner.equals(other.owner) && name.equals(other.name) && signature.equals(other.signature) &&
          boundReceiver == other.boundReceiver
    }
    if (other is KProperty<*>) {
      return other == compute()
    }
    return false
  }

  /**
   * boundReceiver is left out, which stays consistent with equals because equal references share
   * owner, name and signature.
   */
  final override fun hashCode(): Int {
    val i = (owner.hashCode() * 31 + name.hashCode()) * 31
    return i + signature.hashCode()
  }

  final override fun getReflected(): KProperty<*>? {
    if (!syntheticProperty) {
      return super.getReflected() as KProperty<*>
    }
    throw UnsupportedOperationException(
      "Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980")
    return null
  }

  final override fun toString(): String {
    val callable = compute()
    if (callable !== this) {
      return callable.toString()
    }
    return "property " + name + " (Kotlin reflection is not available)"
  }

  public constructor() : super() {
    syntheticProperty = false
  }
}
