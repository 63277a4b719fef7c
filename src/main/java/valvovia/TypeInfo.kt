package valvovia

/**
 * Runtime information about a type: its class and, when known, the resolved type.
 */
public class TypeInfo(
  public val rawType: RuntimeClass,
  public val resolvedType: RuntimeType?
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TypeInfo) return false

    // Once either side has a resolved type, only resolved types are compared. rawType matters only
    // when both are null.
    return if (resolvedType == null && other.resolvedType == null) {
      rawType == other.rawType
    } else {
      resolvedType == other.resolvedType
    }
  }

  override fun hashCode(): Int {
    // This agrees with equals: rawType is hashed only when resolvedType is null.
    return resolvedType?.hashCode() ?: rawType.hashCode()
  }

  override fun toString(): String {
    return "TypeInfo(${resolvedType ?: rawType})"
  }
}
