/*
 * Wraps a TypeInfo and forwards each query to it. Equality also requires both classifiers to be
 * class types that map to the same Java class, while hashing uses only the wrapped value.
 */
package valvovia

internal class TypeWrapper(private val wrapped: TypeInfo) : TypeInfo {
    override fun arguments(): List<Any?> = wrapped.arguments()
    override fun getAnnotations(): List<Annotation> = wrapped.getAnnotations()
    override fun isMarkedNullable(): Boolean = wrapped.isMarkedNullable()
    override fun classifier(): TypeClassifier? = wrapped.classifier()
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // Any object that is not a TypeWrapper, or a wrapper around a different TypeInfo, fails
        // here before classifiers are checked.
        if (wrapped != (other as? TypeWrapper)?.wrapped) return false
        // Equal only when both classifiers are classes mapping to the same Java class
        val classifier = wrapped.classifier()
        if (classifier is ClassTypeClassifier) {
            val otherClassifier = (other as? TypeInfo)?.classifier()
            if (otherClassifier is ClassTypeClassifier) {
                return ClassMappings.toJavaClass(classifier) == ClassMappings.toJavaClass(otherClassifier)
            }
        }
        // Reached when either classifier is not a ClassTypeClassifier, null included, so such
        // wrappers compare unequal even when their wrapped values are equal.
        return false
    }
    override fun hashCode(): Int = wrapped.hashCode()
    override fun toString(): String = "KTypeWrapper: $wrapped"
}
