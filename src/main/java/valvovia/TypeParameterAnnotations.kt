/*
 * Exposes the declared annotations of a reflected type variable. It reports none when the runtime
 * TypeVariable is not an AnnotatedElement. Equality and hashing depend only on the wrapped
 * variable.
 */
package valvovia

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

class TypeParameterAnnotations(val typeVariable: TypeVariable<*>) :
    AnnotatedElementBase(), AnnotatedDeclaration, TypeVariableInterface {
  override val annotations: Collection<AnnotationValue>
    get() = ((typeVariable as? AnnotatedElement)?.declaredAnnotations)?.toAnnotationList() ?: emptyList()

  override fun findAnnotation(classId: ClassId): AnnotationValue? {
    return (typeVariable as? AnnotatedElement)?.declaredAnnotations?.findAnnotation(classId)
  }

  override fun equals(other: Any?): Boolean {
    // Two wrappers of the same type variable compare equal, which keeps them interchangeable as
    // map or set keys.
    return other is TypeParameterAnnotations && typeVariable == other.typeVariable
  }

  override fun hashCode(): Int {
    return typeVariable.hashCode()
  }

  override fun toString(): String {
    return TypeParameterAnnotations::class.java.name + ": " + typeVariable
  }
}
